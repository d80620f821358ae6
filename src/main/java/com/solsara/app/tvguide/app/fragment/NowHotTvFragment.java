/*
 * Lists the currently hot TV shows in a paged list that loads only when it is first made visible.
 * lazyLoad adds a thin divider and requests page 1 through NowHotTvPresenter. Paging, retry and
 * refresh also go through loadData, with the page number as the request code. Replies arrive in
 * requestSuccess, which passes the show list to the list base class, or an empty list when any
 * level of the reply is missing.
 */
package com.solsara.app.tvguide.app.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.NowHotTvPresenter;
import com.solsara.app.tvguide.app.adapter.NowHotTvAdapter;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.app.bean.NowHotTvBean;
import com.solsara.app.tvguide.widget.RecycleViewDivider;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.base.fragment.FrameSwipeListLazyLoadFragment;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.ArrayList;

public class NowHotTvFragment extends FrameSwipeListLazyLoadFragment {

    private NowHotTvAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_now_hot_tv;
    }

    @Override
    protected BasePresenter setPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Pull-to-refresh is disabled, so a swipe gesture cannot start a refresh here.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseQuickAdapter<CommonNowHotTvBean, FrameQuickHolder> setAdapter() {
        adapter = new NowHotTvAdapter();
        return adapter;
    }

    @Override
    protected void loadMoreListRequest(int currentPage) {
        loadData(true, currentPage);
    }

    @Override
    protected void onRefreshRequest() {
        loadData(false, 1);
    }

    protected NowHotTvPresenter newPresenter(){
        return new NowHotTvPresenter(this);
    }

    @Override
    protected void reRequest() {
        loadData(true, 1);
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object object, int requestCode) {
        switch (object.toString()){
            case "getTvHotList":
                NowHotTvBean bean = (NowHotTvBean) data;
                // The null checks cover the bean, its data and the tv list; any missing level
                // yields an empty page, so the loading state still ends.
                if(bean != null && bean.data != null && bean.data.tv != null){
                    notifyAdapterStatus(bean.data.tv, loadMode, requestCode);
                }else {
                    notifyAdapterStatus(new ArrayList<CommonNowHotTvBean>(), loadMode, requestCode);
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // The divider height is 0.7dp converted to pixels.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.7f), ContextCompat.getColor(mActivity, R.color.color_F0F2F5)));
        loadData(true, 1);
    }

    private void loadData(boolean showLoading, int requestCode){
        ((NowHotTvPresenter)mPresenter).loadHotTvList(showLoading, requestCode);
    }

    /**
     * Returning false leaves the status bar untouched by this fragment.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }
}
