/*
 * Builds a filter header of three rows of selectable labels from a TvCommonBean, each non-empty
 * row starting with an "all" entry, and keeps the selection in step with static filter fields on
 * FilterActivity. A click writes the chosen index and label into those statics, re-highlights its
 * row and then notifies the single listener, which gets no arguments, so the caller reads the
 * statics. updateFilterPos lets other code push a selection in, re-highlighting only rows whose
 * stored position changed. setFilterConditionData must run before updateFilterPos, because the
 * rows that updateFilterPos highlights are created there.
 */
package com.solsara.app.tvguide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.activity.FilterActivity;
import com.solsara.app.tvguide.app.bean.TvCommonBean;

import java.util.ArrayList;
import java.util.List;

public class HeaderFilterLayout extends RelativeLayout {

    private Context mContext;

    private LinearLayout regionLl;
    private LinearLayout typeLl;
    private LinearLayout yearsLl;

    private List<String> regionList;
    private List<String> yearsList;
    private List<String> typeList;

    private Animation animationIn;
    private Animation animationOut;

    /**
     * Last applied position per row, either a decimal index into the source list or
     * FilterActivity.defaultValue for the all entry; starting at defaultValue matches the first
     * label being selected when rows are built.
     */
    private String countryPos = FilterActivity.defaultValue;
    private String genrePos = FilterActivity.defaultValue;
    private String timePos = FilterActivity.defaultValue;

    public HeaderFilterLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HeaderFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Hidden until data arrives with isBottomList set, or until layoutOpen is called.
        setVisibility(View.GONE);

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.header_filter, this);
        regionLl = rootView.findViewById(R.id.region_ll);
        typeLl = rootView.findViewById(R.id.type_ll);
        yearsLl = rootView.findViewById(R.id.years_ll);

        animationIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_bottom);
    }

    //设置筛选条件的数据
    public void setFilterConditionData(TvCommonBean commonBean, boolean isBottomList) {
        // Rebuilds the three label lists from commonBean.data, which must be non-null. A list
        // stays empty when its source is null or empty; otherwise its all-entry label is inserted
        // at index 0, so source index i sits at i + 1, e.g. countries [A, B] become [all, A, B].
        regionList = new ArrayList<>();
        yearsList = new ArrayList<>();
        typeList = new ArrayList<>();

        if (commonBean.data.country != null && commonBean.data.country.size() > 0) {
            for (int i = 0; i < commonBean.data.country.size(); i++) {
                regionList.add(commonBean.data.country.get(i));
            }

            regionList.add(0, "全部地区");
        }

        if (commonBean.data.genre_list != null && commonBean.data.genre_list.size() > 0) {
            for (int i = 0; i < commonBean.data.genre_list.size(); i++) {
                typeList.add(commonBean.data.genre_list.get(i));
            }

            typeList.add(0, "全部类型");
        }

        if (commonBean.data.time_list != null && commonBean.data.time_list.size() > 0) {
            for (int i = 0; i < commonBean.data.time_list.size(); i++) {
                yearsList.add(commonBean.data.time_list.get(i));
            }

            yearsList.add(0, "全部年份");
        }

        // The header is shown only when at least one row has data and isBottomList is true; with
        // data but isBottomList false it stays hidden, though the rows are still built.
        if (regionList.size() > 0 || typeList.size() > 0 || yearsList.size() > 0) {
            //初始化筛选条件视图
            if (isBottomList) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }

            // Adds label views to the row layouts; a row whose list is empty gets no children.
            initHeaderFilterData();
        } else {
            setVisibility(GONE);
        }
    }

    public void updateFilterPos(String regionPos, String typePos, String yearPos) {
        // A row is re-highlighted only when its incoming position differs from the stored one, so
        // repeating the same values touches no views.
        if (!countryPos.equals(regionPos)) {
            toUpdatePos(regionLl, regionPos);
        }

        if (!genrePos.equals(typePos)) {
            toUpdatePos(typeLl, typePos);
        }

        if (!timePos.equals(yearPos)) {
            toUpdatePos(yearsLl, yearPos);
        }
        // Stored every time, so the next call compares against these values.
        countryPos = regionPos;
        genrePos = typePos;
        timePos = yearPos;
    }

    private void toUpdatePos(LinearLayout layout, String pos) {
        int position;

        // Child 0 is the all entry, so a numeric position shifts by one: pos "2" selects child 3,
        // and defaultValue selects child 0. Any other pos must parse as an integer, or parseInt
        // throws NumberFormatException.
        if (!pos.equals(FilterActivity.defaultValue)) {
            position = Integer.parseInt(pos) + 1;
        } else {
            position = 0;
        }

        final int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each row child is an inflated item layout whose first child is the label TextView;
            // these casts depend on that item_header_filter structure.
            LinearLayout itemChildLayout = (LinearLayout) layout.getChildAt(i);
            TextView tv = (TextView) itemChildLayout.getChildAt(0);

            tv.setSelected(false);
            tv.setTextAppearance(mContext, R.style.text_style_normal);
        }

        // The target child must exist, so the row must already hold at least position + 1 labels.
        LinearLayout itemChildLayout = (LinearLayout) layout.getChildAt(position);
        TextView tv = (TextView) itemChildLayout.getChildAt(0);

        tv.setSelected(true);
        tv.setTextAppearance(mContext, R.style.text_style_bold);
    }

    private void initHeaderFilterData() {
        // The type numbers 1, 2 and 3 choose which FilterActivity fields a click in that row
        // writes.
        toInitHeaderFilterData(regionLl, regionList, 1);
        toInitHeaderFilterData(typeLl, typeList, 2);
        toInitHeaderFilterData(yearsLl, yearsList, 3);
    }

    //初始化赛选条件
    private void toInitHeaderFilterData(final LinearLayout parentLayout, List<String> dataList, final int type) {
        for (int i = 0; i < dataList.size(); i++) {
            // Inflated without a parent, then attached at the end of this iteration with explicit
            // wrap-content params.
            LinearLayout addLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_header_filter, null);
            final TextView tv = addLayout.findViewById(R.id.filterText_tv);
            tv.setText(dataList.get(i));
            // The first label, the all entry, starts selected and bold, matching the defaultValue
            // positions.
            if (i == 0) {
                tv.setSelected(true);
                tv.setTextAppearance(mContext, R.style.text_style_bold);
            } else {
                tv.setSelected(false);
                tv.setTextAppearance(mContext, R.style.text_style_normal);
            }

            LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                // The first label gets a 12dp leading margin against 6dp for the rest; every label
                // has a 6dp trailing margin.
                linLayoutParam.setMargins(SizeUtils.dp2px(12.0F), 0, SizeUtils.dp2px(6.0F), 0);
            } else {
                linLayoutParam.setMargins(SizeUtils.dp2px(6.0F), 0, SizeUtils.dp2px(6.0F), 0);
            }
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the label that is already selected does nothing, so no statics are
                    // rewritten and the listener is not called.
                    if (tv.isSelected()) {
                        return;
                    }

                    final int childCount = parentLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        LinearLayout itemChildLayout = (LinearLayout) parentLayout.getChildAt(i);
                        TextView tv = (TextView) itemChildLayout.getChildAt(0);

                        // Compared by reference, so only the clicked label is selected and every
                        // other label in this row is cleared.
                        if (view == tv) {
                            tv.setSelected(true);
                            tv.setTextAppearance(mContext, R.style.text_style_bold);
                        } else {
                            tv.setSelected(false);
                            tv.setTextAppearance(mContext, R.style.text_style_normal);
                        }
                    }

                    switch (type) {
                        case 1:
                            // Index 0 resets the filter to defaultValue and an empty label; any
                            // other index stores index - 1 as the ID. For example, clicking the
                            // third region label (index 2) stores regionID "1" and
                            // regionList.get(2).
                            if (index == 0) {
                                FilterActivity.regionID = FilterActivity.defaultValue;
                                FilterActivity.countryValue = "";
                            } else {
                                FilterActivity.regionID = String.valueOf(index - 1);
                                FilterActivity.countryValue = regionList.get(index);
                            }

                            break;
                        case 2:
                            if (index == 0) {
                                FilterActivity.typeID = FilterActivity.defaultValue;
                                FilterActivity.genreValue = "";
                            } else {
                                FilterActivity.typeID = String.valueOf(index - 1);
                                FilterActivity.genreValue = typeList.get(index);
                            }

                            break;
                        case 3:
                            if (index == 0) {
                                FilterActivity.yearID = FilterActivity.defaultValue;
                                FilterActivity.timeValue = "";
                            } else {
                                FilterActivity.yearID = String.valueOf(index - 1);
                                FilterActivity.timeValue = yearsList.get(index);
                            }
                            break;
                    }

                    // Stores this panel's own selection as well, for the other panel's updates.
                    updateFilterPos(FilterActivity.regionID, FilterActivity.typeID, FilterActivity.yearID);
                    // Called only after the statics and highlights are updated, so the listener
                    // can read the new selection from FilterActivity.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick();
                    }
                }
            });

            parentLayout.addView(addLayout, linLayoutParam);
        }
    }

    public void layoutOpen(boolean isLoading) {
        setVisibility(View.VISIBLE);
        if (isLoading) {
            // The top-to-bottom animation plays only when isLoading is true; otherwise the header
            // appears at once.
            startAnimation(animationIn);
        }
    }

    public void layoutClose() {
        setVisibility(View.GONE);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Callback with no arguments; the chosen values are read from FilterActivity's static fields.
     */
    public interface OnItemClickListener {
        public void onItemClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
