/*
 * Renders a sectioned list of upcoming shows. Header entries show their header text as a date
 * line. Item entries show the title of the wrapped list bean and open the detail screen on tap.
 * The section adapter calls convert for item entries and convertHead for header entries, and both
 * delegate to protected bind methods that subclasses can override.
 */
package com.solsara.app.tvguide.app.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.bean.SoonTvSectionBean;
import com.ralvatix.frame.base.FrameQuickHolder;

import java.util.List;

public class SoonTvAdapter extends BaseSectionQuickAdapter<SoonTvSectionBean, FrameQuickHolder> {

    /**
     * Kept so the click listeners can start the detail activity.
     */
    private       Context context;
    public SoonTvAdapter(int layoutResId, int sectionHeadResId, List<SoonTvSectionBean> data,Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convert(FrameQuickHolder helper, SoonTvSectionBean item) {
        bindItem(helper, item);
    }

    @Override
    protected void convertHead(FrameQuickHolder helper, SoonTvSectionBean item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(FrameQuickHolder holder, SoonTvSectionBean date) {
        holder.setText(R.id.itemDate_tv, date.header);
    }

    protected void bindItem(FrameQuickHolder holder, SoonTvSectionBean item) {
        // t is the wrapped SoonTvBean list entry. Only non-header entries carry it, and convert is
        // called only for those.
        holder.setText(R.id.itemTitle_tv, item.t.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TvDetailActivity.start(context, 1);
            }
        });
    }
}
