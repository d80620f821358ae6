/*
 * Shows a three-page intro pager and then opens HomeActivity. init must build the page views
 * before initViews hands that list to the adapter. currentPage is shared by swiping and the next
 * button. Selecting a page updates currentPage and the three dots, and shows the button only on
 * the last page. Clicking the button advances currentPage; on reaching 3 it starts HomeActivity,
 * clears the first-load flag and finishes.
 */
package com.solsara.app.tvguide.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.utils.Prefs;
import com.ralvatix.frame.base.activity.FrameActivity;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.widget.CustomShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class LinkPageActivity extends FrameActivity {

    /**
     * Adapter over a fixed list of prebuilt views: each page's key object is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    public class ViewPagerAdatper extends PagerAdapter {

        private List<View> pages;

        public ViewPagerAdatper(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added and returned; destroyItem removes it again so it has
            // no parent when it is next instantiated.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: pageViews stays null until initPages runs, and initViews passes it
        // straight to the adapter.
        initPages();
        initViews();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    private CustomShapeTextView nextTv;
    private CustomShapeTextView dot1Tv;
    private CustomShapeTextView dot2Tv;
    private CustomShapeTextView dot3Tv;

    private ViewPager viewPager;


    private void initViews() {
        nextTv = findViewById(R.id.next_cstv);
        dot1Tv = findViewById(R.id.dot1_cstv);
        dot2Tv = findViewById(R.id.dot2_cstv);
        dot3Tv = findViewById(R.id.dot3_cstv);
        viewPager = findViewById(R.id.vp);
        nextTv.setOnClickListener(v -> onNextClick(v));
        viewPager.setAdapter(new ViewPagerAdatper(pageViews));
        viewPager.setPageTransformer(true, null);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // Only the selected page's dot is enabled. Selecting page 2 shows the next button
                // with its label and enables dot3 alone. Pages 0 and 1 hide the button, and any
                // other index changes nothing.
                if (currentPage == 0) {
                    nextTv.setVisibility(View.GONE);
                    dot1Tv.setEnabled(true);
                    dot2Tv.setEnabled(false);
                    dot3Tv.setEnabled(false);
                } else if (currentPage == 1) {
                    nextTv.setVisibility(View.GONE);
                    dot1Tv.setEnabled(false);
                    dot2Tv.setEnabled(true);
                    dot3Tv.setEnabled(false);
                } else if (currentPage == 2) {
                    nextTv.setVisibility(View.VISIBLE);
                    nextTv.setText("开始使用");
                    dot1Tv.setEnabled(false);
                    dot2Tv.setEnabled(false);
                    dot3Tv.setEnabled(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Starts at 0 to match the pager's first item; written by both the page listener and
     * onNextClick.
     */
    private int currentPage = 0;

    private void onNextClick(View view) {
        // The button is shown only on page 2, so a click normally takes currentPage from 2 to 3
        // and leaves. From a lower page, e.g. 0 to 1, setCurrentItem moves the pager, and
        // onPageSelected then resyncs the dots.
        currentPage++;
        if (currentPage == 3) {
            new ActivityNavigator.ActivityIntentBuilder(mContext)
                    .setTarget(HomeActivity.class)
                    .setFinishCurrent(false).start();
            // The first-load flag is cleared only on this exit path, so leaving the intro any
            // other way keeps it set.
            Prefs.setFirstLoad(false);
            finish();
        } else {
            viewPager.setCurrentItem(currentPage);
        }
    }

    private List<View> pageViews;

    private void initPages() {
        LayoutInflater layoutInflate = LayoutInflater.from(this);
        // Inflating with a null parent means each page root's own layout params are not applied
        // until the pager adds it.
        View v1 = layoutInflate.inflate(R.layout.linkpage1, null);
        View v2 = layoutInflate.inflate(R.layout.linkpage2, null);
        View v3 = layoutInflate.inflate(R.layout.linkpage3, null);

        pageViews = new ArrayList<>();
        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_page;
    }

    @Override
    protected void initData() {

    }
}
