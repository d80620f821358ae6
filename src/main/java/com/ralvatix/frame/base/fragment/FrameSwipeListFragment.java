/*
 * Fragment base for paged lists with pull-to-refresh. It wires frame_recycleView and
 * frame_swipeRefreshLayout from the page view through FrameListHelper and keeps the last loaded
 * page. Scrolling to the end requests the page after it. Subclasses report results through
 * notifyAdapterStatus and failures through requestFail.
 */
package com.ralvatix.frame.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvatix.frame.base.FrameListHelper;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.solsara.app.tvguide.R;

import java.util.List;

/**
 * 下拉刷新、加载更多列表Fragment基类
 */
public abstract class FrameSwipeListFragment<P extends BasePresenter, T> extends FrameRequestFragment<P> {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseQuickAdapter<T, FrameQuickHolder> adapter;
    /**
     * 最后加载的页码
     */
    private int page = 1;

    @Override
    protected void initFrame(View pageView) {
        super.initFrame(pageView);
        mRecyclerView = pageView.findViewById(R.id.frame_recycleView);
        mSwipeRefreshLayout = pageView.findViewById(R.id.frame_swipeRefreshLayout);
        adapter = setAdapter();
        // page is read when load-more fires, so the request is for one past the last reported
        // page; e.g. after page 2 is reported, it asks for 3.
        FrameListHelper.setup(mRecyclerView, mSwipeRefreshLayout, adapter,
                () -> loadMoreListRequest(page + 1), this::onRefreshRequest);
    }

    protected abstract BaseQuickAdapter<T, FrameQuickHolder> setAdapter();

    /**
     * @param page 要加载的页码
     */
    protected abstract void loadMoreListRequest(int page);

    protected abstract void onRefreshRequest();

    public void notifyAdapterStatus(List<T> list, BaseModel.LoadMode loadMode, int page) {
        // The paged overload is the only one that updates page; a refresh that reports 1 starts
        // counting again.
        this.page = page;
        FrameListHelper.notifyAdapter(mRecyclerView, mSwipeRefreshLayout, adapter, list, loadMode, true);
    }

    /**
     * 不分页
     */
    public void notifyAdapterStatus(List<T> list, BaseModel.LoadMode loadMode) {
        // The unpaged overload leaves page alone and ends load-more at once.
        FrameListHelper.notifyAdapter(mRecyclerView, mSwipeRefreshLayout, adapter, list, loadMode, false);
    }

    @Override
    public void requestFail(BaseModel.LoadMode loadMode) {
        // Stops refreshing, and puts a failed load-more footer into its failed state.
        FrameListHelper.requestFail(mSwipeRefreshLayout, adapter, loadMode);
    }
}
