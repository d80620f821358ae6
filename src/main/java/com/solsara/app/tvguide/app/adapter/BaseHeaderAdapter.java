/*
 * Base for multi-type adapters with header rows. The constructor calls initItemTypes right after
 * the superclass is built, before a subclass's own field initializers run, so layouts registered
 * there must not depend on subclass fields. Both attach hooks run the superclass first and then
 * FullSpanUtil.
 */
package com.solsara.app.tvguide.app.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

/**
 * Multi-type adapter whose TYPE_HEADER rows are handed to FullSpanUtil on attach.
 */
public abstract class BaseHeaderAdapter<T extends MultiItemEntity, B extends RecyclerView.ViewHolder> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * View type ids shared with subclasses; TYPE_HEADER is the one passed to FullSpanUtil.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    //构造函数
    public BaseHeaderAdapter(List<T> data) {
        super(data);
        initItemTypes();
    }


    //初始化Item类型
    protected abstract void initItemTypes();


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }

}
