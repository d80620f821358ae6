/*
 * Builds the home screen: a header, an image banner, and two tabs for shows now airing and shows
 * coming soon. initData and reRequest both ask HomePresenter for the common TV data.
 * requestSuccess handles the getTvCommon result by storing it in StartApplication.commonInfo,
 * filling the banner from its slider list, and only then creating the tab fragments and ViewPager.
 * The banner click handler reads that shared commonInfo by position, so the banner data and
 * commonInfo must come from the same response. A null result, data or slider hides the banner and
 * shows the network error view instead of the tabs.
 */
package com.solsara.app.tvguide.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SizeUtils;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.StartApplication;
import com.solsara.app.tvguide.app.presenter.HomePresenter;
import com.solsara.app.tvguide.app.activity.FilterActivity;
import com.solsara.app.tvguide.app.activity.SearchActivity;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.adapter.TabLayoutFragmentPagerAdapter;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.frame.base.fragment.FrameRequestFragment;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.widget.tablayout.DynamicPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:首页
 */
public class HomeFragment extends FrameRequestFragment {


    @BindView(R.id.banner)
    BGABanner banner;

    @BindView(R.id.homeHeader_ll)
    LinearLayout homeHeaderLl;
    @BindView(R.id.home_tab)
    DynamicPagerIndicator homeTab;
    @BindView(R.id.home_vp)
    ViewPager homeVp;

    /**
     * Null until initTabs runs; setupViewPager reads both, so it must not run before initTabs.
     */
    private List<Fragment> tabFragments = null;
    private List<String> tabTitles = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter setPresenter() {
        return createPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Makes the header visible when the view is set up.
        homeHeaderLl.setVisibility(View.VISIBLE);
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_color);
    }

    @Override
    protected void initData() {

        ((HomePresenter) mPresenter).loadTvCommon();
    }

    /**
     * Called on every successful load, and each call replaces the adapter, delegate and page
     * listener.
     */
    private void initBanner(BGABanner bgaBanner) {
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

                // The image load is skipped when the fragment has no activity; the target height
                // is 200dp.
                if (mActivity != null) {
                    ImageLoaderManager.getInstance().load(mActivity, ImageLoaders.loadImageSized(model, itemView, 0, SizeUtils.dp2px(200.0F)));
                }
            }
        });

        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // position indexes the slider list in commonInfo; it matches the banner image
                // because both lists are built from the slider in one loop.
                TvDetailActivity.start(mActivity, StartApplication.commonInfo.data.slider.get(position).id);

            }
        });

        bgaBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setBannerData(BGABanner bgaBanner, List<String> imgs, List<String> tips) {
        // Autoplay needs more than one image: a single slide or an empty list stays still.
        bgaBanner.setAutoPlayAble(imgs.size() > 1);
        bgaBanner.setData(imgs, tips);
    }


    /**
     * Creates new lists and new tab fragments on each call, which happens on every successful
     * load.
     */
    private void initTabs() {
        // Titles and fragments are added in pairs, so title i labels fragment i in the pager
        // adapter.
        tabTitles = new ArrayList<>();
        tabFragments = new ArrayList<>();

        tabTitles.add("正在热播");
        tabFragments.add(new NowHotTvFragment());
        tabTitles.add("即将播出");
        tabFragments.add(new SoonTvFragment());
    }

    private void setupViewPager() {
        // A limit equal to the tab count (2) keeps both tab fragments alive, so neither is rebuilt
        // on swipe.
        homeVp.setOffscreenPageLimit(tabFragments.size());
        // Uses the child fragment manager because the tab fragments are nested in this fragment.
        homeVp.setAdapter(new TabLayoutFragmentPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles));

        homeVp.setCurrentItem(0);
        // The indicator is attached after the adapter is set, so it can read the titles.
        homeTab.setViewPager(homeVp);
    }


    @OnClick({R.id.search_csv, R.id.category_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.search_csv:
                SearchActivity.start(mActivity);
                break;
            case R.id.category_iv:
                FilterActivity.start(mActivity);
                break;
            default:
                break;
        }
    }

    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void reRequest() {
        ((HomePresenter) mPresenter).loadTvCommon();
    }

    @Override
    public void requestSuccess(BaseBean baseBean, BaseModel.LoadMode loadMode, Object tag, int requestId) {


        // tag must be non-null; any other tag is ignored.
        switch (tag.toString()) {

            case "getTvCommon":

                TvCommonBean tvCommonBean = (TvCommonBean) baseBean;
                if (tvCommonBean != null && tvCommonBean.data != null) {

                    // Stored before the banner is built so the click delegate can read slider ids
                    // from it.
                    StartApplication.commonInfo = tvCommonBean;
                    // An empty but non-null slider still takes this path: the banner gets no
                    // images, autoplay stays off, and the tabs are still built.
                    if (tvCommonBean.data.slider != null) {
                        banner.setVisibility(View.VISIBLE);
                        List<String> imagePath = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        for (int i = 0; i < tvCommonBean.data.slider.size(); i++) {

                            imagePath.add(tvCommonBean.data.slider.get(i).img);
                            titles.add(tvCommonBean.data.slider.get(i).title);
                        }
                        initBanner(banner);
                        setBannerData(banner, imagePath, titles);
                        // The tabs are created only on this path, so a failed or slider-less
                        // response leaves the pager without an adapter.
                        initTabs();
                        setupViewPager();
                    } else {
                        // Hides the banner and shows the error view when the response has data but
                        // no slider.
                        banner.setVisibility(View.GONE);
                        showNetErrorView(tag);
                    }
                } else {

                    // Same as above for a null response or null data, so reRequest can retry from
                    // the error view.
                    banner.setVisibility(View.GONE);
                    showNetErrorView(tag);
                }


                break;

            default:
                break;
        }
    }

}
