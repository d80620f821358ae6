/*
 * Drives the home, search and filter screens into their network-error, load-more-failure and empty
 * states, then checks that each retry recovers. A test breaks a request by pointing one or more
 * static ApiUrls addresses at a loopback port that setUp bound and then released, so those
 * requests fail to connect. Before tapping the retry view, the test writes the real address back.
 * setUp saves all four addresses before any test changes them, and restoreAddresses writes them
 * back after every test. The helpers find views by exact text in the view tree and read show
 * titles straight from the adapter's data.
 */
package com.solsara.app.tvguide;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.FilterActivity;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.SearchActivity;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Loading, empty and network-error states, and the retry (reRequest) from the error view.
 * A request is made to fail by pointing its address at a closed loopback port; the addresses are
 * restored after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class PageStatesTest {

    /**
     * Real addresses, captured in setUp before any test overwrites the static fields; the retry
     * steps and restoreAddresses put these values back.
     */
    private String commonUrl;
    private String hotUrl;
    private String searchUrl;
    private String filterUrl;
    /**
     * Address on a loopback port with no listener, so every request sent to it fails with a
     * connection error.
     */
    private String closed;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        commonUrl = ApiUrls.tvCommonUrl;
        hotUrl = ApiUrls.tvHotListUrl;
        searchUrl = ApiUrls.searchTvUrl;
        filterUrl = ApiUrls.filterTvUrl;
        // Port 0 lets the OS pick a free port, and try-with-resources closes the socket as soon as
        // its number is read, which leaves a known port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = "http://127.0.0.1:" + socket.getLocalPort() + "/closed";
        }
    }

    /**
     * Runs after each test, even one whose assertion failed, so later tests start with the real
     * addresses rather than the closed one.
     */
    @After
    public void restoreAddresses() {
        ApiUrls.tvCommonUrl = commonUrl;
        ApiUrls.tvHotListUrl = hotUrl;
        ApiUrls.searchTvUrl = searchUrl;
        ApiUrls.filterTvUrl = filterUrl;
    }

    @Test
    public void homeAndItsHotListShowTheNetErrorAndRetry() {
        // Both the page's common request and its hot list request fail, so the page-level error
        // view shows and the banner stays hidden.
        ApiUrls.tvCommonUrl = closed;
        ApiUrls.tvHotListUrl = closed;
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View retry = waitForNetError(home);
        assertFalse(home.findViewById(R.id.banner).isShown());

        // Only the common address is restored, so the retry loads the banner while the hot list
        // keeps failing and shows its own error view inside the pager.
        ApiUrls.tvCommonUrl = commonUrl;
        retry.performClick();
        // the banner is back; the hot list inside the pager fails on its own
        View listRetry = waitForNetError(home);
        assertTrue(home.findViewById(R.id.banner).isShown());

        ApiUrls.tvHotListUrl = hotUrl;
        listRetry.performClick();
        RecyclerView list = home.findViewById(R.id.frame_recycleView);
        // Ten titles is the first page; the first title confirms that the data came from the
        // restored address.
        AppTestSupport.waitFor("the hot list", () -> titles(list).size() == 10, 10000);
        assertEquals("山河旧梦", titles(list).get(0));
        assertTrue(list.isShown());
    }

    @Test
    public void failedLoadMoreOffersARetryRow() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppTestSupport.waitFor("the hot list", () -> home.findViewById(R.id.frame_recycleView) != null
                && titles(home.findViewById(R.id.frame_recycleView)).size() == 10, 10000);
        RecyclerView list = home.findViewById(R.id.frame_recycleView);
        // The address is broken only after page one has loaded, so only the load-more request
        // fails; scrolling to the last row triggers it.
        ApiUrls.tvHotListUrl = closed;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.waitFor("the failed row", () -> find(list, "加载失败，点击重试") != null, 10000);
        // The failed page adds no items, so the list keeps its ten shows.
        assertEquals(10, titles(list).size());

        ApiUrls.tvHotListUrl = hotUrl;
        // Tapping the failure row sends the page-2 request again: 10 + 10 = 20 titles, and the
        // first page-2 show sits at index 10.
        find(list, "加载失败，点击重试").performClick();
        AppTestSupport.waitFor("page 2", () -> titles(list).size() == 20, 10000);
        assertEquals("第七区", titles(list).get(10));
    }

    @Test
    public void searchRetryUsesTheSubmittedKeyword() {
        ApiUrls.searchTvUrl = closed;
        SearchActivity search = AppTestSupport.launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText field = search.findViewById(R.id.search_et);
        field.setText("沈北辰");
        // With text in the field, cancel_tv acts as the submit button.
        search.findViewById(R.id.cancel_tv).performClick();
        View retry = waitForNetError(search);

        ApiUrls.searchTvUrl = searchUrl;
        field.setText("江"); // edited, not submitted
        // The retry must send the keyword submitted before the failure; the five expected titles
        // answer "沈北辰", not the edited text "江".
        retry.performClick();
        RecyclerView list = search.findViewById(R.id.frame_recycleView);
        AppTestSupport.waitFor("the results", () -> !titles(list).isEmpty(), 10000);
        assertEquals(Arrays.asList("雾城疑案", "港湾风云", "汴京探案录", "无声证词", "破晓行动"), titles(list));
    }

    @Test
    public void filterRetryLoadsTheConditionsFirstThenTheList() {
        // With both addresses closed, the conditions request fails first, so one error view covers
        // the whole page.
        ApiUrls.tvCommonUrl = closed;
        ApiUrls.filterTvUrl = closed;
        FilterActivity filter = AppTestSupport.launch(FilterActivity.class, new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class));
        View retry = waitForNetError(filter);

        // Only the conditions address is restored: the retry builds the filter rows, then the list
        // request still fails and shows a second error view.
        ApiUrls.tvCommonUrl = commonUrl;
        retry.performClick();
        View listRetry = waitForNetError(filter);
        // Seven region options in the floating filter layout prove the conditions loaded before
        // the list failed.
        assertEquals(7, ((LinearLayout) filter.findViewById(R.id.floatFilterLayout_hfl).findViewById(R.id.region_ll)).getChildCount());

        ApiUrls.filterTvUrl = filterUrl;
        listRetry.performClick();
        RecyclerView list = filter.findViewById(R.id.frame_recycleView);
        AppTestSupport.waitFor("the list", () -> titles(list).size() == 10, 10000);
        assertTrue(list.isShown());
    }

    @Test
    public void emptyResultsShowTheEmptyView() {
        SearchActivity search = AppTestSupport.launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ((EditText) search.findViewById(R.id.search_et)).setText("无此节目");
        search.findViewById(R.id.cancel_tv).performClick();
        AppTestSupport.waitFor("the empty view", () -> shown(search, "暂无数据"), 10000);

        FilterActivity filter = AppTestSupport.launch(FilterActivity.class, new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class));
        // Waits until both the filter rows and the first ten shows exist before tapping any
        // filter.
        AppTestSupport.waitFor("the filter rows", () -> filter.findViewById(R.id.filterLayout_hfl) != null
                && titles(filter.findViewById(R.id.frame_recycleView)).size() == 10, 10000);
        RecyclerView list = filter.findViewById(R.id.frame_recycleView);
        tapFilter(filter, R.id.region_ll, 6); // 美国
        AppTestSupport.waitFor("the shows of 美国", () -> titles(list).equals(Arrays.asList("第七区", "明日边境")), 10000);
        tapFilter(filter, R.id.type_ll, 6); // 武侠
        // The empty view is searched for inside the list, because on this page it sits in the
        // RecyclerView below the filter rows.
        AppTestSupport.waitFor("the empty view", () -> find(list, "暂无数据") != null && find(list, "暂无数据").isShown(), 10000);
        // the filter rows stay above it
        assertTrue(find(list, "全部年份").isShown());
    }

    /**
     * Each child of a filter row is a LinearLayout whose first child is the clickable option, so
     * index 6 taps the seventh option.
     */
    private static void tapFilter(Activity filter, int rowId, int index) {
        LinearLayout row = filter.findViewById(R.id.filterLayout_hfl).findViewById(rowId);
        ((LinearLayout) row.getChildAt(index)).getChildAt(0).performClick();
    }

    /**
     * The net-error view once it shows (the whole view is the retry target).
     */
    private static View waitForNetError(Activity activity) {
        // A one-element array lets the lambda hand the found view back to this method.
        View[] error = {null};
        AppTestSupport.waitFor("the net-error view", () -> {
            View text = find(activity.getWindow().getDecorView(), "点击重试");
            // The text's parent is returned because the whole error view, not just its text, takes
            // the retry click.
            error[0] = text != null && text.isShown() ? (View) text.getParent() : null;
            return error[0] != null;
        }, 10000);
        // The error view must also show its message text, not only the retry text.
        assertTrue(shown(activity, "网络异常"));
        return error[0];
    }

    private static boolean shown(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        return view != null && view.isShown();
    }

    /**
     * Depth-first search with children in order; the first TextView whose whole text equals the
     * argument wins. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The loop condition doubles as the ViewGroup check, so a leaf view skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the bound rows, so items scrolled off screen still
        // count; each item is cast to CommonNowHotTvBean.
        for (Object show : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((CommonNowHotTvBean) show).title);
        }
        return titles;
    }
}
