/*
 * Renders a sectioned actress list in which each PinnedHeaderEntity is either a header row showing
 * its section name or an item row showing one person. The two view types get their layouts in
 * initItemTypes, which the BaseHeaderAdapter constructor calls. bindEntry then picks the binding
 * from the holder's view type.
 */
package com.solsara.app.tvguide.app.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.ActressListBean;
import com.solsara.app.tvguide.app.bean.PinnedHeaderEntity;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.imageloader.lib.ImageLoaderManager;

import java.util.List;

public class ActressListAdapter extends BaseHeaderAdapter<PinnedHeaderEntity<ActressListBean.DataBean>,BaseViewHolder> {


    public ActressListAdapter(List<PinnedHeaderEntity<ActressListBean.DataBean>> data) {
        super(data);
    }

    @Override
    protected void initItemTypes() {
        addItemType(TYPE_HEADER,R.layout.item_actress_list_header);
        addItemType(TYPE_ITEM,R.layout.item_actress_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ActressListBean.DataBean> item) {
        bindEntry(helper,item);
    }

    protected void bindEntry(BaseViewHolder holder, PinnedHeaderEntity<ActressListBean.DataBean> item) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                // Header rows read only the header name; getData() is not touched for them.
                holder.setText(R.id.title_tv,item.getPinnedHeaderName());
                break;
            case TYPE_ITEM:
                holder.setText(R.id.name_tv,item.getData().name);
                holder.setText(R.id.ename_tv,item.getData().gname);
                // With an empty or null player only the job is shown; otherwise the played name is
                // appended, e.g. job "Actor" and player "X" give "Actor（饰 X）".
                if(TextUtils.isEmpty(item.getData().player)) {
                    holder.setText(R.id.role_tv,item.getData().job);
                } else {
                    holder.setText(R.id.role_tv,item.getData().job+"（饰 "+item.getData().player+"）");
                }

                // The cover is loaded rounded, with SizeUtils.dp2px(80.0f) and SizeUtils.dp2px(110.0f) as its size.
                ImageLoaderManager.getInstance().load(holder.itemView.getContext(),
                        ImageLoaders.loadImageRounded(item.getData().cover, holder.getView(R.id.cover_iv),SizeUtils.dp2px(80.0f),SizeUtils.dp2px(110.0f)));
                break;
                // Any other view type is left unbound.
                default:break;
        }
    }
}
