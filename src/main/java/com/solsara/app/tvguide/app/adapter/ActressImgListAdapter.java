/*
 * Shows one picture per item in the actress image grid. convert passes each row to bindImage,
 * which builds a load request for item.url into the row's img_iv with ImageLoaders.loadImage. It
 * then hands that request to the shared ImageLoaderManager together with the row's context.
 */
package com.solsara.app.tvguide.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
        bindImage(helper, item);
    }

    protected void bindImage(FrameQuickHolder holder, ActressImgListBean.DataBean.SubDataBean item) {
        ImageLoaderManager.getInstance().load(holder.itemView.getContext(),
                ImageLoaders.loadImage(item.url,holder.getView(R.id.img_iv)));

    }
}
