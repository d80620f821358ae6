/*
 * Lists a title's cast and crew grouped by job under pinned section headers. start passes an id,
 * and initData builds the RecyclerView before calling loadData, which asks ActressListPresenter
 * for that id's people; reRequest repeats the load. Responses tagged "getActressList" reach
 * groupByJob, which flattens the people into header and item rows for ActressListAdapter, or shows
 * an empty view.
 */
package com.solsara.app.tvguide.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.ActressListPresenter;
import com.solsara.app.tvguide.app.adapter.ActressListAdapter;
import com.solsara.app.tvguide.app.bean.ActressListBean;
import com.solsara.app.tvguide.app.bean.PinnedHeaderEntity;
import com.solsara.app.tvguide.utils.AppCommon;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.ralvatix.frame.base.activity.FrameRequestActivity;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class ActressListActivity extends FrameRequestActivity {

    @BindView(R.id.frame_recycleView)
    RecyclerView frameRecycleView;

    /**
     * Created in initRecyclerView and written to by groupByJob. The recycler view must therefore
     * be set up before any response arrives, which is why initData calls initRecyclerView before
     * loadData.
     */
    private ActressListAdapter adapter;

    @Override
    @NonNull
    protected BasePresenter setPresenter() {
        return createPresenter();
    }

    /**
     * Callers must pass an Activity, since the context is cast. loadData reads the id back with 0
     * as the default.
     */
    public static void start(Context context, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        new ActivityNavigator.ActivityIntentBuilder((Activity) context).setTarget(ActressListActivity.class).setExtras(bundle).setFinishCurrent(false).start();
    }


    @Override
    protected void init(Bundle bundle) {
        AppCommon.initTitleBar(mContext, "全部演职员", R.color.color_FFFFFF, R.color.theme_color, R.mipmap.back_white, Gravity.CENTER, true);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_color);
    }

    @Override
    protected void initData() {
        initRecyclerView();
        loadData();
    }

    @NonNull
    protected ActressListPresenter createPresenter() {
        return new ActressListPresenter(this);
    }

    @Override
    protected void reRequest() {
        loadData();
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode mode, Object tag, int requestCode) {

        switch (tag.toString()) {
            case "getActressList":
                ActressListBean bean = (ActressListBean) data;
                if (bean != null && bean.data != null) {
                    groupByJob(bean);
                } else {
                    showEmptyView(true);
                }

                break;

            default:
                break;
        }
    }

    private void initRecyclerView() {
        adapter = new ActressListAdapter(new ArrayList());
        frameRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Clicks and long clicks check the row type on the activity's adapter field. They reach it
        // through ActressListActivity.this because the callback parameter of the same name shadows
        // the field.
        frameRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only item rows react. Header rows are skipped.
                if (ActressListActivity.this.adapter.getItemViewType(position) == ActressListAdapter.TYPE_ITEM) {
                    PinnedHeaderEntity pinnedHeaderEntity = (PinnedHeaderEntity)
                            ActressListActivity.this.adapter.getData().get(position);

                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (ActressListActivity.this.adapter.getItemViewType(position) == ActressListAdapter.TYPE_ITEM) {
                    PinnedHeaderEntity pinnedHeaderEntity = (PinnedHeaderEntity)
                            ActressListActivity.this.adapter.getData().get(position);

                }
            }
        });

        // pins the header rows
        frameRecycleView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(ActressListAdapter.TYPE_HEADER).create());
        frameRecycleView.setAdapter(adapter);
    }

    private void loadData() {
        ((ActressListPresenter) mPresenter).loadActressList(getIntent().getIntExtra("id", 0));
    }

    private void groupByJob(ActressListBean bean) {
        // Only the distinct job names matter here. Duplicates overwrite one another, and HashMap
        // iteration order sets the order of the sections.
        Map<String, ActressListBean.DataBean> map = new HashMap<>();
        for (int i = 0; i < bean.data.size(); i++) {
            ActressListBean.DataBean dataBean = new ActressListBean.DataBean();
            dataBean.job = bean.data.get(i).job;

            map.put(bean.data.get(i).job, dataBean);
        }

        List<PinnedHeaderEntity<ActressListBean.DataBean>> dataList = new ArrayList<>();
        int lastSize = 0;
        // lastSize marks where the current job's rows start. Items are appended first, then the
        // header is inserted at lastSize with the count of just those items, and finally lastSize
        // moves past the whole section, header included.
        for (ActressListBean.DataBean entry : map.values()) {
            for (int i = 0; i < bean.data.size(); i++) {
                if (bean.data.get(i).job.equals(entry.job)) {
                    // Each row gets its own copy of the person's fields rather than sharing the
                    // response object.
                    ActressListBean.DataBean dataBean = new ActressListBean.DataBean();
                    dataBean.id = bean.data.get(i).id;
                    dataBean.name = bean.data.get(i).name;
                    dataBean.cover = bean.data.get(i).cover;
                    dataBean.gname = bean.data.get(i).gname;
                    dataBean.person_id = bean.data.get(i).person_id;
                    dataBean.job = bean.data.get(i).job;
                    dataBean.player = bean.data.get(i).player;

                    dataList.add(new PinnedHeaderEntity<>(dataBean, ActressListAdapter.TYPE_ITEM, entry.job));
                }
            }

            // header row in front of this job's items, showing the job and its item count
            PinnedHeaderEntity<ActressListBean.DataBean> headerInfoEntity = new
                    PinnedHeaderEntity<>(null, ActressListAdapter.TYPE_HEADER, entry.job
                    + "   " + (dataList.size() - lastSize));
            // Example: jobs X, Y, X, with X visited first. X's two rows land at 0 and 1, its
            // header with count 2 goes in at 0, and lastSize becomes 3. Y's row lands at 3, its
            // header with count 1 goes in at 3, and lastSize becomes 5.
            dataList.add(lastSize, headerInfoEntity);
            lastSize = dataList.size();
        }

        // Every distinct job adds at least its header, so the list is empty only when the response
        // list was empty. In that case the adapter shows an inflated empty layout instead. The
        // layout takes its parameters from the recycler's parent but is not attached to it.
        if (dataList.size() > 0) {
            adapter.setNewData(dataList);
        } else {
            adapter.setHeaderAndEmpty(true);
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.frame_view_page_empty,
                    (ViewGroup) frameRecycleView.getParent(), false);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_actress_list;
    }
}
