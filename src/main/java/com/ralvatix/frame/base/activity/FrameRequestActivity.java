/*
 * Activity base for pages that request data through a presenter. It implements IRequestView by
 * routing loading, empty and network-error displays to a FrameStatusHelper built on the page view.
 * The helper and the presenter are created in initFrame, so both exist before init runs. A tapped
 * network-error view removes itself and then calls reRequest.
 */
package com.ralvatix.frame.base.activity;

import android.view.View;

import com.ralvatix.frame.base.FrameStatusHelper;
import com.ralvatix.frame.impl.IRequestView;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.solsara.app.tvguide.R;

/**
 * 带请求的Activity基类
 */
public abstract class FrameRequestActivity<P extends BasePresenter> extends FrameActivity implements IRequestView {

    protected P mPresenter;
    private FrameStatusHelper statusHelper;

    @SuppressWarnings("unchecked")
    @Override
    protected void initFrame(View pageView) {
        super.initFrame(pageView);
        statusHelper = new FrameStatusHelper(this, pageView);
        // Unchecked cast: setPresenter must return an instance of P, or a ClassCastException
        // appears where subclasses use mPresenter as P.
        mPresenter = (P) setPresenter();
    }

    protected abstract BasePresenter setPresenter();

    /**
     * 点击网络错误视图后重新请求
     */
    protected abstract void reRequest();

    @Override
    public abstract void requestSuccess(BaseBean baseBean, BaseModel.LoadMode loadMode, Object tag, int requestCode);

    /**
     * 服务器返回Token失效，子类重新发起该tag的请求
     */
    @Override
    public void needResertLogin(int errorCode, Object tag) {
    }

    @Override
    public void showLoading(BaseModel.LoadStyle loadStyle, boolean cancelable) {
        statusHelper.showLoading(loadStyle, cancelable);
    }

    @Override
    public void hideLoading() {
        statusHelper.hideLoading();
    }

    /**
     * Does nothing here; the list subclasses override it to reset the refresh and load-more state.
     */
    @Override
    public void requestFail(BaseModel.LoadMode loadMode) {
    }

    public void showEmptyView(boolean show) {
        if (show) {
            statusHelper.showStatusView(R.layout.frame_view_page_empty, null);
        } else {
            statusHelper.removeStatusView();
        }
    }

    @Override
    public void showNetErrorView(Object tag) {
        statusHelper.showStatusView(getNetErrorView(), v -> {
            statusHelper.removeStatusView();
            reRequest();
        });
    }

    protected int getNetErrorView() {
        return R.layout.frame_view_page_neterror;
    }

    @Override
    protected void onDestroy() {
        // Dismisses any showing dialog and removes any status view before the activity is torn
        // down.
        statusHelper.hideLoading();
        super.onDestroy();
    }
}
