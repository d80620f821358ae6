/*
 * Shows photos in a swipeable pager with a one-based "current/total" title. start puts the photo
 * list into the DataHolder singleton under "picList" and passes only the starting index as an
 * extra. initData reads both back, builds the adapter and keeps the title and currentPosition in
 * step with page changes. Tapping a photo toggles the top bar. onDestroy removes the shared list
 * only when the activity is finishing.
 */
package com.solsara.app.tvguide.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.adapter.PreviewPhotoAdapter;
import com.solsara.app.tvguide.app.bean.PreviewPhotoBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.common.DataHolder;
import com.ralvatix.frame.base.activity.FrameActivity;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.widget.PreviewViewPager;

import java.util.ArrayList;

public class PreviewPhotoActivity extends FrameActivity {

    @BindView(R.id.photo_vp)
    PreviewViewPager photoVp;
    @BindView(R.id.topLayout_ll)
    LinearLayout topLayoutLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private PreviewPhotoAdapter adapter;
    private ArrayList<PreviewPhotoBean> picList;

    public static void start(Context context, ArrayList<PreviewPhotoBean> picList, int photoPosition) {
        // The list goes into DataHolder instead of the bundle, so it is not written into the
        // intent; it stays there until this screen finishes.
        DataHolder.getInstance().put("picList", picList);
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", photoPosition);
        new ActivityNavigator.ActivityIntentBuilder((Activity) context)
                .setTarget(PreviewPhotoActivity.class)
                .setExtras(bundle)
                .setFinishCurrent(false).start();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.statusBar_view);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private int currentPosition = 0;

    @Override
    protected void initData() {
        // If no list is stored, an empty one is kept and setup stops early, leaving the pager
        // without an adapter and the title unset.
        picList = (ArrayList<PreviewPhotoBean>) DataHolder.getInstance().get("picList");
        if (picList == null) {
            picList = new ArrayList<>();
            return;
        }
        // Defaults to the first photo when the extra is missing.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        if (picList.size() > 0) {
            // The title is one-based: starting at index 0 of 5 photos shows "1/5". An empty list
            // gets a blank title.
            AppCommon.initTitleBar(mContext, (currentPosition + 1) + "/" + picList.size(), R.color.color_FFFFFF, R.color.c_00000000, R.mipmap.back_white, Gravity.LEFT|Gravity.CENTER, true);
        } else {
            AppCommon.initTitleBar(mContext, "", R.color.color_FFFFFF, R.color.c_00000000, R.mipmap.back_white, Gravity.LEFT|Gravity.CENTER, true);
        }

        adapter = new PreviewPhotoAdapter(mContext, picList);
        photoVp.setAdapter(adapter);
        photoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // Uses the same one-based format as the initial title; moving to index 3 of 5
                // shows "4/5".
                titleTv.setText((currentPosition + 1) + "/" + picList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The title was already set from currentPosition above, so it is right even if this jump
        // does not trigger onPageSelected.
        photoVp.setCurrentItem(currentPosition);
        adapter.setOnItemClickListener(new PreviewPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, PreviewPhotoBean photoBean) {
                // Each tap on any photo flips topVisible and the bar's visibility together.
                if(topVisible){
                    topVisible = false;
                    topLayoutLl.setVisibility(View.GONE);
                }else{
                    topVisible = true;
                    topLayoutLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Holds the state the next tap toggles from.
     */
    private boolean topVisible = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the shared list once this screen closes, so DataHolder stops holding it; a
        // screen recreated after a rotation reads it again.
        if (isFinishing()) {
            DataHolder.getInstance().remove("picList");
        }
        // picList is nulled on every destroy, whether or not the shared entry was removed.
        picList = null;
    }
}
