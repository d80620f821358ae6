/*
 * Shows a person's image gallery as swipeable tabs, one tab per distinct image name. start passes
 * an id extra, and initData and reRequest both call loadData, which asks the ActressImgPresenter
 * for that id's images. The answer comes back through requestSuccess under the tag
 * "getActressImgList". There, groupByName buckets the flat image list by name, writes the total
 * count into the title bar, and hands the groups to buildTabs and then setupViewPager. The
 * fragments and titles lists are filled only at that point, so they stay null until the first
 * successful response.
 */
package com.solsara.app.tvguide.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.ActressImgPresenter;
import com.solsara.app.tvguide.app.adapter.TabLayoutFragmentPagerAdapter;
import com.solsara.app.tvguide.app.bean.ActressImgDataListBean;
import com.solsara.app.tvguide.app.bean.ActressImgListBean;
import com.solsara.app.tvguide.app.fragment.ActressImgFragment;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.utils.SerializableList;
import com.ralvatix.frame.base.activity.FrameRequestActivity;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.widget.tablayout.DynamicPagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection", "CanBeFinal", "unchecked"})
public class ActressImgActivity extends FrameRequestActivity {

    @BindView(R.id.actress_tab)
    DynamicPagerIndicator actressTab;
    @BindView(R.id.actress_vp)
    ViewPager actressVp;

    // These two lists run in parallel: the page at index k has the title titles.get(k). buildTabs
    // replaces both lists whole on each call.
    private List<Fragment> fragments = null;
    private List<String> titles = null;

    @NonNull
    @Override
    protected BasePresenter setPresenter() {
        // loadData casts mPresenter to ActressImgPresenter, and that cast holds because the
        // presenter always comes from createPresenter.
        return createPresenter();
    }

    // The context is cast to Activity, so callers must pass an activity. The id travels as the
    // "id" extra, which loadData reads back with 0 as the default when it is absent.
    public static void start(Context context, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        new ActivityNavigator.ActivityIntentBuilder((Activity) context).setTarget(ActressImgActivity.class).setExtras(bundle).setFinishCurrent(false).start();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppCommon.initTitleBar(mContext, "", R.color.color_FFFFFF, R.color.theme_color, R.mipmap.back_white, Gravity.LEFT | Gravity.CENTER_VERTICAL, true);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_color);
    }

    @Override
    protected void initData() {
        loadData();
    }

    // Walks the groups from last to first, so tab 0 shows the last group, yet each fragment gets
    // its original list index i. With three groups, tab 0 holds group 2 and is created with index
    // 2. Each group's images are copied into a fresh ArrayList inside a SerializableList before
    // the fragment is built.
    private void buildTabs(List<ActressImgListBean.DataBean> list) {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            titles.add(list.get(i).title);
            SerializableList serializableList = new SerializableList();
            serializableList.setArrayList(new ArrayList<>(list.get(i).subData));
            fragments.add(ActressImgFragment.newInstance(i, serializableList));
        }
    }

    private void setupViewPager() {
        // Keeps every page alive, so fragments are not rebuilt while swiping. With no groups this
        // passes 0, which ViewPager raises to its minimum of 1.
        actressVp.setOffscreenPageLimit(fragments.size());
        actressVp.setAdapter(new TabLayoutFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        actressVp.setCurrentItem(0);
        // The indicator is attached last, once the pager has its adapter and its first page.
        actressTab.setViewPager(actressVp);
    }

    @NonNull
    protected ActressImgPresenter createPresenter() {
        return new ActressImgPresenter(this);
    }

    @Override
    protected void reRequest() {
        loadData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode mode, Object tag, int requestCode) {

        switch (tag.toString()) {
            case "getActressImgList":
                ActressImgDataListBean bean = (ActressImgDataListBean) data;

                // A null bean or a null list shows the empty view. An empty but non-null list
                // still goes through groupByName and yields no tabs.
                if (bean != null && bean.data != null) {
                    groupByName(bean);
                } else {
                    showEmptyView(true);
                }

                break;

            default:
                break;
        }
    }

    private void loadData() {
        ((ActressImgPresenter) mPresenter).loadActressImages(getIntent().getIntExtra("id", 0));
    }

    private void groupByName(ActressImgDataListBean bean) {
        // Keys are names, so duplicate names collapse into one entry. The map only supplies the
        // distinct names, and HashMap iteration order, not response order, decides the tab order.
        Map<String, ActressImgListBean.DataBean> map = new HashMap<>();
        for (int i = 0; i < bean.data.size(); i++) {
            ActressImgListBean.DataBean dataBean = new ActressImgListBean.DataBean();
            dataBean.title = bean.data.get(i).name;

            map.put(bean.data.get(i).name, dataBean);
        }

        List<ActressImgListBean.DataBean> dataList = new ArrayList<>();
        // For each distinct name, rescans the whole list and copies the name, url and type of
        // every match, so the cost is distinct names times items. Example: names A, B, A give
        // group A with two images and group B with one.
        for (ActressImgListBean.DataBean entry : map.values()) {
            List<ActressImgListBean.DataBean.SubDataBean> subDataList = new ArrayList<>();
            for (int i = 0; i < bean.data.size(); i++) {
                if (bean.data.get(i).name.equals(entry.title)) {
                    ActressImgListBean.DataBean.SubDataBean subBean =
                            new ActressImgListBean.DataBean.SubDataBean();
                    subBean.name = bean.data.get(i).name;
                    subBean.url = bean.data.get(i).url;
                    subBean.type = bean.data.get(i).type;

                    subDataList.add(subBean);
                }
            }

            ActressImgListBean.DataBean dataBean = new ActressImgListBean.DataBean();
            dataBean.title = entry.title;
            dataBean.subData = subDataList;

            dataList.add(dataBean);
        }

        TextView titleView = findViewById(R.id.title_tv);
        // The count covers every image in the response, not the number of groups, so A, B, A shows
        // 3.
        titleView.setText("全部剧照(" + bean.data.size() + ")张");

        buildTabs(dataList);
        setupViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_actress_img;
    }

}
