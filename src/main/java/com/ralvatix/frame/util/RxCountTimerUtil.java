/*
 * Runs a countdown on an RxJava interval and reports the remaining count to an IRxCountTimer
 * callback on the Android main thread, then signals the end after the last tick. Instances hold
 * the page only through weak references. If the page is still reachable, start ties the
 * subscription to that page's DESTROY event so the countdown stops with it; otherwise the
 * countdown runs unbound.
 */
package com.ralvatix.frame.util;

import android.support.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import com.ralvatix.frame.impl.IRxCountTimer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Rx定时器（例如：发送验证码之类定时重发的操作）
 */
public class RxCountTimerUtil {

    /**
     * Weak so that a pending timer does not keep a closed page in memory; get returns null once
     * the page is collected.
     */
    private final WeakReference<RxFragmentActivity> mActivity;
    private final WeakReference<RxFragment> mFragment;

    private RxCountTimerUtil(RxFragmentActivity activity) {
        this(activity, null);
    }

    private RxCountTimerUtil(RxFragment fragment) {
        // Requires the fragment's host to be an RxFragmentActivity, otherwise the cast fails.
        this((RxFragmentActivity) fragment.getActivity(), fragment);
    }

    private RxCountTimerUtil(RxFragmentActivity activity, RxFragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * 创建RxCountTimerUtil
     *
     * @param activity RxFragmentActivity：请继承RxFragmentActivity，以便在页面关闭前移除消息
     * @return RxCountTimerUtil
     */
    public static RxCountTimerUtil create(RxFragmentActivity activity) {
        return new RxCountTimerUtil(activity);
    }

    /**
     * 创建RxCountTimerUtil
     *
     * @param fragment RxFragment：请继承RxFragment，以便在页面关闭前移除消息
     * @return RxCountTimerUtil
     */
    public static RxCountTimerUtil create(RxFragment fragment) {
        return new RxCountTimerUtil(fragment);
    }

    /**
     * Example: count = 3 passes 4 as the second argument, and each emitted aLong is reported as 3
     * - aLong, so 0 reports 3 and 3 reports 0. timerEnd is chained after timerStart.
     */
    public void start(long count, TimeUnit unit, IRxCountTimer iRxCountTimer) {
        //Rx定时器, 确保工作在主线程
        Flowable<Long> observable = Flowable
                .intervalRange(0L, count + 1L, 0L, 1L, unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> iRxCountTimer.timerStart(count - aLong))
                .doOnComplete(iRxCountTimer::timerEnd);
        // When both pages are alive, the fragment's lifecycle is used. If the activity has been
        // collected, the timer subscribes with no lifecycle bound, even if a fragment was given.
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
        // Returns null once the activity has been collected, which start checks before binding.
        return mActivity != null ? mActivity.get() : null;
    }

    @NonNull
    RxFragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }
}
