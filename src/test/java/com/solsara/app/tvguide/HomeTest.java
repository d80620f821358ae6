/*
 * Covers the home screen: setUp launches HomeActivity against the stub server, and most tests
 * first call hotList, which waits until HomeFragment has built its NowHotTvFragment child and that
 * list holds its first page. childFragment looks through HomeFragment's child fragments for one of
 * the asked class that has a view, so it returns null until the pager has built it, which the
 * waits rely on. The tests compare what the screen shows with the server's data and with
 * PresetData, using the static texts helper that collects non-empty TextView texts in tree order.
 */
package com.solsara.app.tvguide;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.app.activity.FilterActivity;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.SearchActivity;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.adapter.TabLayoutFragmentPagerAdapter;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.app.bean.SoonTvBean;
import com.solsara.app.tvguide.app.fragment.HomeFragment;
import com.solsara.app.tvguide.app.fragment.NowHotTvFragment;
import com.solsara.app.tvguide.app.fragment.SoonTvFragment;
import com.solsara.app.tvguide.utils.PresetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (banner, "正在热播" paged list, "即将播出" preset tab, search and filter
 * entries).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        home = AppTestSupport.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @Test
    public void homeShowsBannerAndHotListAndBannerTapOpensTheShow() {
        RecyclerView list = hotList();
        assertEquals("山河旧梦", texts(list).get(0));
        BGABanner banner = home.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The tips list the banner shows in order; item 2 below is the third.
        assertEquals(Arrays.asList("山河旧梦", "雾城疑案", "半岛咖啡馆", "第七区", "烈火长歌"), banner.getTips());

        banner.setCurrentItem(2);
        // Idling the main looper lets the banner settle on item 2 before its view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        banner.getItemView(2).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TvDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The click only records the started intent; the detail is not launched, and its id extra
        // is checked instead.
        assertEquals(6, detail.getIntExtra("id", 0));
    }

    @Test
    public void hotListLoadsMorePagesUntilTheEnd() {
        RecyclerView list = hotList();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<CommonNowHotTvBean, ?> adapter = (BaseQuickAdapter<CommonNowHotTvBean, ?>) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Pages 2 and 3: each scroll to the last item triggers the next load, and expected is a
        // fresh local per pass so the lambda can capture it.
        for (int pages = 2; pages <= 3; pages++) {
            int expected = pages * 10;
            list.scrollToPosition(adapter.getItemCount() - 1);
            AppTestSupport.waitFor("page " + pages, () -> adapter.getData().size() == expected, 10000);
        }
        // Index 10 is the first show of page 2 and index 29 the last of page 3.
        assertEquals("第七区", adapter.getData().get(10).title);
        assertEquals("雪落无声", adapter.getData().get(29).title);
        // page 4 is empty: the list stays at 30 and the load-more row says there is no more
        list.scrollToPosition(adapter.getItemCount() - 1);
        AppTestSupport.waitFor("the end of the list", () -> texts(list).contains("没有更多数据了"), 10000);
        assertEquals(30, adapter.getData().size());
    }

    @Test
    public void soonTabShowsThePresetDaysAndTheEntriesOpenSearchAndFilter() {
        hotList();
        ViewPager pager = home.findViewById(R.id.home_vp);
        assertEquals("即将播出", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        RecyclerView soon = childFragment(SoonTvFragment.class).getView().findViewById(R.id.frame_recycleView);
        AppTestSupport.waitFor("the soon list", () -> soon.getChildCount() > 0, 5000);
        List<String> expected = new ArrayList<>();
        // The expected texts are flattened from the preset days: each day's time followed by its
        // show titles; only the first four are compared with what the list has laid out.
        for (SoonTvBean.DataBean.DataBeanX day : PresetData.getSoonTvs()) {
            expected.add(day.time);
            for (SoonTvBean.DataBean.DataBeanX.ListBean show : day.list) {
                expected.add(show.title);
            }
        }
        assertEquals(expected.subList(0, 4), texts(soon).subList(0, 4));

        home.findViewById(R.id.search_csv).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce ends
        home.findViewById(R.id.category_iv).performClick();
        assertEquals(FilterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedHomeShowsOneTab() {
        hotList();
        // The mine tab is opened before recreating, yet after recreation exactly one fragment with
        // a visible view remains, the home one.
        home.findViewById(R.id.mine_rb).performClick();
        home = AppTestSupport.recreate(home);
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HomeFragment);
    }

    @Test
    public void homePagerShowsTheFragmentsItIsUpdatedWith() {
        hotList();
        ViewPager pager = home.findViewById(R.id.home_vp);
        SoonTvFragment soon = new SoonTvFragment();
        ((TabLayoutFragmentPagerAdapter) pager.getAdapter()).updateData(Arrays.<Fragment>asList(soon), Arrays.asList("即将播出"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(soon.isAdded());
        assertEquals(1, pager.getChildCount());
    }

    /**
     * The "正在热播" list once its first page has arrived.
     */
    private RecyclerView hotList() {
        // Waits twice: first for the child fragment to exist, then for its list to hold data and
        // laid-out rows.
        AppTestSupport.waitFor("the home tabs", () -> childFragment(NowHotTvFragment.class) != null, 10000);
        RecyclerView list = childFragment(NowHotTvFragment.class).getView().findViewById(R.id.frame_recycleView);
        AppTestSupport.waitFor("the hot list", () -> list.getChildCount() > 0
                && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty(), 10000);
        return list;
    }

    private <F extends Fragment> F childFragment(Class<F> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(child) && child.getView() != null) {
                        return cls.cast(child);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The non-empty texts of the TextViews under view, in tree order.
     */
    static List<String> texts(View view) {
        // The root view itself counts when it is a TextView with text; child groups are walked
        // depth-first.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
