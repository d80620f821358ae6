/*
 * Shows a page's loading state either as a reusable dialog or as a status view, and also shows
 * empty and error status views. A status view is inflated into the root's parent and inserted at
 * the root's index with the root's layout params, so it takes the root's place while the root is
 * GONE. removeStatusView undoes this and restores the saved visibility. At most one status view
 * exists, because showStatusView removes the previous one first.
 */
package com.ralvatix.frame.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvatix.frame.mvp.BaseModel;
import com.solsara.app.tvguide.R;

/**
 * 页面的加载对话框和状态视图（加载中、空数据、网络错误）。状态视图放在frame_root_view的位置（没有时为整个页面），
 * 期间隐藏frame_root_view，移除时恢复它原来的可见性
 */
public class FrameStatusHelper {

    private final Activity activity;
    private final View rootView;
    private Dialog loadingDialog;
    private View statusView;
    private int rootVisibility;

    public FrameStatusHelper(Activity activity, View pageView) {
        this.activity = activity;
        View root = pageView.findViewById(R.id.frame_root_view);
        rootView = root != null ? root : pageView;
    }

    public void showLoading(BaseModel.LoadStyle loadStyle, boolean cancelable) {
        if (loadStyle == BaseModel.LoadStyle.DIALOG) {
            // The dialog is built once and reused; cancelability is applied again on every show.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(activity, R.style.FrameDialogStyle);
                loadingDialog.setContentView(R.layout.frame_dialog_loading);
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        } else if (loadStyle == BaseModel.LoadStyle.ROOT_VIEW) {
            showStatusView(R.layout.frame_view_page_loading, null);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        removeStatusView();
    }

    public void showStatusView(int layoutId, View.OnClickListener listener) {
        // Removing first restores the root's visibility, so the value saved below is the real one
        // rather than GONE.
        removeStatusView();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        statusView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        statusView.setOnClickListener(listener);
        rootVisibility = rootView.getVisibility();
        rootView.setVisibility(View.GONE);
        parent.addView(statusView, parent.indexOfChild(rootView), rootView.getLayoutParams());
    }

    public void removeStatusView() {
        if (statusView != null) {
            ((ViewGroup) rootView.getParent()).removeView(statusView);
            rootView.setVisibility(rootVisibility);
            statusView = null;
        }
    }
}
