/*
 * Binds each hot-show bean to an item_now_hot_tv row showing its cover, title, premiere date,
 * actors and genres, and handles taps in two modes. In normal mode a tap opens the detail screen
 * for the item's id. In select mode a tap toggles the item in selectedTvs and rebinds that row so
 * its checkbox follows. setSelectMode flips the shared flag and rebinds every row, because
 * bindItem reads inSelectMode to choose both checkbox visibility and click behaviour.
 */
package com.solsara.app.tvguide.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.util.TimeUtil;

import java.util.HashSet;
import java.util.Set;

public class NowHotTvAdapter extends BaseQuickAdapter<CommonNowHotTvBean, FrameQuickHolder> {

    /**
     * 是否是多选模式
     */
    private boolean                  inSelectMode = false;
    /**
     * Membership uses the bean's inherited equals, which is identity, so only the same object
     * instances count as selected. Leaving select mode does not clear the set.
     */
    public  Set<CommonNowHotTvBean> selectedTvs = new HashSet<>();

    public NowHotTvAdapter() {
        super(R.layout.item_now_hot_tv);
    }

    @Override
    protected void convert(FrameQuickHolder holder, CommonNowHotTvBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(final FrameQuickHolder holder, final CommonNowHotTvBean item) {
        // The checkbox appears in select mode, with its checked state taken from selectedTvs, and
        // is hidden otherwise.
        if(inSelectMode) {
            holder.setGone(R.id.select_cb,true);
            holder.setChecked(R.id.select_cb,selectedTvs.contains(item));
        } else {
            holder.setGone(R.id.select_cb, false);
        }

        ImageView coverIv = holder.getView(R.id.cover_iv);
        ImageLoaderManager.getInstance().load(holder.itemView.getContext(), ImageLoaders.loadImageSized(item.cover, coverIv, SizeUtils.dp2px(90.0F), SizeUtils.dp2px(120.0F)));
        holder.setText(R.id.title_tv, item.title);
        // p_time holds seconds. The long multiplied by 1000 gives the milliseconds that TimeUtil
        // formats.
        holder.setText(R.id.playFirstTime_tv, "首播：" + TimeUtil.formatTime(item.p_time * 1000, "yyyy年MM月dd日"));
        holder.setText(R.id.actor_tv, item.getActor());
        holder.setText(R.id.type_tv,item.getGenre());
        // A new listener is set on each bind and captures this item, so a recycled row never acts
        // on the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inSelectMode) {
                    if(selectedTvs.contains(item)) {
                        selectedTvs.remove(item);
                    } else {
                        selectedTvs.add(item);
                    }

                    // getAdapterPosition is read at click time, so the row that gets rebound is
                    // where the item sits now, not where it sat when it was bound.
                    notifyItemChanged(holder.getAdapterPosition(),"payload");
                } else {
                    TvDetailActivity.start(mContext, item.id);
                }
            }
        });
    }

    public void setSelectMode(boolean isSelect) {
        inSelectMode  = isSelect;
        // Every row is rebound so checkboxes and click behaviour follow the new mode. selectedTvs
        // keeps its contents.
        notifyDataSetChanged();
    }

}
