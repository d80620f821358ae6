/*
 * Search screen for TV listings: a panel of recent and hot keyword labels sits above a paged
 * result list, and submitting a keyword hides the panel, shows the list and asks SearchPresenter
 * for page 1. Recent keywords live in a set that is read from and written back to Prefs as JSON,
 * capped at 15 entries. Hot keywords come from StartApplication.commonInfo; while that is null the
 * presenter fetches it, and requestSuccess stores it and rebuilds the hot labels. The text of
 * cancelTv doubles as state: it decides whether a tap searches or closes the screen, and the text
 * watcher, the focus listener and two flags keep it in step.
 */
package com.solsara.app.tvguide.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.StartApplication;
import com.solsara.app.tvguide.app.adapter.NowHotTvAdapter;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.app.bean.LabelsDto;
import com.solsara.app.tvguide.app.bean.SearchTvBean;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.solsara.app.tvguide.app.presenter.SearchPresenter;
import com.solsara.app.tvguide.utils.EventReporter;
import com.solsara.app.tvguide.utils.Prefs;
import com.solsara.app.tvguide.widget.RecycleViewDivider;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.base.activity.FrameSwipeListActivity;
import com.ralvatix.frame.impl.ITipsDialog;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.util.OtherUtil;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.util.JsonUtil;
import com.ralvatix.util.TextViewUtil;
import com.ralvatix.widget.LabelsView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchActivity extends FrameSwipeListActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.delete_tv)
    ImageView deleteTv;
    @BindView(R.id.lately_lv)
    LabelsView latelyLv;
    @BindView(R.id.hot_lv)
    LabelsView hotLv;
    @BindView(R.id.lately_ll)
    LinearLayout latelyLl;
    @BindView(R.id.hot_ll)
    LinearLayout hotLl;
    @BindView(R.id.search_sv)
    ScrollView searchSv;
    @BindView(R.id.frame_root_view)
    LinearLayout frameRootView;
    /**
     * Keywords shown as recent labels, replaced wholesale by loadRecentKeywords and saved as JSON
     * by saveKeyword; as a HashSet its label order follows hash order, and searching a keyword
     * already present adds nothing.
     */
    private Set<String> recentKeywords = new HashSet<>();
    private List<String> hotKeywords = new ArrayList<>();
    /**
     * Set just before searchWithText writes a label's text into the box, so the text change that
     * follows shows the cancel label instead of the search label; onTextChanged clears it after
     * that one use.
     */
    private boolean suppressTextWatch = false;
    /**
     * True after doSearch shows results; the focus listener uses it once to swap from the result
     * list back to the keyword panel when the box regains focus with text in it.
     */
    private boolean resultPending = false;
    /**
     * Keyword of the last submitted search; paging, reload and retry all send this value, not
     * whatever the box holds now.
     */
    private String searchKeyword = "";
    /**
     * Created by setAdapter and attached to the list in initData, so initData relies on setAdapter
     * having run first.
     */
    private NowHotTvAdapter hotTvAdapter;
    private TvCommonBean tvCommon;

    @Override
    protected BasePresenter setPresenter() {
        // Returns a SearchPresenter; loadHotKeywords and requestSearch cast mPresenter to that
        // type, so an override of createPresenter must keep returning one.
        return createPresenter();
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; the screen opens with an
     * empty extras bundle and the caller stays open.
     */
    public static void start(Context context) {
        Bundle bundle = new Bundle();
        new ActivityNavigator.ActivityIntentBuilder((Activity) context)
                .setTarget(SearchActivity.class)
                .setExtras(bundle)
                .setFinishCurrent(false).start();
    }

    @Override
    protected void init(Bundle intentData) {
        // Pull-to-refresh is off, so the list changes only through doSearch, paging and reRequest.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_color);
    }

    @Override
    protected void initData() {
        // Draws a 0.7dp divider in the given color between result rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.7f),
                ContextCompat.getColor(mContext, R.color.color_F0F2F5)));
        mRecyclerView.setAdapter(hotTvAdapter);
        loadRecentKeywords();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text picks the mode: non-empty shows the clear icon and the search
                // label, blank hides the icon and shows the cancel label.
                if (s.toString().trim().length() > 0) {
                    // Text written from a tapped label is searched at once, so the cancel label is
                    // kept rather than offering another search.
                    if (suppressTextWatch) {
                        suppressTextWatch = false;
                        clearIv.setVisibility(View.GONE);
                        cancelTv.setText("取消");
                    } else {
                        clearIv.setVisibility(View.VISIBLE);
                        cancelTv.setText("搜索");
                    }
                } else {
                    clearIv.setVisibility(View.GONE);
                    cancelTv.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus with text offers search again; losing focus or an empty box
                // falls back to the cancel label.
                if (hasFocus && !TextViewUtil.getText(searchEt).isEmpty()) {
                    clearIv.setVisibility(View.VISIBLE);
                    cancelTv.setText("搜索");
                    // Only the first refocus after a search reopens the keyword panel; later focus
                    // changes leave the views as they are.
                    if (resultPending) {
                        resultPending = false;
                        searchSv.setVisibility(View.VISIBLE);
                        frameRootView.setVisibility(View.GONE);
                    }
                } else {
                    clearIv.setVisibility(View.GONE);
                    cancelTv.setText("取消");
                }
            }
        });
        loadHotKeywords();
    }

    @Override
    protected BaseQuickAdapter<CommonNowHotTvBean, FrameQuickHolder> setAdapter() {
        hotTvAdapter = new NowHotTvAdapter();
        return hotTvAdapter;
    }

    @Override
    protected void loadMoreListRequest(int currentPageNo) {
        requestSearch(true, currentPageNo);
    }

    @Override
    protected void onRefreshRequest() {
        requestSearch(false, 1);
    }

    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void reRequest() {
        requestSearch(true, 1);
    }

    @Override
    public void requestSuccess(BaseBean response, BaseModel.LoadMode loadMode, Object tag, int currentPageNo) {
        // The tag names which presenter call produced the response, and the response is cast to
        // that call's bean type.
        switch (tag.toString()) {
            case "getTvCommon":
                TvCommonBean commonBean = (TvCommonBean) response;
                // On a missing body the hot section is hidden and commonInfo stays null, so the
                // next loadHotKeywords call requests it again.
                if (commonBean == null || commonBean.data == null) {
                    hotLl.setVisibility(View.GONE);
                    return;
                }
                StartApplication.commonInfo = commonBean;
                // commonInfo is set now, so this call builds the hot labels instead of requesting
                // again.
                loadHotKeywords();
                break;
            case "searchTvList":
                SearchTvBean searchTvBean = (SearchTvBean) response;
                // An empty list is still passed on a missing body so the adapter updates its load
                // state for this page.
                if (searchTvBean == null || searchTvBean.data == null) {
                    notifyAdapterStatus(new ArrayList<>(), loadMode, currentPageNo);
                } else {
                    notifyAdapterStatus(searchTvBean.data, loadMode, currentPageNo);
                }
                break;
        }
    }

    @OnClick({R.id.clear_iv, R.id.cancel_tv, R.id.delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                searchEt.setText("");
                break;
            case R.id.cancel_tv:
                // The label text is the mode: when it reads the search label a tap searches,
                // otherwise the screen closes.
                if (TextViewUtil.getText(cancelTv).equals("搜索")) {
                    doSearch();
                } else {
                    finish();
                }
                break;
            case R.id.delete_tv:
                confirmClearHistory();
                break;
        }
    }

    private void searchWithText(TextView tv) {
        // The flag must be set before setText, because setText fires onTextChanged at once.
        suppressTextWatch = true;
        searchEt.setText(tv.getText().toString().trim());
        KeyboardUtils.hideSoftInput(mContext);
        searchEt.clearFocus();
        doSearch();
        // Reloads the set from Prefs, which saveKeyword has just rewritten, so the new keyword
        // shows among the recent labels.
        loadRecentKeywords();
    }

    private void doSearch() {
        KeyboardUtils.hideSoftInput(mContext);
        searchEt.clearFocus();
        // A blank box shows a toast and sends nothing; otherwise the keyword is saved, the panel
        // swaps for the result list and page 1 is requested with the loading indicator.
        if (!TextViewUtil.getText(searchEt).isEmpty()) {
            saveKeyword();
            searchSv.setVisibility(View.GONE);
            frameRootView.setVisibility(View.VISIBLE);
            resultPending = true;
            searchKeyword = TextViewUtil.getText(searchEt);
            EventReporter.reportEventWithLabel(mContext, "USER_001", searchKeyword);
            requestSearch(true, 1);
        } else {
            ToastUtils.showShort("请输入搜索内容");
        }
    }

    private void showRecentLabels() {
        List<LabelsDto> list = new ArrayList<>();
        for (String text : recentKeywords) {
            list.add(new LabelsDto(text, "0"));
        }
        // Each label's text is the stored keyword title.
        latelyLv.setLabels(list, (label, position, data) -> recentLabelText(label, position, data));
        latelyLv.setOnLabelClickListener((label, data, position) -> onRecentLabelClick(label, data, position));
        latelyLv.setOnLabelSelectChangeListener((label, data, isSelect, position) -> onRecentLabelSelectChange(label, data, isSelect, position));
    }

    private static CharSequence recentLabelText(TextView label, int position, LabelsDto data) {
        return data.getLabelTitle();
    }

    /**
     * 点击最近标签
     */
    private void onRecentLabelClick(TextView label, Object data, int position) {
        // Tapping a recent label searches its text, same as a hot label.
        searchWithText(label);
    }

    /**
     * 加载最近搜索记录
     */
    private void loadRecentKeywords() {
        // An empty record means none stored (clearHistory writes an empty string); then the set in
        // memory is kept as it is.
        String json = Prefs.getSearchRecord();
        if (!json.isEmpty()) {
            recentKeywords = JsonUtil.fromJson(json, new TypeToken<Set<String>>() {
            });
        }
        // The recent section is shown only when at least one keyword is loaded.
        if (recentKeywords != null && recentKeywords.size() > 0) {
            latelyLl.setVisibility(View.VISIBLE);
            showRecentLabels();
        } else {
            latelyLl.setVisibility(View.GONE);
        }
    }

    /**
     * 保存搜索词，最多保存十五个
     */
    private void saveKeyword() {
        // At 15 entries one element, the first the set's iterator returns, is removed before
        // adding; for example 15 stored plus a new keyword gives 14 then 15.
        if (recentKeywords.size() >= 15) {
            Iterator<String> iterator = recentKeywords.iterator();
            iterator.next();
            iterator.remove();
        }
        recentKeywords.add(TextViewUtil.getText(searchEt));
        // The whole set is written back as JSON each time, overwriting the previous record.
        Prefs.setSearchRecord(JsonUtil.toJson(recentKeywords));
    }

    /**
     * 清空搜索记录
     */
    private void clearHistory() {
        // Clears the stored record, the label views and the set in memory, so nothing comes back
        // on the next load.
        Prefs.setSearchRecord("");
        latelyLv.removeAllViews();
        recentKeywords.clear();
    }

    /**
     * 确认清空历史
     */
    private void confirmClearHistory() {
        OtherUtil.getTipsDialog(mContext, "确认", "取消",
                "确认要删除吗？", new ITipsDialog() {
                    @Override
                    public void onSure(Dialog dialog) {
                        dialog.dismiss();
                        clearHistory();
                        // The reload then finds the empty record and hides the recent section.
                        loadRecentKeywords();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 加载热门标签
     */
    private void loadHotKeywords() {
        // Reads the shared common data; when it is absent the presenter fetches it, and
        // requestSuccess stores the result and calls this method again.
        tvCommon = StartApplication.commonInfo;
        if (tvCommon != null) {
            if (tvCommon.data.hot_search == null || tvCommon.data.hot_search.size() <= 0) {
                hotLl.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < tvCommon.data.hot_search.size(); i++) {
                    // Titles are appended to hotKeywords in the order the server lists them.
                    hotKeywords.add(tvCommon.data.hot_search.get(i).title);
                }
                hotLl.setVisibility(View.VISIBLE);
                showHotLabels();
            }
        } else {
            ((SearchPresenter) mPresenter).loadTvCommon();
        }
    }

    private void showHotLabels() {
        List<LabelsDto> list = new ArrayList<>();
        for (String text : hotKeywords) {
            list.add(new LabelsDto(text, "0"));
        }
        // Builds one label per hot keyword with the title as its text and tap-to-search behaviour.
        hotLv.setLabels(list, (label, position, data) -> hotLabelText(label, position, data));
        hotLv.setOnLabelClickListener((label, data, position) -> onHotLabelClick(label, data, position));
        hotLv.setOnLabelSelectChangeListener((label, data, isSelect, position) -> onHotLabelSelectChange(label, data, isSelect, position));
    }

    private static CharSequence hotLabelText(TextView label, int position, LabelsDto data) {
        return data.getLabelTitle();
    }

    private void onHotLabelClick(TextView label, Object data, int position) {
        searchWithText(label);
    }

    /**
     * showLoading is true for a new search, a page load and a retry, and false only for a refresh.
     */
    private void requestSearch(final boolean showLoading, int currentPageNo) {
        ((SearchPresenter) mPresenter).searchTvList(showLoading, currentPageNo, searchKeyword);
    }

    /**
     * Selection changes are ignored; labels act only through their click listeners.
     */
    private static void onHotLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

    }

    private static void onRecentLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

    }
}
