/*
 * Shows upcoming TV shows grouped by day, built from PresetData rather than fetched. The presenter
 * is created but no request is made, and refresh, paging, retry and requestSuccess do nothing.
 * lazyLoad flattens the day groups into one list of header and show entries and hands it to the
 * list base class as a first load.
 */
package com.solsara.app.tvguide.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.SoonTvPresenter;
import com.solsara.app.tvguide.app.adapter.SoonTvAdapter;
import com.solsara.app.tvguide.app.bean.SoonTvBean;
import com.solsara.app.tvguide.app.bean.SoonTvSectionBean;
import com.solsara.app.tvguide.utils.PresetData;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.base.fragment.FrameSwipeListLazyLoadFragment;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SoonTvFragment extends FrameSwipeListLazyLoadFragment {
    /**
     * Null until lazyLoad runs, so the adapter is created with no data and receives rows only
     * through notifyAdapterStatus.
     */
    private List<SoonTvSectionBean> sectionList = null;
    private SoonTvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_soon_tv;
    }

    @Override
    protected BasePresenter setPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseQuickAdapter<SoonTvSectionBean, FrameQuickHolder> setAdapter() {
        adapter = new SoonTvAdapter(R.layout.item_soon_tv, R.layout.item_soon_tv_header, sectionList, mActivity);
        return adapter;
    }

    @Override
    protected void loadMoreListRequest(int currentPage) {
    }

    @Override
    protected void onRefreshRequest() {

    }

    protected SoonTvPresenter newPresenter() {
        return new SoonTvPresenter(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object object, int requestCode) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off after the super call, since onRefreshRequest has no action
        // here.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void lazyLoad() {
        mRecyclerView.setAdapter(adapter);
        sectionList = new ArrayList<>();
        // 每天一个分组标题，其后是当天的剧集
        List<SoonTvBean.DataBean.DataBeanX> soonTvs = PresetData.getSoonTvs();
        for (int i = 0; i < soonTvs.size(); i++) {
            String day = soonTvs.get(i).time;
            // For two days with 3 and 2 shows, the list gets 7 entries: header, 3 shows, header, 2
            // shows.
            sectionList.add(new SoonTvSectionBean(true, day));
            for (SoonTvBean.DataBean.DataBeanX.ListBean tv : soonTvs.get(i).list) {
                SoonTvSectionBean item = new SoonTvSectionBean(false, tv.title);
                // The show bean is attached to its entry so the adapter can bind its fields;
                // headers carry only the day text.
                item.t = tv;
                sectionList.add(item);
            }
        }

        // The list is passed without a request code, unlike in the network-backed lists.
        notifyAdapterStatus(sectionList, BaseModel.LoadMode.FIRST);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }
}
