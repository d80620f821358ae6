/*
 * Drives the left-hand category list: it highlights the row at selectedPosition and reports a
 * newly chosen row to an OnItemSelectListener. bindItem colours each row by comparing its position
 * with selectedPosition and installs a click handler. A click on a different row checks the
 * network, calls the listener, moves selectedPosition and redraws every row. setListener must run
 * before the first click on an unselected row.
 */
package com.solsara.app.tvguide.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.ClassifyLeftBean;
import com.ralvatix.frame.base.FrameQuickHolder;

public class ClassifyLeftAdapter extends BaseQuickAdapter<ClassifyLeftBean.DataBean, FrameQuickHolder> {

    /**
     * Adapter position of the highlighted row; starting at 0 means the first row is highlighted
     * before any click, and it is public and read on every bind.
     */
    public int selectedPosition = 0;

    private Context context;

    public ClassifyLeftAdapter(Context context) {
        super(R.layout.item_classify_left);
        this.context = context;
    }

    @Override
    protected void convert(FrameQuickHolder helper, ClassifyLeftBean.DataBean item) {
        bindItem(helper,item);
    }


    private OnItemSelectListener listener;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }


    protected void bindItem(final FrameQuickHolder holder, final ClassifyLeftBean.DataBean item) {
        View viewBg = holder.getView(R.id.viewBg_v);
        TextView tvName = holder.getView(R.id.classifyName_tv);
        LinearLayout itemLayout = holder.getView(R.id.itemView_ll);


        tvName.setText(item.title);
        // Compared with the holder's current adapter position, which counts any header layouts
        // added to the adapter.
        if (selectedPosition == holder.getAdapterPosition()) {
            viewBg.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
            tvName.setTextColor(context.getResources().getColor(R.color.theme_color));
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
        } else {
            viewBg.setBackgroundColor(context.getResources().getColor(R.color.color_F0F2F5));
            tvName.setTextColor(context.getResources().getColor(R.color.c_434343));
            itemLayout.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //已选择当前item则不执行点击事件
                    if (selectedPosition != holder.getAdapterPosition()) {
                        //判断网络
                        if(!NetworkUtils.isWifiConnected() && !NetworkUtils.isConnected()) {
                            // Reached only when neither Wi-Fi nor any other connection is up; the
                            // selection and listener are left untouched.
                            ToastUtils.showShort("网络开小差");
                            return;
                        }
                        // The listener gets the new position before selectedPosition changes,
                        // while the old highlight is still drawn.
                        listener.onItemSelected(item, holder.getAdapterPosition());
                        selectedPosition = holder.getAdapterPosition();
                        // A full refresh repaints both the previously selected row and the new
                        // one, along with every other row.
                        notifyDataSetChanged();
                    }

            }
        });

    }

    public interface OnItemSelectListener{
        void onItemSelected(ClassifyLeftBean.DataBean item,int position);

    }
}
