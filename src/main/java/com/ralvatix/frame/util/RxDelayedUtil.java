/*
 * Fires a one-shot delay and calls IRxDelayed.onComplete on the Android main thread when it
 * elapses. The timer is created in start. If the page passed to create is still reachable, the
 * timer is bound to that page's DESTROY event, so a destroyed page gets no callback. The page
 * itself is held only through weak references.
 */
package com.ralvatix.frame.util;

import android.support.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import com.ralvatix.frame.impl.IRxDelayed;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Rx延时器（只会响应一次事件返回）
 */
public class RxDelayedUtil {

    /**
     * Weak so that a pending delay does not keep a closed page in memory.
     */
    private final WeakReference<RxFragmentActivity> mActivity;
    private final WeakReference<RxFragment> mFragment;

    private RxDelayedUtil(RxFragmentActivity activity) {
        this(activity, null);
    }

    private RxDelayedUtil(RxFragment fragment) {
        // Requires the fragment's host to be an RxFragmentActivity for the cast to succeed.
        this((RxFragmentActivity) fragment.getActivity(), fragment);
    }

    private RxDelayedUtil(RxFragmentActivity activity, RxFragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * 创建RxDelayedUtil
     *
     * @param activity RxFragmentActivity：请继承RxFragmentActivity，以便在页面关闭前移除消息
     * @return RxDelayedUtil
     */
    public static RxDelayedUtil create(RxFragmentActivity activity) {
        return new RxDelayedUtil(activity);
    }

    /**
     * 创建RxDelayedUtil
     *
     * @param fragment RxFragment：请继承RxFragment，以便在页面关闭前移除消息
     * @return RxDelayedUtil
     */
    public static RxDelayedUtil create(RxFragment fragment) {
        return new RxDelayedUtil(fragment);
    }

    /**
     * Flowable.timer emits a single value and then completes, so only the completion is used. A
     * time of 0 fires as soon as the main thread handles it.
     */
    public void start(int time, TimeUnit unit, IRxDelayed iRxDelayed) {
        //Rx延时器, 确保工作在主线程
        Flowable<Long> observable = Flowable.timer(time, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(iRxDelayed::onComplete);
        // With both pages alive, the fragment's lifecycle is used. If the activity is gone, the
        // delay runs unbound.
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
