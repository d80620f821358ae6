/*
 * Drives SearchActivity through hot-keyword taps, typed searches, the recent-keyword list and
 * clearing that list. Recent keywords persist through Prefs as a JSON array of strings; tests seed
 * that value before opening the page and call open() again to check what was stored. Label texts
 * come from HomeTest.texts and result titles straight from the result adapter's data. Between two
 * clicks on the same view the main looper is idled, so the page's click debounce lets the second
 * click through.
 */
package com.solsara.app.tvguide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.app.activity.SearchActivity;
import com.solsara.app.tvguide.app.bean.CommonNowHotTvBean;
import com.solsara.app.tvguide.utils.Prefs;
import com.ralvatix.widget.LabelsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search (hot keywords, recent keywords kept and capped at 15, paged results, clearing the
 * history after confirmation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchTest {

    /**
     * The page opened most recently by open(); each call replaces it.
     */
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
    }

    @Test
    public void hotKeywordTapSearchesAndBecomesRecent() {
        open();
        AppTestSupport.waitFor("the hot keywords", () -> labels(R.id.hot_lv).size() > 0, 10000);
        assertEquals(Arrays.asList("星河来信", "剑影江南", "港湾风云", "时光邮局", "深海回声", "无声证词", "破晓行动", "旧梦长安"),
                labels(R.id.hot_lv));
        // With no stored keywords the recent section stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.lately_ll).getVisibility());

        // Tapping a hot keyword fills the field and searches at once, with no submit click.
        tapLabel(R.id.hot_lv, "港湾风云");
        assertEquals("港湾风云", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        assertEquals(Arrays.asList("港湾风云"), waitForResults());
        // search_sv is gone once results are shown.
        assertEquals(View.GONE, search.findViewById(R.id.search_sv).getVisibility());
        assertEquals(Arrays.asList("港湾风云"), labels(R.id.lately_lv));
    }

    @Test
    public void typedKeywordShowsAllMatchesAndBlankInputCloses() {
        open();
        EditText field = search.findViewById(R.id.search_et);
        TextView button = search.findViewById(R.id.cancel_tv);
        // A whitespace-only input leaves the button as "取消", so blanks count as empty.
        field.setText("   ");
        assertEquals("取消", button.getText().toString());
        field.setText("江");
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        // matches in titles and in actors, all on one page, then the end of the list
        assertEquals(Arrays.asList("星河来信", "剑影江南", "归途列车", "春风十里街", "小城大事", "江湖夜雨", "追光的人"), waitForResults());
        RecyclerView list = search.findViewById(R.id.frame_recycleView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.waitFor("the end row", () -> HomeTest.texts(list).contains("没有更多数据了"), 5000);
        // Only the submitted keyword is stored, as a one-element JSON array.
        assertEquals("[\"江\"]", Prefs.getSearchRecord());

        field.setText("");
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce ends
        assertEquals("取消", button.getText().toString());
        button.performClick();
        // With an empty field the same button closes the page instead of searching.
        assertTrue(search.isFinishing());
    }

    @Test
    public void recentKeywordsAreKeptCappedAt15AndShownInStoredOrder() {
        List<String> stored = new ArrayList<>();
        // Fifteen keywords, k1 to k15, seeded in Prefs before the page opens.
        for (int i = 1; i <= 15; i++) {
            stored.add("k" + i);
        }
        Prefs.setSearchRecord(new com.google.gson.Gson().toJson(stored));
        open();
        assertEquals(stored, labels(R.id.lately_lv));

        ((EditText) search.findViewById(R.id.search_et)).setText("陈屿");
        search.findViewById(R.id.cancel_tv).performClick();
        waitForResults();

        // the oldest keyword made room for the new one, also after the next start
        List<String> expected = new ArrayList<>(stored.subList(1, 15));
        // Expected list: k2 to k15, then "陈屿" last, 15 entries in all.
        expected.add("陈屿");
        // Reopening reads the list back from Prefs, so this checks what was saved, not just what
        // was drawn.
        open();
        assertEquals(expected, labels(R.id.lately_lv));
    }

    @Test
    public void historyIsClearedOnlyAfterConfirmation() {
        Prefs.setSearchRecord("[\"山河\",\"江湖\"]");
        open();
        View delete = search.findViewById(R.id.delete_tv);
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除吗？", ((TextView) dialog.findViewById(R.id.frame_tips_content)).getText().toString());
        // Cancel closes the dialog without touching the stored keywords.
        dialog.findViewById(R.id.frame_tips_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("山河", "江湖"), labels(R.id.lately_lv));

        shadowOf(Looper.getMainLooper()).idle(); // the click debounce ends
        delete.performClick();
        // Confirming clears the history and hides the recent section at once; reopening shows that
        // it stayed cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.frame_tips_sure).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.lately_ll).getVisibility());
        open();
        assertEquals(View.GONE, search.findViewById(R.id.lately_ll).getVisibility());
    }

    private void open() {
        search = AppTestSupport.launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    private List<String> labels(int id) {
        return HomeTest.texts(search.findViewById(id));
    }

    private void tapLabel(int id, String text) {
        LabelsView labels = search.findViewById(id);
        // A label's index among the texts is its child index in the LabelsView; a text that is
        // missing gives index -1, and the click call then fails.
        labels.getChildAt(labels(id).indexOf(text)).performClick();
    }

    /**
     * The titles of the result list once the search has answered.
     */
    private List<String> waitForResults() {
        RecyclerView list = search.findViewById(R.id.frame_recycleView);
        List<String> titles = new ArrayList<>();
        AppTestSupport.waitFor("the results", () -> {
            // The list is rebuilt on each check, so titles gathered by an earlier check are not
            // counted twice.
            titles.clear();
            for (Object show : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                titles.add(((CommonNowHotTvBean) show).title);
            }
            return !titles.isEmpty();
        }, 10000);
        // Returns the data from the first check that found results; later page loads are not
        // reflected.
        return titles;
    }
}
