/*
 * Shows a paged, pull-to-refresh list of hot news items and opens a tapped item's detail page in a
 * web activity. Every load goes through loadData to HotPresenter. Results return through
 * requestSuccess, which stores the detail URL prefix and the image prefix and suffix from the
 * response before it hands the rows to the list base class. The page number doubles as the request
 * code, so page 1 serves the first load, retries, refresh and the reload after login.
 */
package com.solsara.app.tvguide.app.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.HotPresenter;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.adapter.HotAdapter;
import com.solsara.app.tvguide.app.bean.HotBean;
import com.solsara.app.tvguide.utils.EventReporter;
import com.solsara.app.tvguide.widget.RecycleViewDivider;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.base.fragment.FrameSwipeListFragment;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.immersionbar.lib.ImmersionBar;

import java.util.ArrayList;

public class HotFragment extends FrameSwipeListFragment {

    @BindView(R.id.hotHeader_ll)
    LinearLayout hotHeaderLl;

    private HotAdapter adapter;
    /**
     * Empty until the first successful response, so a tap before that builds a URL from the item
     * id alone.
     */
    private String detailUrlPrefix = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected BasePresenter setPresenter() {
        return newPresenter();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        hotHeaderLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.theme_color);
    }


    @Override
    protected void initData() {
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(10f), ContextCompat.getColor(mActivity, R.color.color_F0F2F5)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotBean.DataBean.NewsBean item = (HotBean.DataBean.NewsBean) adapter.getData().get(position);
                // The detail URL is the prefix from the latest response followed by the item's
                // nid, so prefix P and nid 42 give P42.
                String url = detailUrlPrefix + item.nid;
                AgentWebActivity.open(mActivity, url, new Bundle());
                EventReporter.reportEventWithLabel(mActivity, "USER_003", "热剧热点详情");
            }
        });
        loadData(true, 1);
        EventReporter.reportEventWithLabel(mActivity, "USER_003", "热剧热点");
    }

    @Override
    protected BaseQuickAdapter<HotBean.DataBean.NewsBean, FrameQuickHolder> setAdapter() {
        adapter = new HotAdapter();
        return adapter;
    }

    @Override
    protected void loadMoreListRequest(int currentPage) {
        loadData(true, currentPage);
    }

    @Override
    protected void onRefreshRequest() {
        // Refresh passes false so no loading indicator is shown, unlike the first load, paging and
        // retry, which all pass true.
        loadData(false, 1);
    }

    protected HotPresenter newPresenter() {
        return new HotPresenter(this);
    }

    @Override
    protected void reRequest() {
        loadData(true, 1);
    }

    @Override
    public void needResertLogin(int requestCode, Object object) {
        super.needResertLogin(requestCode, object);
        // After the base class handles the re-login, page 1 is fetched again with the loading
        // state shown.
        loadData(true, 1);
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object object, int requestCode) {
        // The object is the request tag; only getTvHotNews is handled and any other tag is
        // ignored.
        switch (object.toString()) {
            case "getTvHotNews":
                HotBean hotNewsBean = (HotBean) data;
                if (hotNewsBean.data != null && hotNewsBean.data.news != null) {
                    detailUrlPrefix = hotNewsBean.data.nUrl;
                    String imgPrefix = hotNewsBean.data.iUrl;
                    String imgSuffix = hotNewsBean.data.imgStyle != null ? hotNewsBean.data.imgStyle.t : "";
                    // Image prefix and suffix are set before the rows reach the adapter, so rows
                    // bound from this batch use the new values; a missing imgStyle gives an empty
                    // suffix.
                    adapter.setImgSuffix(imgSuffix);
                    adapter.setImgPrefix(imgPrefix);
                    notifyAdapterStatus(hotNewsBean.data.news, loadMode, requestCode);
                } else {
                    // A response without data or news still reports an empty list, so the base
                    // class can end the loading or paging state for this request.
                    notifyAdapterStatus(new ArrayList<HotBean.DataBean.NewsBean>(), loadMode, requestCode);
                }
                break;
        }
    }

    private void loadData(boolean showLoading, int requestCode) {
        ((HotPresenter) mPresenter).loadHotNews(showLoading, requestCode);
    }
}
