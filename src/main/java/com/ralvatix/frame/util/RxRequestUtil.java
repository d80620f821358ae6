/*
 * Sends form POST requests through HttpRequest, turns each response body into a BaseBean subclass,
 * and routes it to IRxRequest callbacks by its code. postForm builds the observer with
 * getResponseBodySubscriber and subscribes it, bound to the page's DESTROY event when the page is
 * still reachable. The observer can register its Disposable with RxAPIManager under a tag made
 * from TAG and the activity. That same tag is passed to the token-error hook, so the requests of
 * one page can be cancelled together.
 */
package com.ralvatix.frame.util;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.ralvatix.frame.FrameOptions;
import com.ralvatix.frame.impl.IRxRequest;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.request.APICode;
import com.ralvatix.frame.request.HttpRequest;
import com.ralvatix.frame.request.RxAPIManager;
import com.ralvatix.util.JsonUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Rx+Retrofit请求工具
 */
public class RxRequestUtil {

    /**
     * Prefix of the RxAPIManager and token-error tag. The activity's string form is appended to
     * it, which groups requests by that string.
     */
    private final String TAG = "RxRequestUtil：";
    private final WeakReference<RxFragmentActivity> mActivity;
    private final WeakReference<RxFragment> mFragment;

    private RxRequestUtil(RxFragmentActivity activity, RxFragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    private RxRequestUtil(RxFragmentActivity activity) {
        this(activity, null);
    }

    private RxRequestUtil(RxFragment fragment) {
        // The host activity must be an RxFragmentActivity for this cast.
        this((RxFragmentActivity) fragment.getActivity(), fragment);
    }

    /**
     * 创建RxRequestUtil
     *
     * @param activity RxFragmentActivity：请继承RxFragmentActivity，以便在页面关闭前移除消息
     * @return RxRequestUtil
     */
    public static RxRequestUtil create(RxFragmentActivity activity) {
        return new RxRequestUtil(activity);
    }

    /**
     * 创建RxRequestUtil
     *
     * @param fragment RxFragment：请继承RxFragment，以便在页面关闭前移除消息
     * @return RxRequestUtil
     */
    public static RxRequestUtil create(RxFragment fragment) {
        return new RxRequestUtil(fragment);
    }

    /**
     * 以表单方式发起POST请求
     */
    public <B extends BaseBean> void postForm(String api,
                                              Map<String, Object> map,
                                              Class<B> clz,
                                              boolean bindLifecycle,
                                              IRxRequest iRxRequest) {
        Observer<ResponseBody> subscriber = getResponseBodySubscriber(api, clz, bindLifecycle, iRxRequest);
        if (subscriber != null) {
            // A null or empty map gets one entry with an empty key and an empty value before
            // sending, so the form always carries at least one field. An empty map from the caller
            // is changed in place.
            if (map == null) {
                map = new HashMap<>();
                map.put("", "");
            } else {
                if (map.size() == 0) {
                    map.put("", "");
                }
            }
            Observable<ResponseBody> observable = new HttpRequest().postForm(api, map);
            // Fragment binding takes precedence when both pages are alive. A collected activity
            // leaves the request unbound, even if a fragment was given.
            if (getActivity() != null && getFragment() == null) {
                observable
                        .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(subscriber);
            } else if (getActivity() != null && getFragment() != null) {
                observable
                        .compose(getFragment().bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(subscriber);
            } else {
                observable.subscribe(subscriber);
            }
        }
    }

    /**
     * onSubscribe registers the request and calls onStart, onNext parses the body and dispatches
     * by code, and onError reports a failure. The boolean passed to onFail is true for transport
     * or parse errors, and false when the server replied with a code other than success.
     */
    public <B extends BaseBean> Observer<ResponseBody> getResponseBodySubscriber(final String api,
                                                                 final Class<B> clz,
                                                                 final boolean bindLifecycle,
                                                                 final IRxRequest iRxRequest) {
        //ResponseBody的下游回调(直接拿到ResponseBody链式调用)
        return new Observer<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                // A fresh BaseBean is passed because no response was parsed.
                iRxRequest.onFail(new BaseBean(), true, e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Only bound requests with a reachable activity are registered, so
                // RxAPIManager.cancel with this tag reaches no others.
                if (bindLifecycle && getActivity() != null) {
                    RxAPIManager.getManager().add(TAG + getActivity(), disposable);
                }
                iRxRequest.onStart();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // responseBody.string() reads the body in full. Exceptions thrown while
                    // reading, while parsing or inside the callbacks below are all caught at the
                    // end of this block.
                    BaseBean baseBean = JsonUtil.fromJson(responseBody.string(), clz);
                    if (baseBean.getCode() == APICode.SUCCESS()) {
                        iRxRequest.onSuccess(baseBean);
                    } else if (baseBean.getCode() == APICode.TOKEN_ERROR()) {
                        // The token hook runs only when it is configured and the activity is still
                        // reachable; onFail is called after it in either case.
                        if (FrameOptions.getInstance().iTokenError != null && getActivity() != null) {
                            FrameOptions.getInstance().iTokenError.onCallBack(TAG + getActivity(),
                                    getActivity(),
                                    baseBean.getCode(),
                                    api);
                        }
                        iRxRequest.onFail(baseBean, false, new Exception("Token失效，错误码：" + baseBean.getCode()));
                    } else {
                        iRxRequest.onFail(baseBean, false, new Exception("请求失败，错误码：" + baseBean.getCode()));
                    }
                } catch (Exception e) {
                    // The caught exception is replaced by a new one that keeps only its message,
                    // so its type and stack trace are not passed on.
                    iRxRequest.onFail(new BaseBean(), true, new Exception("数据解析异常：" + e.getMessage()));
                }
            }
        };
    }

    @NonNull
    RxFragmentActivity getActivity() {
        // Returns null once the activity has been collected; callers check the result before use.
        return mActivity != null ? mActivity.get() : null;
    }

    @NonNull
    RxFragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }
}
