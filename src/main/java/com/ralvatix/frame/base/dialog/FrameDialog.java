/*
 * Dialog base that builds itself entirely in its constructor. It inflates the subclass layout,
 * binds views, applies gravity and cancel behaviour from overridable methods, then calls initView.
 * These all run inside the superclass constructor, so subclass field initialisers have not yet run
 * when getLayoutId, the behaviour hooks or initView are called.
 */
package com.ralvatix.frame.base.dialog;

import android.app.Dialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvatix.frame.impl.IActivityLifecycleObserver;

import butterknife.ButterKnife;

/**
 * Dialog基类，构造时完成布局、ButterKnife绑定和initView；实现IActivityLifecycleObserver的对话框会监听宿主的生命周期
 */
public abstract class FrameDialog extends Dialog {

    public FrameDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated against the window's content frame, so the root keeps the size its layout asks for
        View layout = LayoutInflater.from(context).inflate(getLayoutId(), findViewById(android.R.id.content), false);
        setContentView(layout, layout.getLayoutParams());
        ButterKnife.bind(this);
        getWindow().setGravity(setGravity());
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        initView(this, layout);
        // Observer registration needs both a dialog that implements the interface and a context
        // that is a LifecycleOwner; if either is missing, no lifecycle events arrive.
        if (this instanceof IActivityLifecycleObserver && context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((IActivityLifecycleObserver) this);
        }
    }

    protected abstract int getLayoutId();

    /**
     * 对话框在窗口中的位置
     */
    public int setGravity() {
        return Gravity.CENTER;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected abstract void initView(Dialog dialog, View layout);
}
