/*
 * Lists collected TV entries loaded through MineCollectPresenter, with an edit mode for selecting
 * and removing entries. The swipe-list base drives loading through loadMoreListRequest,
 * onRefreshRequest and reRequest, which all go through requestList. Replies arrive in
 * requestSuccess, keyed by a tag string. The header button toggles edit mode, keeping the editing
 * flag, button label, operation bar and the adapter's select mode in step. Delete asks for
 * confirmation, then sends the selected ids as one comma-joined string through addCollect. Its
 * success reloads page one, and each reload clears the selection and forces edit mode off.
 */
package com.solsara.app.tvguide.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.MineCollectPresenter;
import com.solsara.app.tvguide.app.adapter.NowHotTvAdapter;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.app.bean.NowHotTvBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.blankj.utilcode.util.ToastUtils;
import com.solsara.app.tvguide.widget.RecycleViewDivider;
import com.ralvatix.frame.base.FrameQuickHolder;
import com.ralvatix.frame.base.activity.FrameSwipeListActivity;
import com.ralvatix.frame.impl.ITipsDialog;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.mvp.bean.EventBean;
import com.ralvatix.frame.util.OtherUtil;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivity extends FrameSwipeListActivity {

    @BindView(R.id.other_tv)
    TextView otherTv;
    @BindView(R.id.operation_ll)
    LinearLayout operationLl;

    private NowHotTvAdapter adapter;

    @Override
    protected BasePresenter setPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        // The bundle is empty, so the screen starts with no extras; the context is cast to
        // Activity, so a non-Activity context throws ClassCastException.
        Bundle bundle = new Bundle();
        new ActivityNavigator.ActivityIntentBuilder((Activity) context)
                .setTarget(MineCollectActivity.class)
                .setExtras(bundle)
                .setFinishCurrent(false).start();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        AppCommon.initTitleBar(mContext, "我的收藏", R.color.color_FFFFFF, R.color.theme_color, R.mipmap.back_white,
                Gravity.CENTER, true);
        otherTv.setVisibility(View.VISIBLE);
        otherTv.setText("编辑");
        otherTv.setTextColor(OtherUtil.getResInt(R.color.c_FFFFFF));
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_color);
    }

    @Override
    protected void initData() {
        // Swipe-to-refresh is turned off; the list is reloaded instead by sticky events, reRequest
        // and successful deletes.
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.7f),
                ContextCompat.getColor(mContext, R.color.color_F0F2F5)));
        // Uses the adapter field that setAdapter assigned; if setAdapter had not run yet, this
        // would pass null.
        mRecyclerView.setAdapter(adapter);
        requestList(true, 1);
    }

    @OnClick({R.id.other_tv, R.id.delete_cstv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_cstv:
                confirmDelete();
                break;
            case R.id.other_tv:
                // The empty check runs before toggling in either direction, so an empty list can
                // neither enter nor leave edit mode by this button.
                if (adapter.getData().size() == 0) {
                    ToastUtils.showShort("暂无可编辑数据哦!");
                    return;
                }
                toggleEditMode();
                break;
        }

    }


    @Override
    protected BaseQuickAdapter<CommonNowHotTvBean, FrameQuickHolder> setAdapter() {
        adapter = new NowHotTvAdapter();
        return adapter;
    }

    @Override
    protected void loadMoreListRequest(int pageNo) {
        // Later pages are fetched with the progress indicator shown, the same as the first load.
        requestList(true, pageNo);
    }

    @Override
    protected void onRefreshRequest() {
        requestList(false, 1);
    }

    protected MineCollectPresenter newPresenter() {
        return new MineCollectPresenter(this);
    }

    @Override
    protected void reRequest() {
        requestList(true, 1);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true registers the activity with the event bus, without which
        // receiveStickyEvent is not delivered.
        return true;
    }


    @Override
    public void receiveStickyEvent(EventBean eventBean) {
        super.receiveStickyEvent(eventBean);
        // Only event code 1 reloads page one; any other code is left to the base handler.
        if (eventBean.getCode() == 1) {
            requestList(true, 1);
        }
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag, int pageNo) {
        // The tag names the request that finished; unknown tags are ignored, and a null tag would
        // throw on toString.
        switch (tag.toString()) {
            case "getTvCollectList":
                NowHotTvBean nowHotTvBean = (NowHotTvBean) data;
                // A missing body, data or tv list is treated as an empty page, so the adapter is
                // still notified for this pageNo.
                if (nowHotTvBean != null && nowHotTvBean.data != null && nowHotTvBean.data.tv != null) {
                    notifyAdapterStatus(nowHotTvBean.data.tv, loadMode, pageNo);
                } else {
                    notifyAdapterStatus(new ArrayList<>(), loadMode, pageNo);
                }
                // leave edit mode after the list reloads
                adapter.selectedTvs.clear();
                // Forcing editing to true makes the following toggle always take its leave branch,
                // whatever state edit mode was in before.
                editing = true;
                toggleEditMode();
                break;
            case "postCollect":
                // After addCollect succeeds, page one is reloaded; that reply then clears the
                // selection and exits edit mode.
                requestList(true, 1);
                break;
        }
    }

    @Override
    public void needResertLogin(int errorType, Object tag) {
        super.needResertLogin(errorType, tag);
        // After the base class handles the re-login, the failed request is retried by tag.
        switch (tag.toString()) {
            case "getTvCollectList":
                requestList(true, 1);
                break;
            case "postCollect":
                // The retry rebuilds the id string from the adapter's current selection rather
                // than reusing the first request's string.
                deleteSelected();
                break;
        }
    }


    /**
     * True while select mode is shown; changed by toggleEditMode and forced true just before the
     * reload-time toggle.
     */
    private boolean editing = false;

    private void requestList(boolean isShowProgress, int nowPage) {
        ((MineCollectPresenter) mPresenter).loadCollectList(isShowProgress, nowPage);
    }

    private void toggleEditMode() {
        if (editing) {
            otherTv.setText("编辑");
            operationLl.setVisibility(View.GONE);
            editing = false;
            adapter.setSelectMode(false);
        } else {
            otherTv.setText("取消");
            operationLl.setVisibility(View.VISIBLE);
            editing = true;
            adapter.setSelectMode(true);
        }
    }


    private void confirmDelete() {
        // Only onSure deletes; both buttons dismiss the dialog first.
        OtherUtil.getTipsDialog(mContext, "确认", "取消", "确认要删除吗？", new ITipsDialog() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
                deleteSelected();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void deleteSelected() {
        // Joins ids with commas and no trailing comma: ids 5, 9 and 12 give "5,9,12", one id gives
        // "5", and an empty selection sends an empty string.
        StringBuffer tvids = new StringBuffer();
        // The selection is copied into a list so it can be walked by index.
        List<CommonNowHotTvBean> selectList = new ArrayList<>(adapter.selectedTvs);
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                tvids.append(selectList.get(i).id);
            } else {
                tvids.append(selectList.get(i).id);
                tvids.append(",");
            }
        }
        ((MineCollectPresenter) mPresenter).addCollect(tvids.toString());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_collect;
    }

    @Override
    protected int getNetErrorView() {
        return R.layout.frame_view_page_neterror1;
    }
}
