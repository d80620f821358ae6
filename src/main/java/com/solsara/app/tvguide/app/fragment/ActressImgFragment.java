/*
 * Shows a three-column grid of actress images that is passed in through the fragment's arguments,
 * and builds the grid only on lazy load. newInstance stores a position and a serializable list.
 * lazyLoad creates the adapter and RecyclerView, then fills the adapter from that list or shows an
 * empty view. Tapping a cell opens a preview of every image in the list, starting at the tapped
 * cell.
 */
package com.solsara.app.tvguide.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.activity.PreviewPhotoActivity;
import com.solsara.app.tvguide.app.adapter.ActressImgListAdapter;
import com.solsara.app.tvguide.app.bean.ActressImgListBean;
import com.solsara.app.tvguide.app.bean.PreviewPhotoBean;
import com.solsara.app.tvguide.utils.SerializableList;
import com.ralvatix.frame.base.fragment.FrameLazyLoadFragment;
import com.ralvatix.pictureselector.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:演员图片
 */
public class ActressImgFragment extends FrameLazyLoadFragment {


    @BindView(R.id.frame_recycleView)
    RecyclerView frameRecycleView;
    private ActressImgListAdapter adapter;


    /**
     * loadImages reads the list back under the "imgBeanList" key, so both sides must use the same
     * key.
     */
    public static ActressImgFragment newInstance(int position, SerializableList list) {
        ActressImgFragment fragment = new ActressImgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);

        bundle.putSerializable("imgBeanList", list);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_now_hot_tv;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }


    @Override
    protected void lazyLoad() {
        //初始化列表
        initRecyclerView();
        //加载data
        loadImages();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }


    private void initRecyclerView() {
        adapter = new ActressImgListAdapter();
        frameRecycleView.setHasFixedSize(true);
        // The span count 3 here matches the GridLayoutManager's 3 columns, so the 2dp spacing is
        // worked out per column.
        frameRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(2.0F), false));
        frameRecycleView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The cast assumes the RecyclerView still has its default item animator; turning off
        // change animations stops cells flashing when they are updated.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) frameRecycleView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        frameRecycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转大图预览
                openPreview(adapter.getData(), position);
            }
        });
    }

    private void loadImages() {

        // Assumes the fragment was built through newInstance; otherwise getArguments() or the list
        // is null and this line throws.
        SerializableList list    = (SerializableList) getArguments().getSerializable("imgBeanList");


        // A null or empty list shows the empty page instead of cells, and setHeaderAndEmpty(true)
        // lets it be shown together with any header.
        if (list.getArrayList() != null && list.getArrayList().size() > 0) {
            adapter.setNewData(list.getArrayList());
        } else {
            adapter.setHeaderAndEmpty(true);
            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.frame_view_page_empty, (ViewGroup) frameRecycleView.getParent(), false);
            adapter.setEmptyView(emptyView);
        }
    }


    /**
     * Preview beans are built in adapter order, so position maps one to one: tapping the third
     * cell (position 2) opens the preview at the third URL.
     */
    private void openPreview(List<ActressImgListBean.DataBean.SubDataBean> subDataBeans, int position) {
        ArrayList<PreviewPhotoBean> mPreviewPhotos = new ArrayList<>();
        for (int i = 0; i < subDataBeans.size(); i++) {
            mPreviewPhotos.add(new PreviewPhotoBean("", subDataBeans.get(i).url));
        }

        PreviewPhotoActivity.start(mActivity, mPreviewPhotos, position);
    }


}
