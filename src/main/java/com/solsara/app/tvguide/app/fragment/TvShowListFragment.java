/*
 * Shows a TV schedule screen with a row of day tabs, a spinner that switches between two channel
 * groups, a channel list on the left and the chosen channel's programs on the right, grouped under
 * time-of-day headers. The presenter's left-side request returns the days and both channel groups.
 * Its response builds the day tabs and the spinner, and each spinner choice fills the channel list
 * and requests the first channel's programs. The right-side response is regrouped into headed
 * sections. The fields selectedDay and selectedCode are shared state: day taps, channel taps and
 * spinner changes each update one of them and reissue the right-side request with both.
 */
package com.solsara.app.tvguide.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.TvShowListPresenter;
import com.solsara.app.tvguide.app.adapter.ClassifyLeftAdapter;
import com.solsara.app.tvguide.app.adapter.ClassifyRightAdapter;
import com.solsara.app.tvguide.app.bean.ClassRightSectionBean;
import com.solsara.app.tvguide.app.bean.ClassifyLeftBean;
import com.solsara.app.tvguide.app.bean.ClassifyLeftDataBean;
import com.solsara.app.tvguide.app.bean.ClassifyRightBean;
import com.solsara.app.tvguide.app.bean.ClassifyRightDataBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.utils.EventReporter;
import com.ralvatix.frame.base.fragment.FrameRequestFragment;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.util.OtherUtil;
import com.ralvatix.immersionbar.lib.ImmersionBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TvShowListFragment extends FrameRequestFragment{
    @BindView(R.id.tvHeader_ll)
    LinearLayout tvHeaderLl;
    @BindView(R.id.timeList_ll)
    LinearLayout timeListLl;
    @BindView(R.id.tvType_sp)
    Spinner tvTypeSp;

    @BindView(R.id.left_rv)
    RecyclerView leftRv;
    @BindView(R.id.right_rv)
    RecyclerView rightRv;
    @BindView(R.id.frame_root_view)
    LinearLayout rootView;

    /**
     * Both adapters are null until setupLists runs, and the response handlers and click listeners
     * depend on them.
     */
    private ClassifyLeftAdapter leftAdapter = null;
    private ClassifyRightAdapter rightAdapter = null;

    private ClassifyLeftDataBean leftData = null;
    private ClassifyRightDataBean rightData = null;

    private List<ClassRightSectionBean> sectionList;

    /**
     * Holds a day_list value in seconds, or 0 until addDayTabs finds the today index.
     */
    private long selectedDay = 0;
    /**
     * Holds the code of the current channel and stays empty until a channel is picked.
     */
    private String selectedCode = "";

    @Override
    protected BasePresenter setPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_show_list;
    }

    @Override
    protected int getNetErrorView() {
        return R.layout.frame_view_page_neterror1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvHeaderLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_color);
    }

    /**
     * setupLists builds the adapters that the left response and the spinner listener later fill.
     */
    @Override
    protected void initData() {
        ((TvShowListPresenter) mPresenter).loadTvShowListLeft();
        setupLists();
        EventReporter.reportEventWithLabel(mActivity, "USER_002", "电视节目表");
    }

    protected TvShowListPresenter newPresenter() {
        return new TvShowListPresenter(this);
    }

    /**
     * Retrying from the network-error view repeats only the left-side request, because the
     * right-side request follows from it.
     */
    @Override
    protected void reRequest() {
        ((TvShowListPresenter) mPresenter).loadTvShowListLeft();
    }

    @Override
    public void requestSuccess(BaseBean baseBean, BaseModel.LoadMode loadMode, Object tag, int requestCode) {
        // The request tag chooses the handler: a left response builds the tabs and spinner, and a
        // right response fills the program list.
        switch (tag.toString()){
            case "getTvShowListLeft":
                leftData = (ClassifyLeftDataBean)baseBean;
                // With no tv data the method returns early, so the root view keeps its current
                // visibility and no tabs or spinner are built.
                if(leftData.data == null || leftData.data.tv == null) return;
                rootView.setVisibility(View.VISIBLE);
                if(leftData.data.tv.time != null && leftData.data.tv.time.day_list != null) addDayTabs(leftData);
                // Android's Spinner reports its initial selection through onItemSelected, so
                // setting its adapter here is what first fills the channel list.
                if(leftData.data.tv.cctv != null) setupSpinner();
                break;
            case "getTvShowListRight":
                rightData = (ClassifyRightDataBean)baseBean;
                if(rightData.data == null || rightData.data.size()<=0){
                    // An empty or missing program list clears the right adapter and shows the
                    // empty-page view in its place.
                    rightAdapter.setNewData(new ArrayList<ClassRightSectionBean>());
                    View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.frame_view_page_empty, (ViewGroup) rightRv.getParent(),false);
                    rightAdapter.setEmptyView(emptyView);
                }else{
                    showPrograms(rightData);
                }
                break;
        }
    }

    /**
     * 添加日期Tab
     */
    private void addDayTabs(ClassifyLeftDataBean leftBean){
        List<String> weekList = new ArrayList<>();
        for (int i = 0; i < leftBean.data.tv.time.day_list.size(); i++) {
            // day_list values are in seconds, so they are multiplied by 1000 for the
            // millisecond-based formatters.
            weekList.add(TimeUtils.getChineseWeek(leftBean.data.tv.time.day_list.get(i) * 1000L));
        }
        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < leftBean.data.tv.time.day_list.size(); i++) {
            dayList.add(AppCommon.formatDate(leftBean.data.tv.time.day_list.get(i)*1000L));
        }
        // This checks that today is a valid index. For example, with 7 days and today = 3, 7 >= 4
        // holds and selectedDay becomes day_list[3].
        if(leftBean.data.tv.time.day_list.size()>=leftBean.data.tv.time.today + 1){
            selectedDay = leftData.data.tv.time.day_list.get(leftBean.data.tv.time.today);
        }
        for (int i = 0; i < weekList.size(); i++) {
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_time_list, null);
            LinearLayout timeLl = itemView.findViewById(R.id.time_ll);
            TextView weekTv = itemView.findViewById(R.id.week_tv);
            TextView dayTv = itemView.findViewById(R.id.day_tv);
            weekTv.setText(weekList.get(i));
            dayTv.setText(dayList.get(i));
            // The tag keeps the day's seconds value, which is parsed back into selectedDay when
            // the tab is clicked.
            timeLl.setTag(leftBean.data.tv.time.day_list.get(i));

            // Only the tab whose index equals today starts out selected, and the selected state is
            // set on the container and on both labels.
            if(i==leftBean.data.tv.time.today){
                timeLl.setSelected(true);
                weekTv.setSelected(true);
                dayTv.setSelected(true);
            }else{
                timeLl.setSelected(false);
                weekTv.setSelected(false);
                dayTv.setSelected(false);
            }
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first tab gets a 12dp left margin and the others get 6dp, so neighbouring tabs
            // sit 12dp apart (6 + 6).
            if(i==0){
                params.setMargins(SizeUtils.dp2px(12.0F), SizeUtils.dp2px(12.0F), SizeUtils.dp2px(6.0F), 0);
            }else{
                params.setMargins(SizeUtils.dp2px(6.0F), SizeUtils.dp2px(12.0F), SizeUtils.dp2px(6.0F), 0);
            }

            timeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing.
                    if(timeLl.isSelected()) return;
                    // With no connection at all, a toast is shown and both the selection and the
                    // program list stay unchanged.
                    if(!NetworkUtils.isWifiConnected() && !NetworkUtils.isConnected()){
                        ToastUtils.showShort("网络开小差");
                        return;
                    }
                    int tabCount = timeListLl.getChildCount();
                    LinearLayout subView = null;
                    for (int i=0; i < tabCount; i++){
                        // Each child of timeListLl is an inflated item whose first child is its
                        // time_ll, so that is what gets compared with the clicked view.
                        subView = (LinearLayout) ((LinearLayout) timeListLl.getChildAt(i)).getChildAt(0);
                        if(timeLl==subView){
                            subView.setSelected(true);
                        }else{
                            subView.setSelected(false);
                        }
                    }
                    selectedDay = Long.parseLong(timeLl.getTag().toString());
                    // The program list reloads only if channels are loaded, and it uses the
                    // remembered channel code with the new day.
                    if(leftAdapter.getData().size()>0) ((TvShowListPresenter)mPresenter).loadTvShowListRight(selectedCode, selectedDay);
                }
            });
            timeListLl.addView(itemView, params);
        }
    }

    /**
     * 设置Spinner
     */
    private void setupSpinner(){
        String[] tvType = {"央视", "卫视"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, tvType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tvTypeSp.setAdapter(adapter);
        tvTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!NetworkUtils.isWifiConnected() && !NetworkUtils.isConnected()){
                    ToastUtils.showShort("网络开小差");
                    return;
                }
                // Views from simple_spinner_item are TextViews, so the selected view can be
                // restyled directly.
                TextView tvTxt = (TextView) view;
                tvTxt.setTextSize(14);
                tvTxt.setTextAppearance(mActivity, R.style.text_style_bold);
                tvTxt.setTextColor(OtherUtil.getResInt(R.color.c_666666));
                // The spinner position picks the channel group, and the chosen label goes into the
                // reported event.
                showChannelList(leftData, position);
                EventReporter.reportEventWithLabel(mActivity, "USER_002", "电视节目表-"+tvType[position]);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 设置左右两个RecyclerView
     */
    private void setupLists(){
        leftRv.setLayoutManager(new LinearLayoutManager(mActivity));
        leftAdapter = new ClassifyLeftAdapter(mActivity);
        leftRv.setAdapter(leftAdapter);
        leftAdapter.setListener(new ClassifyLeftAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ClassifyLeftBean.DataBean leftBean, int position) {
                // The code is remembered so that a later day-tab click reloads this same channel.
                selectedCode = leftBean.id;
                ((TvShowListPresenter) mPresenter).loadTvShowListRight(leftBean.id, selectedDay);
            }
        });

        sectionList = new ArrayList<>();// 分类之前数据都不存在，所以先添加数据为空的sectionList
        rightRv.setLayoutManager(new LinearLayoutManager(mActivity));
        rightAdapter = new ClassifyRightAdapter(R.layout.item_classify_right, R.layout.item_classify_right_header, sectionList, mActivity);
        rightRv.setAdapter(rightAdapter);
    }

    /**
     * 展示频道列表
     */
    private void showChannelList(ClassifyLeftDataBean leftBean, int viewPos){
        List<ClassifyLeftBean.DataBean> arrayList = new ArrayList<>();
        // Position 0 uses the cctv list and any other position uses the satellite list, each
        // copied into id/title items for the left adapter.
        for (int i = 0; i < (viewPos==0 ? leftBean.data.tv.cctv : leftBean.data.tv.satellite).size(); i++) {
            ClassifyLeftBean.DataBean item = new ClassifyLeftBean.DataBean();
            item.id = viewPos==0 ? leftBean.data.tv.cctv.get(i).codeX : leftBean.data.tv.satellite.get(i).codeX;
            item.title = viewPos==0 ? leftBean.data.tv.cctv.get(i).title : leftBean.data.tv.satellite.get(i).title;
            arrayList.add(item);
        }
        // The highlight is reset to the first row before the new list arrives, which matches the
        // first channel requested below.
        leftAdapter.selectedPosition = 0;
        leftAdapter.setNewData(arrayList);

        // An empty group sends no request, so selectedCode and the right list keep their previous
        // values.
        if (arrayList.size() > 0){
            selectedCode = viewPos==0 ? leftBean.data.tv.cctv.get(0).codeX : leftBean.data.tv.satellite.get(0).codeX;
            ((TvShowListPresenter) mPresenter).loadTvShowListRight(selectedCode, selectedDay);
        }
    }

    /**
     * 按时段（午间/晚间）分组展示节目
     */
    private void showPrograms(ClassifyRightDataBean rightBean){
        long noonStartTime = 0;
        long eveningStartTime = 0;
        for (int i = 0; i < rightBean.data.size(); i++) {
            // ptime is in seconds, so it is converted to milliseconds for the day's boundaries and
            // the result is converted back to seconds for the comparison.
            noonStartTime = AppCommon.getNoonStart(rightBean.data.get(i).ptime*1000L)/1000L;
            eveningStartTime = AppCommon.getEveningStart(rightBean.data.get(i).ptime*1000L)/1000L;
            // A program before the noon boundary gets an empty timeType, and the loop at the end
            // of this method then lists it without a header.
            if(rightBean.data.get(i).ptime < noonStartTime){
                rightBean.data.get(i).timeType = "";
            }else{
                if(rightBean.data.get(i).ptime < eveningStartTime){
                    rightBean.data.get(i).timeType = "午间节目";
                }else{
                    rightBean.data.get(i).timeType = "晚间节目";
                }
            }
        }
        // Keying by timeType leaves one entry for each distinct time type, and only the timeType
        // of those entries is used afterwards.
        Map<String, ClassifyRightBean.DataBean> tempMap = new HashMap<>();
        for (int i = 0; i < rightBean.data.size(); i++) {
            ClassifyRightBean.DataBean mainItem = new ClassifyRightBean.DataBean();
            mainItem.timeType = rightBean.data.get(i).timeType;
            tempMap.put(rightBean.data.get(i).timeType,mainItem);
        }
        Collection<ClassifyRightBean.DataBean> tempCollection = tempMap.values();
        List<ClassifyRightBean.DataBean> arrayList = new ArrayList<>();
        Iterator<ClassifyRightBean.DataBean> tempIterator = tempCollection.iterator();
        while (tempIterator.hasNext()) {
            List<ClassifyRightBean.DataBean.SubnavBean> subnavs = new ArrayList<>();
            ClassifyRightBean.DataBean tarItem = tempIterator.next();
            // Each group collects every program whose timeType matches it, formatted as an id, a
            // title taken from mark, and a display time.
            for (int i = 0; i < rightBean.data.size(); i++) {
                if(rightBean.data.get(i).timeType==tarItem.timeType){
                    ClassifyRightBean.DataBean.SubnavBean subItem = new ClassifyRightBean.DataBean.SubnavBean();
                    subItem.id = rightBean.data.get(i).codeX;
                    subItem.title = rightBean.data.get(i).mark;
                    subItem.ptime = AppCommon.formatTime(rightBean.data.get(i).ptime * 1000L);
                    subnavs.add(subItem);
                }
            }
            ClassifyRightBean.DataBean mainItem = new ClassifyRightBean.DataBean();
            mainItem.timeType = tarItem.timeType;
            mainItem.subnav = subnavs;
            arrayList.add(mainItem);
        }

        // sectionList is the same list the right adapter was built with, so it is cleared and
        // refilled in place.
        sectionList.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            String timeType = arrayList.get(i).timeType;
            // Only a non-empty timeType gets a header row, and the program rows follow their
            // header and carry the subnav bean in t.
            if(!TextUtils.isEmpty(timeType)){
                sectionList.add(new ClassRightSectionBean(true, timeType));
            }
            for (ClassifyRightBean.DataBean.SubnavBean subnav : arrayList.get(i).subnav) {
                ClassRightSectionBean subItem = new ClassRightSectionBean(false, subnav.title);
                subItem.t = subnav;
                sectionList.add(subItem);
            }
        }
        rightAdapter.setNewData(sectionList);
    }

}
