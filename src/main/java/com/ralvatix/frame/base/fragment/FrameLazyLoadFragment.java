/*
 * Makes lazyLoad abstract, so subclasses must implement the first-visible load.
 */
package com.ralvatix.frame.base.fragment;

/**
 * 懒加载Fragment基类
 */
public abstract class FrameLazyLoadFragment extends FrameFragment {

    @Override
    protected abstract void lazyLoad();
}
