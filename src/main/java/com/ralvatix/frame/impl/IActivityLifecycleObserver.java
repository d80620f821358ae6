/*
 * Lifecycle observer whose single callback receives every host event through ON_ANY, with the
 * owner and the event passed in.
 */
package com.ralvatix.frame.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 监听宿主Activity的生命周期
 */
public interface IActivityLifecycleObserver extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event);
}
