/*
 * Shows a list of TV programmes narrowed by region, type and year, with one filter bar in the list
 * header and a second floating copy that can be opened once the header has scrolled away. On start
 * it takes the filter options from StartApplication.commonInfo, or asks the presenter for them
 * first, then requests page 1. Results come back through requestSuccess, routed by tag. The chosen
 * IDs and labels sit in public static fields that both filter bars and applyFilter read and that
 * onDestroy resets. The scroll listener uses the measured header height to decide when the
 * floating summary bar appears.
 */
package com.solsara.app.tvguide.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.StartApplication;
import com.solsara.app.tvguide.app.presenter.FilterPresenter;
import com.solsara.app.tvguide.app.adapter.NowHotTvAdapter;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.app.bean.NowHotTvBean;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.widget.HeaderFilterLayout;
import com.solsara.app.tvguide.widget.RecycleViewDivider;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.base.activity.FrameSwipeListActivity;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.util.OtherUtil;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends FrameSwipeListActivity<FilterPresenter, CommonNowHotTvBean> {


    @BindView(R.id.other_tv)
    TextView otherTv;
    @BindView(R.id.region_ll)
    LinearLayout regionLl;
    @BindView(R.id.type_ll)
    LinearLayout typeLl;
    @BindView(R.id.years_ll)
    LinearLayout yearsLl;
    @BindView(R.id.screenText_tv)
    TextView screenTextTv;
    @BindView(R.id.screen_ll)
    LinearLayout screenLl;
    @BindView(R.id.floatFilterLayout_hfl)
    HeaderFilterLayout floatFilterLayoutHfl;

    /**
     * Filter bar inflated inside the list header in initHeaderView; the bound floatFilterLayoutHfl
     * is the floating copy kept in sync with it.
     */
    private HeaderFilterLayout headerFilterLayout;
    private NowHotTvAdapter adapter;
    /**
     * Filter options last loaded; reRequest uses null here to tell whether the options or the list
     * must be fetched again.
     */
    private TvCommonBean tvCommon;
    private LinearLayout headerLayout;
    /**
     * Stays 0 until the first layout pass, so before that any downward scroll counts as past the
     * header.
     */
    private int headerHeight;
    /**
     * True only when the options held at least one of country, genre or time lists; the summary
     * bar never shows while it is false.
     */
    private boolean isFilter=false;
    //当前recycleview的偏移量
    private int scrollOffset = 0;
    /**
     * Static and therefore shared by every instance and read by the filter bars' callbacks;
     * onDestroy puts them back so the next opening starts from "all" and empty labels.
     */
    public static String defaultValue = "all";
    public static String regionID = defaultValue;
    public static String typeID = defaultValue;
    public static String yearID = defaultValue;
    public static String countryValue = "";
    public static String genreValue = "";
    public static String timeValue = "";

    /**
     * 初始化Presenter
     */
    @Override
    protected BasePresenter setPresenter() {
        return createPresenter();
    }

    /**
     * The context must be an Activity, since it is cast to one to build the navigation.
     */
    public static void start(Context context) {
        Bundle bundle = new Bundle();
        new ActivityNavigator.ActivityIntentBuilder((Activity) context)
                .setTarget(FilterActivity.class)
                .setExtras(bundle)
                .setFinishCurrent(false)
                .start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppCommon.initTitleBar(mContext, "筛选", R.color.color_FFFFFF, R.color.theme_color, R.mipmap.back_white
                , Gravity.CENTER, true);
        // The title bar's right-hand view is reused as a search button: icon only, with the text
        // cleared.
        otherTv.setVisibility(View.VISIBLE);
        otherTv.setText("");
        OtherUtil.setCompoundDrawables(otherTv, R.mipmap.search_white, OtherUtil.DrawableDir.LEFT);
        // Pull to refresh is turned off, so new lists come only from filter changes, paging or
        // reRequest.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_color);
    }

    @Override
    protected void initData() {
        // Must run first: the header's filter bar and layout it creates are used by
        // loadFilterCondition, observeHeaderHeight and bindFilterListeners.
        initHeaderView();
        loadFilterCondition();
        observeHeaderHeight();
        attachScrollListener();
        bindFilterListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared filter state so a later FilterActivity does not inherit this one's
        // selection.
        countryValue = "";
        genreValue = "";
        timeValue = "";
        regionID = defaultValue;
        typeID = defaultValue;
        yearID = defaultValue;
    }

    @Override
    protected BaseQuickAdapter<CommonNowHotTvBean, FrameQuickHolder> setAdapter() {
        adapter = new NowHotTvAdapter();
        return adapter;
    }

    @Override
    protected void loadMoreListRequest(int page) {
        // Later pages keep the current static region, type and year IDs.
        requestList(true, page);

    }

    @Override
    protected void onRefreshRequest() {
        requestList(false, 1);
    }


    protected FilterPresenter createPresenter() {
        return new FilterPresenter(this);
    }

    /**
     * After a failure, retry the list if options are already held; otherwise start again with
     * loading the options.
     */
    @Override
    protected void reRequest() {
        if (tvCommon != null) {
            requestList(true, 1);
        } else {
            loadFilterCondition();
        }
    }

    @Override
    public void requestSuccess(BaseBean baseBean, BaseModel.LoadMode loadMode, Object tag, int page) {
        // The tag names which presenter request finished; other tags are ignored.
        switch (tag.toString()) {
            case "getTvCommon":
                TvCommonBean tvCommonBean = (TvCommonBean) baseBean;
                // Without usable options the list is still requested, using whatever IDs are set,
                // with the summary bar disabled.
                if (tvCommonBean == null || tvCommonBean.data == null) {
                    isFilter=false;
                    requestList(true, 1);
                } else {
                    // Storing the options application-wide lets loadFilterCondition find them on
                    // this second call, so it does not ask the presenter again.
                    StartApplication.commonInfo = tvCommonBean;
                    loadFilterCondition();
                }
                break;
            case "filterTvList":
                NowHotTvBean hotTvBean = (NowHotTvBean) baseBean;
                // 还是取出bean的data部分来刷新页面
                if (hotTvBean == null || hotTvBean.data == null || hotTvBean.data.tv == null)
                    notifyAdapterStatus(new ArrayList<CommonNowHotTvBean>(), loadMode, page);
                else
                    notifyAdapterStatus(hotTvBean.data.tv, loadMode, page);
                break;
        }
    }


    /**
     * 计算头部ll高度
     */
    private void observeHeaderHeight() {
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the height is read once, from the first completed
                // layout.
                headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = headerLayout.getHeight();
            }
        });
    }

    /**
     * 添加滚动监测事件
     */
    private void attachScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The offset is a running sum of dy rather than a value read back from the list,
                // so it drifts if the list moves without reporting scrolls.
                scrollOffset += dy;
                // Example: headerHeight 300, after scrolling down 350 px in total the summary bar
                // appears if isFilter is true; scrolling back to 250 hides it.
                if (scrollOffset > headerHeight) {
                    if (isFilter)
                    screenLl.setVisibility(View.VISIBLE);
                    else
                        screenLl.setVisibility(View.GONE);
                } else {
                    screenLl.setVisibility(View.GONE);
                }
                // Any scroll away from the very top folds the floating filter bar.
                if (scrollOffset > 0) {
                    floatFilterLayoutHfl.layoutClose();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 绑定界面上的筛选监听
     */
    private void bindFilterListeners() {
        //当初始化页面上的筛选按钮被点击中，设置浮动筛选按钮位置
        headerFilterLayout.setOnItemClickListener(new HeaderFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The arguments are the static fields as they stand when the click arrives, so the
                // request uses whatever selection was written there before this callback.
                applyFilter(regionID, countryValue, typeID, genreValue, yearID, timeValue);
                floatFilterLayoutHfl.updateFilterPos(regionID, typeID, yearID);
                // The floating bar is given the same positions and opened with false, as against
                // true when the summary bar is tapped.
                floatFilterLayoutHfl.layoutOpen(false);
            }
        });

        //当浮动筛选按钮被点击中，设置初始化页面上的筛选按钮位置
        floatFilterLayoutHfl.setOnItemClickListener(new HeaderFilterLayout.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The offset is reset along with the jump to the top, keeping the running sum in
                // step with the list and hiding the summary bar.
                scrollOffset = 0;
                mRecyclerView.scrollToPosition(0);
                applyFilter(regionID, countryValue, typeID, genreValue, yearID, timeValue);
                headerFilterLayout.updateFilterPos(regionID, typeID, yearID);
            }
        });
    }

    /**
     * 应用筛选后的变化
     * 请求最新的数据
     */
    private void applyFilter(String regionId, String countryText, String typeId, String genreText, String yearId, String timeText) {
        // Stores the IDs back into the shared fields that requestList reads, then asks for page 1
        // with the loading indicator.
        regionID = regionId;
        typeID = typeId;
        yearID = yearId;
        requestList(true, 1);
        // The labels only affect the summary text; the request uses the IDs alone.
        if (TextUtils.isEmpty(countryText) && TextUtils.isEmpty(genreText) && TextUtils.isEmpty(timeText)) {
            screenTextTv.setText("全部筛选");
        } else {
            StringBuffer showText = new StringBuffer();
            List<String> choosedList = new ArrayList<>();
            if (!TextUtils.isEmpty(countryText))
                choosedList.add(countryText);
            if (!TextUtils.isEmpty(genreText))
                choosedList.add(genreText);
            if (!TextUtils.isEmpty(timeText))
                choosedList.add(timeText);
            // Non-empty labels are joined with a bullet and no trailing separator, e.g. "US", "",
            // "2020" gives "US • 2020".
            for (int index = 0; index < choosedList.size(); index++) {
                if (!TextUtils.isEmpty(choosedList.get(index))) {
                    if (index == choosedList.size() - 1)
                        showText.append(choosedList.get(index));
                    else {
                        showText.append(choosedList.get(index));
                        showText.append(" \u2022 ");
                    }
                }
            }
            screenTextTv.setText(showText.toString());
        }
    }

    /**
     * 加载电视筛选条件
     */
    private void loadFilterCondition() {
        tvCommon = StartApplication.commonInfo;
        if (tvCommon != null) {
            // An options object whose three lists are all null means nothing to filter on, so the
            // list is loaded with the current IDs and both bars stay unfilled.
            if (tvCommon.data.country == null && tvCommon.data.genre_list == null && tvCommon.data.time_list == null) {
                //0 所有都用all
                isFilter = false;
                requestList(true, 1);
            } else {
                //1 如果有地区
                headerFilterLayout.setFilterConditionData(tvCommon, true);
                floatFilterLayoutHfl.setFilterConditionData(tvCommon, false);
                isFilter = true;
                requestList(true, 1);
            }
        } else {
            //2 筛选条件尚未加载，先请求
            mPresenter.loadTvCommon();
        }
    }

    /**
     * 请求节目列表
     */
    private void requestList(boolean showLoading, int page) {
        // Every list request takes the filter from the static fields, so they must be set before
        // any call.
        mPresenter.loadFilteredTvList(showLoading, page, regionID, typeID, yearID);
    }

    /**
     * 初始化头部view
     */
    private void initHeaderView() {
        // Needs adapter to be non-null, which only setAdapter assigns.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.7f),
                ContextCompat.getColor(mContext, R.color.color_F0F2F5)));
        mRecyclerView.setAdapter(adapter);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_header, mRecyclerView, false);
        headerFilterLayout = headerView.findViewById(R.id.filterLayout_hfl);
        headerLayout = headerView.findViewById(R.id.headerFilter_ll);
        // The header becomes the first list item, so it scrolls away with the list, and that
        // scrolling drives the summary bar.
        adapter.addHeaderView(headerView);
    }

    @OnClick({R.id.other_tv, R.id.screen_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.other_tv:
                SearchActivity.start(mContext);
                break;
            // The summary bar opens the floating filter bar.
            case R.id.screen_ll:
                floatFilterLayoutHfl.layoutOpen(true);
                break;
        }
    }
}
