/*
 * View holder type used by the frame's list adapters; it adds nothing to BaseViewHolder.
 */
package com.ralvatix.frame.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 列表ViewHolder（BaseQuickAdapter通过反射创建，构造方法须为public）
 */
public class FrameQuickHolder extends BaseViewHolder {

    public FrameQuickHolder(View view) {
        super(view);
    }
}
