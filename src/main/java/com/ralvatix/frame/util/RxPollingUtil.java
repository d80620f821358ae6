/*
 * Repeats a callback on a fixed period, calling IRxPolling.onNext with the tick number on the
 * Android main thread. The interval never completes by itself, so it stops when the bound page
 * reaches DESTROY. The page is held through weak references. If the page is no longer reachable
 * when start runs, the polling is subscribed unbound and keeps running, since start returns no
 * Disposable.
 */
package com.ralvatix.frame.util;

import android.support.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import com.ralvatix.frame.impl.IRxPolling;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Rx轮询器
 */
public class RxPollingUtil {

    /**
     * Weak references let the page be collected while polling is still scheduled.
     */
    private final WeakReference<RxFragmentActivity> mActivity;
    private final WeakReference<RxFragment> mFragment;

    private RxPollingUtil(RxFragmentActivity activity) {
        this(activity, null);
    }

    private RxPollingUtil(RxFragment fragment) {
        // The fragment's host must be an RxFragmentActivity for this cast.
        this((RxFragmentActivity) fragment.getActivity(), fragment);
    }

    private RxPollingUtil(RxFragmentActivity activity, RxFragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * 创建RxPollingUtil
     *
     * @param activity RxFragmentActivity：请继承RxFragmentActivity，以便在页面关闭前移除消息
     * @return RxPollingUtil
     */
    public static RxPollingUtil create(RxFragmentActivity activity) {
        return new RxPollingUtil(activity);
    }

    /**
     * 创建RxPollingUtil
     *
     * @param fragment RxFragment：请继承RxFragment，以便在页面关闭前移除消息
     * @return RxPollingUtil
     */
    public static RxPollingUtil create(RxFragment fragment) {
        return new RxPollingUtil(fragment);
    }

    /**
     * Ticks count up from 0. For example, an initialDelay of 2 and a period of 1 in seconds give
     * onNext(0) after 2 s, onNext(1) after 3 s, and so on.
     */
    public void start(long initialDelay, long period, TimeUnit unit, IRxPolling iRxPolling) {
        //Rx轮询器, 确保工作在主线程
        Flowable<Long> observable = Flowable
                .interval(initialDelay, period, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(iRxPolling::onNext);
        // Fragment binding wins when both pages are alive; a collected activity leaves polling
        // unbound.
        if (getActivity() != null && getFragment() == null) {
            observable.compose(getActivity().bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe();
        } else if (getActivity() != null && getFragment() != null) {
            observable.compose(getFragment().bindUntilEvent(FragmentEvent.DESTROY)).subscribe();
        } else {
            observable.subscribe();
        }
    }

    @NonNull
    RxFragmentActivity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    @NonNull
    RxFragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }
}
