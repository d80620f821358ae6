/*
 * Shows the help page and the feedback form as two swipeable pages under a tab indicator, with a
 * back button that closes the screen. initData builds the page list and its parallel title list,
 * then gives them to the pager adapter and links the indicator to the pager, so the lists must
 * exist before the pager is set up.
 */
package com.solsara.app.tvguide.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.web.AgentWebFragment;
import com.solsara.app.tvguide.app.adapter.TabLayoutFragmentPagerAdapter;
import com.solsara.app.tvguide.app.fragment.FeedbackFragment;
import com.ralvatix.frame.base.activity.FrameActivity;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.widget.tablayout.DynamicPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedbackActivity extends FrameActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.help_tab)
    DynamicPagerIndicator helpTab;
    @BindView(R.id.help_vp)
    ViewPager helpVp;


    /**
     * Pages and their tab titles are matched by index, so additions must go to both lists in the
     * same order.
     */
    private List<Fragment> fragments = null;

    private List<String> titles = null;
    @Override
    public void initImmersionBar() {
        // Colours the status bar for this screen only.
        ImmersionBar.with(HelpAndFeedbackActivity.this).statusBarColor(R.color.color_F0F2F5);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initFragments();
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_and_feedback;
    }


    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
    /**
     * 初始化viewpager+tablayout的所有fragment,一个页面一个fragment
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        //加入帮助fragment
        Bundle bundle = new Bundle();
        // The help page is a web fragment loading the help URL, with its own toolbar hidden
        // because this screen has a tab header.
        bundle.putString("URL_KEY", ApiUrls.WebUrls.helpUrl);
        bundle.putBoolean(AgentWebFragment.showToolBarArg, false);
        fragments.add(AgentWebFragment.newInstance(bundle));
        fragments.add(new FeedbackFragment());
        titles.add("帮助");
        titles.add("反馈");
    }

    /**
     * 初始化viewpager+tablayout
     */
    private void initViewPager() {
        //超出屏幕私有设置缓存页
        helpVp.setOffscreenPageLimit(fragments.size());
        helpVp.setAdapter(new TabLayoutFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        //把helpvp设置到第一页
        helpVp.setCurrentItem(0);
        //把tab和vp关联在一起
        helpTab.setViewPager(helpVp);
    }

}
