/*
 * Shows a centered dialog that plays one video in an embedded standard player. playerJzvd is null
 * until the view binding runs, so bindVideo must come after it; bindVideo sets the URL, puts the
 * thumbnail on the player's cover, hides full screen and starts playback. As a lifecycle observer
 * it pauses and resumes playback with the host's ON_PAUSE and ON_RESUME events and dismisses
 * itself on ON_DESTROY. The dismiss listener set in initView clears saved progress and releases
 * all player instances, whatever closed the dialog.
 */
package com.solsara.app.tvguide.app.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.SizeUtils;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.VideoInfoBean;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.frame.base.dialog.FrameDialog;
import com.ralvatix.frame.impl.IActivityLifecycleObserver;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.widget.CustomShapeTextView;

/**
 * Describe:视频播放
 */
public class VideoPlayDialog extends FrameDialog implements IActivityLifecycleObserver {

    @BindView(R.id.dialog_close_tv)
    CustomShapeTextView dialogCloseTv;
    @BindView(R.id.player_jzvd)
    JzvdStd playerJzvd;
    /**
     * Kept for the thumbnail load in setUpPlayer and for clearing saved progress in the dismiss
     * listener.
     */
    private Context context;

    public VideoPlayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyleBg);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_play;
    }

    @Override
    public int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Touches outside the dialog leave it open, but the back key can still cancel it after
        // onBackPressed lets the player handle it first.
        return false;
    }


    /**
     * Passes an empty title to setUp, then sets the cover image and layout tweaks, and only then
     * starts playback.
     */
    public void bindVideo(VideoInfoBean videoInfoBean) {
        playerJzvd.setUp(videoInfoBean.videoPlayUrl, "");
        //设置首帧图
        setUpPlayer(playerJzvd, videoInfoBean);
        playerJzvd.startVideo();
    }

    @Override
    protected void initView(Dialog dialog, View layout) {
        // Runs on every dismissal, whether from the close button, the back key or host
        // destruction, so no video keeps playing once the dialog is gone.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Jzvd.clearSavedProgress(context, null);
                Jzvd.releaseAllVideos();
            }
        });
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {

        // These static calls act on the player's current global instance, not on playerJzvd
        // directly, so they follow whichever video the library is tracking.
        if (event.equals(Lifecycle.Event.ON_PAUSE)) {
            JzvdStd.goOnPlayOnPause();
        } else if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            // The observer is removed only in this branch; when the dialog is not showing at
            // destruction, nothing is done here.
            if (isShowing()) {
                dismiss();
                source.getLifecycle().removeObserver(this);
            }
        } else if (event.equals(Lifecycle.Event.ON_RESUME)) {
            JzvdStd.goOnPlayOnResume();
        }

    }


    @Override
    public void onBackPressed() {
        // When the player reports it handled the back press, the dialog stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.dialog_close_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_close_tv) {
            dismiss();
        }
    }

    private void setUpPlayer(JzvdStd mJzvdStd, VideoInfoBean videoInfoBean) {

        // The thumbnail URL is passed twice, once in the key position and once as the source, and
        // the image goes into the player's own cover view.
        ImageLoaderManager.getInstance().load(context, ImageLoaders.loadImageWithKey(videoInfoBean.videoThumbUrl, videoInfoBean.videoThumbUrl, mJzvdStd.thumbImageView));

        // Hiding the full-screen button keeps playback inside the dialog.
        mJzvdStd.fullscreenButton.setVisibility(View.GONE);


        // Replaces the total-time view's layout params outright, with wrap-content size and only a
        // 14dp right margin; this relies on its parent being a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //总时长右侧留出间距
        params.setMargins(0, 0, SizeUtils.dp2px(14.0F), 0);
        mJzvdStd.totalTimeTextView.setLayoutParams(params);
    }

}
