package com.solsara.app.tvguide.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.ActressImgListBean;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.imageloader.lib.ImageLoaderManager;

public class ActressImgListAdapter extends BaseQuickAdapter<ActressImgListBean.DataBean.SubDataBean,FrameQuickHolder> {

    public ActressImgListAdapter() {
        super(R.layout.item_actress_img_list);
    }

    @Override
    protected void convert(FrameQuickHolder helper, ActressImgListBean.DataBean.SubDataBean item) {
        // The cast needs the adapter's holders to be FrameQuickHolder; any other holder type
        // throws ClassCastException here.
        bindImage((FrameQuickHolder) helper, item);
    }

    protected void bindImage(FrameQuickHolder holder, ActressImgListBean.DataBean.SubDataBean item) {
        int pos = holder.getAdapterPosition()- getHeaderLayoutCount() - getFooterLayoutCount();
        // Only item.url is used; the image goes into img_iv on the row.
        ImageLoaderManager.getInstance().load(holder.itemView.getContext(),
                ImageLoaders.loadImage(item.url,holder.getView(R.id.img_iv)));

    }
}
