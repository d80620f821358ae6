/*
 * Shared list-page plumbing for the activity and fragment list bases. setup gives the RecyclerView
 * a vertical linear layout and attaches the adapter, load-more listener and refresh listener.
 * After that, each request result goes through notifyAdapter, which replaces or appends data and
 * sets the load-more footer, or through requestFail. Whether another page may exist is judged only
 * from the size of the returned page.
 */
package com.ralvatix.frame.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvatix.frame.mvp.BaseModel;
import com.solsara.app.tvguide.R;

import java.util.List;

/**
 * 列表页（frame_recycleView + frame_swipeRefreshLayout）的公共操作
 */
public class FrameListHelper {

    /**
     * 每页条数，返回少于此数即为最后一页
     */
    public static final int PAGE_SIZE = 10;

    public static void setup(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter,
                             BaseQuickAdapter.RequestLoadMoreListener loadMoreListener,
                             SwipeRefreshLayout.OnRefreshListener refreshListener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // The RecyclerView is passed with the listener so load-more is tied to this list.
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 加载更多时追加，否则替换数据；paged为false时不再加载更多。首页为空时显示空数据视图
     */
    public static <T> void notifyAdapter(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
                                         BaseQuickAdapter<T, FrameQuickHolder> adapter, List<T> list,
                                         BaseModel.LoadMode loadMode, boolean paged) {
        if (loadMode == BaseModel.LoadMode.MORE) {
            adapter.addData(list);
        } else {
            adapter.setNewData(list);
        }
        // Stops the pull-to-refresh spinner for every load mode, including load-more results.
        swipeRefreshLayout.setRefreshing(false);
        // Footer state: an unpaged list ends at once with the footer hidden; a page shorter than
        // PAGE_SIZE, e.g. 7 items, ends paging; a full page of 10 leaves load-more enabled for the
        // next page.
        if (!paged) {
            adapter.loadMoreEnd(true);
        } else if (list.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // Only a first or refresh load can show the empty view; an empty load-more result keeps
        // the existing rows.
        if (loadMode != BaseModel.LoadMode.MORE && list.isEmpty()) {
            adapter.setHeaderAndEmpty(true);
            adapter.setEmptyView(LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.frame_view_page_empty, (ViewGroup) recyclerView.getParent(), false));
        }
    }

    /**
     * A load-more failure puts the footer into its failed state; first and refresh failures only
     * stop the spinner.
     */
    public static void requestFail(SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter, BaseModel.LoadMode loadMode) {
        swipeRefreshLayout.setRefreshing(false);
        if (loadMode == BaseModel.LoadMode.MORE) {
            adapter.loadMoreFail();
        }
    }
}
