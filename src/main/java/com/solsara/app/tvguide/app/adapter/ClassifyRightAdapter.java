/*
 * Fills the right-hand list of sections. BaseSectionQuickAdapter sends header entries to
 * convertHead and others to convert, which delegate to bindHeader for the section title and
 * bindContent for the entry's SubnavBean held in item.t. Content rows get alternating white and
 * grey backgrounds, with the divider painted the same colour as its row.
 */
package com.solsara.app.tvguide.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.ClassRightSectionBean;
import com.solsara.app.tvguide.app.bean.ClassifyRightBean;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.util.OtherUtil;

import java.util.List;

public class ClassifyRightAdapter extends BaseSectionQuickAdapter<ClassRightSectionBean, FrameQuickHolder> {

    private Context context;

    @Override
    protected void convert(FrameQuickHolder helper, ClassRightSectionBean item) {
        bindContent(helper,item);
    }

    @Override
    protected void convertHead(FrameQuickHolder helper, ClassRightSectionBean item) {
        bindHeader(helper,item);
    }

    /**
     * layoutResId inflates content rows and sectionHeadResId header rows; those layouts must
     * contain the ids bound below.
     */
    public ClassifyRightAdapter(int layoutResId, int sectionHeadResId, List<ClassRightSectionBean> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    protected void bindHeader(final FrameQuickHolder holder, final ClassRightSectionBean item) {
        holder.setText(R.id.timeType_tv, item.header);
    }

    protected void bindContent(final FrameQuickHolder holder, final ClassRightSectionBean item) {
        // item.t holds the entry's SubnavBean, whose title and ptime fill the row.
        ClassifyRightBean.DataBean.SubnavBean subnavBean = item.t;
        holder.setText(R.id.name_tv,subnavBean.title);
        holder.setText(R.id.time_tv,subnavBean.ptime);
        // Parity is taken after subtracting the header layout count (footers come after the
        // rows), but section header rows still count; with one header layout, adapter position 3
        // gives 2 and a white row.
        final int adapterPosition = holder.getAdapterPosition()- getHeaderLayoutCount();
        if(adapterPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(OtherUtil.getResInt(R.color.c_FFFFFF));
            holder.setBackgroundColor(R.id.divider_v,OtherUtil.getResInt(R.color.c_FFFFFF));
        } else {
            holder.itemView.setBackgroundColor(OtherUtil.getResInt(R.color.color_F0F2F5));
            holder.setBackgroundColor(R.id.divider_v,OtherUtil.getResInt(R.color.color_F0F2F5));
        }
    }
}
