/*
 * List fragment base whose first request must come from lazyLoad, which it makes abstract.
 */
package com.ralvatix.frame.base.fragment;

import com.ralvatix.frame.mvp.BasePresenter;

/**
 * 懒加载的列表Fragment基类，不自行发起请求
 */
public abstract class FrameSwipeListLazyLoadFragment<P extends BasePresenter, T> extends FrameSwipeListFragment<P, T> {

    @Override
    protected abstract void lazyLoad();
}
