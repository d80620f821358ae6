/*
 * Checks the filter screen against the stub server's catalogue: setUp launches FilterActivity
 * directly and waits until the header panel exists inside the list and the first ten results have
 * loaded. The screen carries two HeaderFilterLayout panels, one in the list header and one
 * floating, and the tests tap either one and then check that both show the same selection, the
 * summary text and the adapter's data. Rows are read by position: each row is a LinearLayout of
 * LinearLayout cells whose first child is the label TextView, and row, label, tap and selected all
 * rely on that shape.
 */
package com.solsara.app.tvguide;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.app.activity.FilterActivity;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.widget.HeaderFilterLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The filter screen (region / genre / year rows, paged filtered list, summary bar, floating
 * panel in step with the list header panel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class FilterTest {

    private FilterActivity filter;
    private RecyclerView list;
    private HeaderFilterLayout header;
    /**
     * Found right away, unlike header, which exists only once the list has its content.
     */
    private HeaderFilterLayout floating;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        filter = AppTestSupport.launch(FilterActivity.class, new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class));
        list = filter.findViewById(R.id.frame_recycleView);
        floating = filter.findViewById(R.id.floatFilterLayout_hfl);
        AppTestSupport.waitFor("the filter rows and the first page", () -> filter.findViewById(R.id.filterLayout_hfl) != null
                && titles().size() == 10, 10000);
        // Looked up only after the wait, since the header panel is created along with the list
        // content.
        header = filter.findViewById(R.id.filterLayout_hfl);
    }

    @Test
    public void rowsFilterTheListAndBothPanelsFollow() {
        assertEquals("山河旧梦", titles().get(0));
        assertEquals(Arrays.asList("全部地区", "中国大陆", "中国香港", "中国台湾", "韩国", "日本", "美国"), row(header, R.id.region_ll));
        assertEquals("全部类型", selected(header, R.id.type_ll));

        // A tap on one panel must show up in the other; the summary joins the selections with a
        // spaced bullet (U+2022).
        tap(header, R.id.region_ll, "韩国");
        waitForTitles("半岛咖啡馆", "首尔夜话");
        assertEquals("韩国", selected(floating, R.id.region_ll));
        tap(floating, R.id.type_ll, "喜剧");
        waitForTitles("半岛咖啡馆");
        assertEquals("喜剧", selected(header, R.id.type_ll));
        assertEquals("韩国", selected(header, R.id.region_ll));
        assertEquals("韩国 \u2022 喜剧", summary());
    }

    @Test
    public void yearIndexSummaryAndGoingBackToAllStayInStep() {
        assertEquals("全部筛选", summary());
        tap(header, R.id.region_ll, "中国大陆");
        // No titles given: this only waits for the region change to replace the list.
        waitForTitles();
        tap(header, R.id.years_ll, "2022");
        waitForTitles("汴京探案录", "春风十里街", "深海回声", "少年游");
        assertEquals("中国大陆 \u2022 2022", summary());
        assertEquals("2022", selected(floating, R.id.years_ll));

        // the floating panel puts the region back to "all": the header panel follows
        tap(floating, R.id.region_ll, "全部地区");
        waitForTitles("第七区", "汴京探案录", "春风十里街", "深海回声", "京都物语", "少年游");
        assertEquals("全部地区", selected(header, R.id.region_ll));
        assertEquals("2022", selected(header, R.id.years_ll));
        // With the region back on all, only the year remains in the summary; with nothing chosen
        // it shows the all-filters text.
        assertEquals("2022", summary());
        tap(header, R.id.years_ll, "全部年份");
        // Ten titles is a full first page again.
        AppTestSupport.waitFor("all shows", () -> titles().size() == 10, 10000);
        assertEquals("全部年份", selected(floating, R.id.years_ll));
        assertEquals("全部筛选", summary());
    }

    @Test
    public void loadMoreKeepsTheFilterAndScrollingShowsTheSummaryBar() {
        tap(header, R.id.region_ll, "中国大陆");
        AppTestSupport.waitFor("page 1 of 中国大陆", () -> titles().size() == 10 && !titles().contains("半岛咖啡馆"), 10000);
        // One large scroll reaches the list end and triggers the load of page 2, giving 20 titles.
        list.scrollBy(0, 100000);
        AppTestSupport.waitFor("page 2 of 中国大陆", () -> titles().size() == 20, 10000);
        @SuppressWarnings("unchecked")
        List<CommonNowHotTvBean> shows = ((BaseQuickAdapter<CommonNowHotTvBean, ?>) list.getAdapter()).getData();
        // Every loaded show, from both pages, must carry the chosen country; the title is the
        // failure message.
        for (CommonNowHotTvBean show : shows) {
            assertEquals(show.title, "中国大陆", show.country);
        }
        // past the header: the summary bar shows the selection and the floating panel folds
        View bar = filter.findViewById(R.id.screen_ll);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("中国大陆", summary());
        assertEquals(View.GONE, floating.getVisibility());
        // Clicking the summary bar unfolds the floating panel with the current selection.
        bar.performClick();
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals("中国大陆", selected(floating, R.id.region_ll));
    }

    /**
     * Reads the adapter's data rather than views, so shows scrolled off screen count too.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Object show : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((CommonNowHotTvBean) show).title);
        }
        return titles;
    }

    /**
     * Waits until the list holds these titles (any list other than the current one when none is
     * given).
     */
    private void waitForTitles(String... expected) {
        // The snapshot is taken at call time; with no titles given, the wait ends on the first
        // list that differs from it.
        List<String> before = titles();
        AppTestSupport.waitFor("the titles " + Arrays.toString(expected), () -> expected.length == 0
                ? !titles().equals(before) : titles().equals(Arrays.asList(expected)), 10000);
    }

    private String summary() {
        return ((TextView) filter.findViewById(R.id.screenText_tv)).getText().toString();
    }

    private static List<String> row(HeaderFilterLayout panel, int rowId) {
        List<String> texts = new ArrayList<>();
        LinearLayout row = panel.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(label(row, i).getText().toString());
        }
        return texts;
    }

    private static TextView label(LinearLayout row, int i) {
        return (TextView) ((LinearLayout) row.getChildAt(i)).getChildAt(0);
    }

    private static void tap(HeaderFilterLayout panel, int rowId, String text) {
        // The label's position is found by its text, then that label itself is clicked.
        label(panel.findViewById(rowId), row(panel, rowId).indexOf(text)).performClick();
    }

    /**
     * The one selected entry of a row.
     */
    private static String selected(HeaderFilterLayout panel, int rowId) {
        // Fails on two selected entries and returns null when none is selected.
        LinearLayout row = panel.findViewById(rowId);
        String found = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (label(row, i).isSelected()) {
                if (found != null) {
                    fail("two selected entries: " + found + ", " + label(row, i).getText());
                }
                found = label(row, i).getText().toString();
            }
        }
        return found;
    }
}
