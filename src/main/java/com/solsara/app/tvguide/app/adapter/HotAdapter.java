/*
 * Lists news items with one picture, a title, a source and a release time. The image address is
 * built as imgPrefix, then the first entry of imgs, then imgSuffix. A row bound before
 * setImgPrefix or setImgSuffix has run gets the text "null" in that place, since StringBuffer
 * appends a null String that way.
 */
package com.solsara.app.tvguide.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.HotBean;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.imageloader.lib.ImageLoaderManager;

public class HotAdapter extends BaseQuickAdapter<HotBean.DataBean.NewsBean,FrameQuickHolder> {

    private String imgSuffix;
    private String imgPrefix;

    public HotAdapter() {
        super(R.layout.item_hot);
    }

    @Override
    protected void convert(FrameQuickHolder helper, HotBean.DataBean.NewsBean item) {
        bindNews(helper,item);
    }



    protected void bindNews(FrameQuickHolder holder, HotBean.DataBean.NewsBean item) {
        // Position among data rows only: header layouts are subtracted, so the first news item is
        // 0 even with a list header above it, and only that row treats itemViewTop_v differently.
        int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
        if(pos == 0) {
            holder.setGone(R.id.itemViewTop_v,true);
        } else {
            holder.setGone(R.id.itemViewTop_v,false);
        }

        ImageView imageView = holder.getView(R.id.image_iv);
        // Only the first image is used; a null or empty imgs list shows the error placeholder
        // instead, which also replaces any picture left in a recycled row.
        if(item.imgs != null && item.imgs.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(imgPrefix).append(item.imgs.get(0)).append(imgSuffix);
            // Width 0 and height SizeUtils.dp2px(150.0f) are passed to loadImageSized.
            ImageLoaderManager.getInstance().load(holder.itemView.getContext(),
                    ImageLoaders.loadImageSized(stringBuffer.toString(), imageView,0,SizeUtils.dp2px(150.0f)));
        } else {
            imageView.setImageResource(R.mipmap.img_loading_error);
        }


        holder.setText(R.id.title_tv,item.title);
        // A null or empty author name shows 未知 in its place.
        if(!TextUtils.isEmpty(item.author_name)) {
            holder.setText(R.id.source_tv,item.author_name);
        } else {
            holder.setText(R.id.source_tv,"未知");
        }
        holder.setText(R.id.time_tv,item.getReleaseTime());

    }

    public void setImgSuffix(String imgSuffix) {
        this.imgSuffix = imgSuffix;
    }

    public void setImgPrefix(String imgPrefix) {
        this.imgPrefix = imgPrefix;
    }
}
