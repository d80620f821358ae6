/*
 * Holds the page view and starts request builders bound to it, so models report back to that page.
 */
package com.ralvatix.frame.mvp;

import com.ralvatix.frame.impl.IRequestView;

/**
 * Presenter基类
 */
public class BasePresenter<V extends IRequestView> {

    protected V mV;

    public BasePresenter(V view) {
        mV = view;
    }

    protected BaseModel.Builder createRequestBuilder() {
        return new BaseModel.Builder(mV);
    }
}
