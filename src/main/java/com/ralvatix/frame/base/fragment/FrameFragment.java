/*
 * Fragment base that wraps the subclass layout in a FrameLayout, binds views, and runs initFrame,
 * init and initData once per view creation. Three signals feed onVisible: view creation,
 * setUserVisibleHint and onHiddenChanged. onVisible applies the immersion bar on every visible
 * pass and calls lazyLoad once per created view. Destroying the view resets both flags, so a
 * recreated view lazy-loads again.
 */
package com.ralvatix.frame.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类。布局包在一个FrameLayout里；onViewCreated中init、initData；页面可见时（创建后、show、
 * setUserVisibleHint(true)）设置沉浸式状态栏，并在每次创建View后第一次可见时调用lazyLoad
 */
public abstract class FrameFragment extends RxFragment {

    protected Activity mActivity;
    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isLazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper gives inflate a parent, so the layout root keeps its layout params, and
        // gives status views a parent to sit in beside the page root.
        FrameLayout frameLayout = new FrameLayout(mActivity);
        View pageView = inflater.inflate(getLayoutId(), frameLayout, false);
        frameLayout.addView(pageView);
        unbinder = ButterKnife.bind(this, frameLayout);
        initFrame(pageView);
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
        initData();
        // Set only after init and initData, so a visible hint that arrives earlier cannot trigger
        // lazyLoad before setup is done.
        isViewCreated = true;
        onVisible();
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * 子类在init之前初始化框架部分，pageView为布局的根View
     */
    protected void initFrame(View pageView) {
    }

    public void initImmersionBar() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 每次创建View后第一次可见时调用一次
     */
    protected void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    private void onVisible() {
        // All three must hold; e.g. a page whose visible hint is still false waits for
        // setUserVisibleHint(true) before loading.
        if (!isViewCreated || !getUserVisibleHint() || isHidden()) {
            return;
        }
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        if (!isLazyLoaded) {
            isLazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isViewCreated = false;
        // Cleared with isViewCreated, so the next created view runs lazyLoad again.
        isLazyLoaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
