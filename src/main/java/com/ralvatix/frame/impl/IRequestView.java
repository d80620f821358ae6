/*
 * Callbacks a BaseModel request makes on its page: loading is shown on start and hidden before
 * success or failure, then comes the result, a token-error notice or the network-error view.
 */
package com.ralvatix.frame.impl;

import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.bean.BaseBean;

/**
 * BaseModel回调页面的接口，由FrameRequestActivity和FrameRequestFragment实现
 */
public interface IRequestView {

    void showLoading(BaseModel.LoadStyle loadStyle, boolean cancelable);

    void hideLoading();

    void requestSuccess(BaseBean baseBean, BaseModel.LoadMode loadMode, Object tag, int requestCode);

    void requestFail(BaseModel.LoadMode loadMode);

    void needResertLogin(int errorCode, Object tag);

    void showNetErrorView(Object tag);
}
