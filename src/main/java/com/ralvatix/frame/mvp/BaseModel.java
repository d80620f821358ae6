/*
 * Represents one configured request. The builder collects the page, load mode, loading style,
 * error handling, tag, request code and parameters, and create fixes them in a model. postForm
 * sends the parameters through RxRequestUtil bound to the page and turns each callback into
 * IRequestView calls. Start shows loading, success hides it and delivers the result, and failure
 * hides it, calls requestFail, then shows one follow-up.
 */
package com.ralvatix.frame.mvp;

import android.app.Activity;
import android.widget.Toast;

import com.ralvatix.frame.impl.IRequestView;
import com.ralvatix.frame.impl.IRxRequest;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.request.APICode;
import com.ralvatix.frame.util.RxRequestUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起请求并把加载状态和结果交给页面
 */
public class BaseModel {

    /**
     * 加载方式：首次加载、下拉刷新、加载更多
     */
    public enum LoadMode {
        FIRST, REFRESH, MORE
    }

    /**
     * 加载中的显示方式：不显示、对话框、替换frame_root_view
     */
    public enum LoadStyle {
        NONE, DIALOG, ROOT_VIEW
    }

    /**
     * Must be an RxFragmentActivity or an RxFragment, because postForm casts it to one of them.
     */
    private final IRequestView view;
    private final LoadMode loadMode;
    private final LoadStyle loadStyle;
    private final boolean isShowNetWorkError;
    private final boolean dialogCancelable;
    private final Object requestTag;
    private final int requestCode;
    /**
     * The map is the builder's own, not a copy; postForm copies it for each request.
     */
    private final Map<String, Object> params;

    private BaseModel(Builder builder) {
        view = builder.view;
        loadMode = builder.loadMode;
        loadStyle = builder.loadStyle;
        isShowNetWorkError = builder.isShowNetWorkError;
        dialogCancelable = builder.dialogCancelable;
        requestTag = builder.requestTag;
        requestCode = builder.requestCode;
        params = builder.params;
    }

    /**
     * 以表单方式POST，有File参数时以multipart方式提交；结果以请求tag（未设置时为url）回调页面
     */
    public <B extends BaseBean> void postForm(String url, Class<B> clz) {
        // A tag set on the builder wins; otherwise the url identifies the request. E.g. posts to
        // two different urls from one page come back with different tags.
        final Object tag = requestTag != null ? requestTag : url;
        IRxRequest iRxRequest = new IRxRequest() {
            @Override
            public void onStart() {
                view.showLoading(loadStyle, dialogCancelable);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                view.hideLoading();
                view.requestSuccess(baseBean, loadMode, tag, requestCode);
            }

            @Override
            public void onFail(BaseBean baseBean, boolean isError, Throwable e) {
                // Every failure hides loading and calls requestFail before one follow-up display
                // is chosen.
                view.hideLoading();
                view.requestFail(loadMode);
                // A server reply whose code equals TOKEN_ERROR (401) goes to needResertLogin. A
                // network or parse error shows the error view only when that was enabled. Anything
                // else is a toast: the fixed network message for errors, otherwise the server msg,
                // e.g. code 500 shows that reply's msg.
                if (!isError && baseBean.getCode() == APICode.TOKEN_ERROR()) {
                    view.needResertLogin(baseBean.getCode(), tag);
                } else if (isError && isShowNetWorkError) {
                    view.showNetErrorView(tag);
                } else {
                    Toast.makeText(getActivity(), isError ? "网络异常，请稍后重试" : baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Any view that is not an RxFragmentActivity is cast to RxFragment.
        if (view instanceof RxFragmentActivity) {
            // A fresh copy per call, so later putParam calls on the builder do not alter a request
            // already sent.
            RxRequestUtil.create((RxFragmentActivity) view).postForm(url, new HashMap<>(params), clz, true, iRxRequest);
        } else {
            RxRequestUtil.create((RxFragment) view).postForm(url, new HashMap<>(params), clz, true, iRxRequest);
        }
    }

    private Activity getActivity() {
        // A view that is not a fragment is cast straight to Activity.
        return view instanceof RxFragment ? ((RxFragment) view).getActivity() : (Activity) view;
    }

    /**
     * Defaults: first load, no loading display, no network-error view, a non-cancelable dialog, no
     * tag, request code 0 and no parameters.
     */
    public static class Builder {

        private final IRequestView view;
        private LoadMode loadMode = LoadMode.FIRST;
        private LoadStyle loadStyle = LoadStyle.NONE;
        private boolean isShowNetWorkError;
        private boolean dialogCancelable;
        private Object requestTag;
        private int requestCode;
        private final Map<String, Object> params = new HashMap<>();

        public Builder(IRequestView view) {
            this.view = view;
        }

        public Builder setLoadMode(LoadMode loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public Builder setLoadStyle(LoadStyle loadStyle) {
            this.loadStyle = loadStyle;
            return this;
        }

        /**
         * 网络异常时是否显示页面的网络错误视图
         */
        public Builder setIsShowNetWorkError(boolean isShowNetWorkError) {
            this.isShowNetWorkError = isShowNetWorkError;
            return this;
        }

        public Builder setDialogCancelable(boolean dialogCancelable) {
            this.dialogCancelable = dialogCancelable;
            return this;
        }

        public Builder setRequestTag(Object requestTag) {
            this.requestTag = requestTag;
            return this;
        }

        /**
         * 原样回传给requestSuccess，列表请求传页码
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * null按空字符串提交；File值使请求以multipart方式提交
         */
        public Builder putParam(String key, Object value) {
            // A repeated key replaces the earlier value.
            params.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Every model created from this builder shares its parameter map.
         */
        public BaseModel create() {
            return new BaseModel(this);
        }
    }
}
