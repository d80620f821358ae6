/*
 * Robolectric tests of the programme guide tab in HomeActivity. Setup opens the tab, waits for the
 * seven day tabs and records each tab's tag, the day's start in epoch seconds. The expected
 * programme list for a channel and day is fetched straight from the server's /api/program/list,
 * and the two section headers the screen should insert are added to it. awaitRows then compares
 * that list with the data of the right list's adapter. The day tabs, the channel-type spinner and
 * the left channel list are the inputs; the offline test checks that they toast and leave the
 * shown list alone.
 */
package com.solsara.app.tvguide;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.bean.ClassRightSectionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV guide tab (节目单) of HomeActivity, TvShowListFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xxhdpi")
public class TvGuideTest {

    private HomeActivity home;
    /**
     * Start of each tab's day in epoch seconds, by tab index; index 3 is today, as the first test
     * asserts.
     */
    private List<Long> days;

    @Before
    public void openGuideTab() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        Context app = RuntimeEnvironment.getApplication();
        home = AppTestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(R.id.tvShowList_rb).performClick();
        AppTestSupport.waitFor("the day tabs", () -> dayTabs().getChildCount() == 7, 15000);
        days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Each tab's tag is its day as a Long of seconds; the tests use it both to format the
            // expected labels and to ask the server.
            days.add((Long) dayTab(i).getTag());
        }
    }

    @Test
    public void guideShowsDaysChannelsAndTodaysProgrammesByNoonAndEvening() throws Exception {
        awaitRows(expectedRows("cctv1", days.get(3)));
        // The server's today (index 3) is selected; each tab shows its week day and date.
        for (int i = 0; i < 7; i++) {
            // Seconds times 1000 gives the milliseconds Date expects.
            Date day = new Date(days.get(i) * 1000L);
            assertEquals("tab " + i, i == 3, dayTab(i).isSelected());
            // Formatted with Locale.CHINA and the default time zone, which the tab labels must
            // match.
            assertEquals(new SimpleDateFormat("E", Locale.CHINA).format(day), text(dayTab(i), R.id.week_tv));
            assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(day), text(dayTab(i), R.id.day_tv));
        }
        assertEquals("央视", ((TextView) spinner().getSelectedView()).getText().toString());
        RecyclerView left = home.findViewById(R.id.left_rv);
        assertEquals("CCTV-1 综合", text(left.getChildAt(0), R.id.classifyName_tv));
        // Index 7 of the left list is the eighth channel of the 央视 group.
        assertEquals("CCTV-13 新闻", text(left.getChildAt(7), R.id.classifyName_tv));
        // Programmes before 12:00 have no header; 12:00 opens 午间节目, 18:30 is past 18:00 (晚间节目).
        RecyclerView right = home.findViewById(R.id.right_rv);
        // Headers are items of their own: child 4 is the 午间节目 header, so the 12:00 programme is
        // child 5, and the 晚间节目 header is child 9, after the 17:30 programme at child 8.
        assertEquals("06:00", text(right.getChildAt(0), R.id.time_tv));
        assertEquals("朝闻天下", text(right.getChildAt(0), R.id.name_tv));
        assertEquals("午间节目", text(right.getChildAt(4), R.id.timeType_tv));
        assertEquals("12:00", text(right.getChildAt(5), R.id.time_tv));
        assertEquals("晚间节目", text(right.getChildAt(9), R.id.timeType_tv));
    }

    @Test
    public void dayTypeAndChannelChoicesAskTheServerForThatChannelAndDay() throws Exception {
        awaitRows(expectedRows("cctv1", days.get(3)));
        dayTab(4).performClick();
        awaitRows(expectedRows("cctv1", days.get(4)));
        assertTrue(dayTab(4).isSelected());
        assertFalse(dayTab(3).isSelected());

        // 卫视: the satellite channels; the first is shown for the chosen day. (Robolectric's own
        // spinner selection would report no selected view; the real one lays it out.)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner().setSelection(1);
        } finally {
            // Cleared in finally, so the tests that follow keep Robolectric's default spinner
            // behaviour even if setSelection throws.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // The satellite group's first channel is hunan, and the day chosen before, tab 4, stays.
        awaitRows(expectedRows("hunan", days.get(4)));
        RecyclerView left = home.findViewById(R.id.left_rv);
        assertEquals("湖南卫视", text(left.getChildAt(0), R.id.classifyName_tv));

        // The second satellite channel, zhejiang; then the day moves to tab 0 and the channel
        // stays.
        left.getChildAt(1).performClick();
        awaitRows(expectedRows("zhejiang", days.get(4)));
        dayTab(0).performClick();
        awaitRows(expectedRows("zhejiang", days.get(0)));
    }

    @Test
    public void offlineDayOrChannelClickToastsAndKeepsTheProgrammes() throws Exception {
        List<String> today = expectedRows("cctv1", days.get(3));
        awaitRows(today);
        // With no active network info, the app sees no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        dayTab(5).performClick();
        assertEquals("网络开小差", ShadowToast.getTextOfLatestToast());
        // The selection stays on today: an offline tap neither moves the selection nor asks for
        // day 5.
        assertTrue(dayTab(3).isSelected());
        assertFalse(dayTab(5).isSelected());

        ShadowToast.reset();
        RecyclerView left = home.findViewById(R.id.left_rv);
        left.getChildAt(2).performClick();
        // There is no event to wait for when no request is sent, so the test lets one second pass
        // (bounded by 3000 ms) and then checks that the list is unchanged.
        long until = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor("a second for a request that should not be sent", () -> System.currentTimeMillis() > until, 3000);
        assertEquals("网络开小差", ShadowToast.getTextOfLatestToast());
        assertEquals(today, rows());
    }

    private LinearLayout dayTabs() {
        return home.findViewById(R.id.timeList_ll);
    }

    private LinearLayout dayTab(int i) {
        // Each tab sits one level down: the strip's i-th child wraps the LinearLayout that carries
        // the tag, the selection state and the texts.
        return (LinearLayout) ((ViewGroup) dayTabs().getChildAt(i)).getChildAt(0);
    }

    private Spinner spinner() {
        return home.findViewById(R.id.tvType_sp);
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The right list as shown: "#header" for a section header, "HH:mm title" for a programme.
     */
    private List<String> rows() {
        RecyclerView right = home.findViewById(R.id.right_rv);
        List<String> rows = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) right.getAdapter()).getData()) {
            ClassRightSectionBean row = (ClassRightSectionBean) o;
            // Reads the adapter's data and not the views, so every row counts, including rows off
            // screen.
            rows.add(row.isHeader ? "#" + row.header : row.t.ptime + " " + row.t.title);
        }
        return rows;
    }

    private void awaitRows(List<String> expected) {
        try {
            // The wait is named by expected.get(1), the second row, a programme, to make a timeout
            // readable.
            AppTestSupport.waitFor("the programmes " + expected.get(1), () -> expected.equals(rows()), 15000);
        } catch (AssertionError e) {
            // On a timeout, assertEquals shows the expected and the actual lists; if they happen
            // to match at that last moment, the original timeout is thrown again.
            assertEquals(expected, rows());
            throw e;
        }
    }

    /**
     * The server's programmes of the channel and day, with the headers where the day's template
     * crosses 12:00 (between 11:30 and 12:00) and 18:00 (between 17:30 and 18:30).
     */
    @SuppressWarnings("unchecked")
    private static List<String> expectedRows(String code, long day) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppTestSupport.server().port()
                + "/api/program/list?token=").openConnection();
        // Turning on output makes HttpURLConnection send a POST, with code and time as a form
        // body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("code=" + code + "&time=" + day).getBytes(StandardCharsets.UTF_8));
        }
        List<String> rows = new ArrayList<>();
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            Map<String, Object> reply = new Gson().fromJson(in, Map.class);
            for (Map<String, Object> p : (List<Map<String, Object>>) reply.get("data")) {
                long ptime = ((Number) p.get("ptime")).longValue();
                // ptime is in seconds; HH:mm uses the default time zone, as the screen is expected
                // to.
                rows.add(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(ptime * 1000L)) + " " + p.get("title"));
            }
        }
        // These guard where the headers go: the 4th programme must be 11:30 and the 8th 17:30, and
        // after the first insertion the 17:30 row moves to index 8, hence index 9 for the second
        // header.
        assertEquals("11:30", rows.get(3).substring(0, 5));
        assertEquals("17:30", rows.get(7).substring(0, 5));
        rows.add(4, "#午间节目");
        rows.add(9, "#晚间节目");
        return rows;
    }
}
