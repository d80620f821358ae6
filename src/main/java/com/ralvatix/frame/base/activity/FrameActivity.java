/*
 * Base activity that runs a fixed setup sequence in onCreate and tears it down in onDestroy.
 * Subclasses supply the layout, init and initData, and may hook the earlier steps and sticky-event
 * handling. Request and list subclasses use initFrame to build their helpers before init runs.
 * onDestroy cancels requests registered under this activity's key, unbinds views and unregisters
 * from EventBus.
 */
package com.ralvatix.frame.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralvatix.frame.mvp.bean.EventBean;
import com.ralvatix.frame.request.RxAPIManager;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类。onCreate顺序：initBefore、setContentView、ButterKnife、initFrame、initImmersionBar、init、initData、
 * 注册EventBus
 */
public abstract class FrameActivity extends RxFragmentActivity {

    protected Activity mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initBefore(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // The content frame holds what setContentView added, so its first child is the layout root
        // handed to initFrame.
        initFrame(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        initImmersionBar();
        init(savedInstanceState);
        initData();
        // Registered last, so sticky events that are delivered during registration reach a fully
        // initialised page.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * setContentView之前调用
     */
    public void initBefore(Bundle savedInstanceState) {
    }

    /**
     * 子类在init之前初始化框架部分，pageView为布局的根View
     */
    protected void initFrame(View pageView) {
    }

    public void initImmersionBar() {
    }

    /**
     * Must return the same value in onCreate and onDestroy, because both registration and
     * unregistration check it.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEvent(EventBean eventBean) {
        receiveStickyEvent(eventBean);
    }

    /**
     * 收到事件后移除粘性事件，之后打开的页面不会再收到
     */
    public void receiveStickyEvent(EventBean eventBean) {
        EventBus.getDefault().removeStickyEvent(eventBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 与RxRequestUtil登记请求时的key一致
        RxAPIManager.getManager().cancel("RxRequestUtil：" + this);
        unbinder.unbind();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
