/*
 * Drives the collect feature under Robolectric and checks each step against what the stub server
 * itself holds, read back over plain HTTP. Each test obtains the shared server, resets app state
 * and launches a bare host Activity; screens are started from it and picked up with
 * AppTestSupport.startNext. The helpers login, serverCollect and collected all go through post,
 * which appends the token currently stored in Prefs, so server reads only see this app's
 * collection once that token is set. Network answers arrive asynchronously, so every check on the
 * UI is polled with AppTestSupport.waitFor.
 */
package com.solsara.app.tvguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solsara.app.tvguide.app.activity.MineCollectActivity;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.solsara.app.tvguide.TvDetailTest.click;
import static com.solsara.app.tvguide.TvDetailTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Collecting from the detail and the collection screen, checked against what the
 * server holds for the app's token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h2000dp")
public class CollectTest {

    /**
     * Starting context for the screens under test; it is never inspected itself.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // Every test relies on starting logged out: the first one asserts an empty token before
        // anything else happens.
        AppTestSupport.resetAppState();
        host = AppTestSupport.launch(Activity.class, new Intent());
    }

    @Test
    public void detailLogsInAndCollectsThenUncollectsOnTheServer() {
        assertEquals("", Prefs.getToken());
        // Opening the detail of show 3 logs the device in on its own: the token is empty before
        // and non-empty once the title has loaded.
        TvDetailActivity.start(host, 3);
        TvDetailActivity detail = AppTestSupport.startNext(TvDetailActivity.class);
        TextView title = detail.findViewById(R.id.title_tv);
        AppTestSupport.waitFor("the detail", () -> "雾城疑案".equals(title.getText().toString()), 15000);
        assertFalse(Prefs.getToken().isEmpty());
        CheckBox box = detail.findViewById(R.id.collect_cb);
        assertFalse(box.isChecked());

        // The click goes to the row around the checkbox; the box flips only after the answer, so
        // waiting on it also means the server has recorded show 3.
        click(detail.findViewById(R.id.collect_ll));
        AppTestSupport.waitFor("the collect answer", box::isChecked, 15000);
        assertEquals(List.of(3), collected());

        click(detail.findViewById(R.id.collect_ll));
        AppTestSupport.waitFor("the uncollect answer", () -> !box.isChecked(), 15000);
        assertEquals(List.of(), collected());
    }

    @Test
    public void uncollectFromTheDetailReloadsTheCollectionUnderIt() throws Exception {
        login();
        serverCollect("5,2");   // newest first: 2, 5
        MineCollectActivity.start(host);
        MineCollectActivity mine = AppTestSupport.startNext(MineCollectActivity.class);
        RecyclerView list = mine.findViewById(R.id.frame_recycleView);
        // The titles appear in the order 2 then 5, so the second row, clicked next, is show 5.
        AppTestSupport.waitFor("the collection", () -> titles(list).equals(List.of("星河来信", "剑影江南")), 15000);

        click(list.getChildAt(1));
        TvDetailActivity detail = AppTestSupport.startNext(TvDetailActivity.class);
        assertEquals(5, detail.getIntent().getIntExtra("id", 0));
        CheckBox box = detail.findViewById(R.id.collect_cb);
        // The checkbox follows what the server holds.
        AppTestSupport.waitFor("the detail", box::isChecked, 15000);
        click(detail.findViewById(R.id.collect_ll));
        // The collection screen stays open under the detail and reloads by itself after the
        // uncollect, dropping to the single show left.
        AppTestSupport.waitFor("the reloaded collection", () -> titles(list).equals(List.of("星河来信")), 15000);
        assertFalse(box.isChecked());
        assertEquals(List.of(2), collected());
    }

    @Test
    public void collectionPagesEditsAndDeletesAfterConfirmation() throws Exception {
        login();
        MineCollectActivity.start(host);
        MineCollectActivity mine = AppTestSupport.startNext(MineCollectActivity.class);
        RecyclerView list = mine.findViewById(R.id.frame_recycleView);
        // With nothing collected, the edit button only shows a toast and the bottom operation bar
        // stays hidden.
        AppTestSupport.waitFor("the empty collection", () -> texts(list).contains("暂无数据"), 15000);
        TextView edit = mine.findViewById(R.id.other_tv);
        click(edit);
        assertEquals("暂无可编辑数据哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mine.findViewById(R.id.operation_ll).getVisibility());
        // The empty screen is closed so that the next one, opened after twelve shows are
        // collected, loads them from its first request.
        mine.finish();

        serverCollect("1,2,3,4,5,6,7,8,9,10,11,12");   // shown newest first: 12, 11, ..., 1
        MineCollectActivity.start(host);
        mine = AppTestSupport.startNext(MineCollectActivity.class);
        RecyclerView full = mine.findViewById(R.id.frame_recycleView);
        // Page 1 holds ten shows; the list end asks for page 2.
        AppTestSupport.waitFor("both pages", () -> {
            // Each poll scrolls to the last item so the list end asks for the next page; 13 counts
            // the twelve shows plus the load-more row, which shows the end text once page 2 came
            // back short.
            full.scrollToPosition(full.getAdapter().getItemCount() - 1);
            return full.getAdapter().getItemCount() == 13 && texts(full).contains("没有更多数据了");
        }, 15000);
        full.scrollToPosition(0);
        // Back at the top, at least three rows must be laid out and the first must be show 12, the
        // newest.
        AppTestSupport.waitFor("the top", () -> titles(full).size() > 2 && titles(full).get(0).equals("汴京探案录"), 5000);

        TextView editFull = mine.findViewById(R.id.other_tv);
        click(editFull);
        assertEquals("取消", editFull.getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.operation_ll).getVisibility());
        // In edit mode a row click toggles its checkbox instead of opening the show.
        click(full.getChildAt(0));   // 12
        click(full.getChildAt(1));   // 11
        click(full.getChildAt(1));   // 11 again: no longer selected
        assertTrue(((CheckBox) full.getChildAt(0).findViewById(R.id.select_cb)).isChecked());
        assertFalse(((CheckBox) full.getChildAt(1).findViewById(R.id.select_cb)).isChecked());

        // Cancelling the confirmation sends nothing.
        click(mine.findViewById(R.id.delete_cstv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认要删除吗？"));
        click(confirm.findViewById(R.id.frame_tips_cancel));
        // All twelve shows are still on the server after the cancel.
        assertEquals(12, collected().size());

        click(mine.findViewById(R.id.delete_cstv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.frame_tips_sure));
        // After the confirmed delete the top row becomes show 11, and edit mode ends: the button
        // text returns and the bar hides.
        AppTestSupport.waitFor("the list without 12", () -> titles(full).size() > 1 && titles(full).get(0).equals("第七区"), 15000);
        assertEquals("编辑", editFull.getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.operation_ll).getVisibility());
        assertFalse(collected().contains(12));

        // A second delete sends only what is selected now (the ids of the first are not re-sent,
        // which would collect 12 again).
        click(editFull);
        click(full.getChildAt(0));   // 11
        click(mine.findViewById(R.id.delete_cstv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.frame_tips_sure));
        AppTestSupport.waitFor("the list without 11", () -> titles(full).size() > 1 && titles(full).get(0).equals("时光邮局"), 15000);
        // Only 12 and 11 are gone; the other ten stay, newest first.
        assertEquals(List.of(10, 9, 8, 7, 6, 5, 4, 3, 2, 1), collected());
    }

    /** The titles the list shows, top first. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Logs the device in on the server and stores the token as the app does. */
    private static void login() throws IOException {
        // The login request goes out with whatever token Prefs holds at that moment, and the new
        // token is cut from the JSON reply by a regex whose word-character group ends at the
        // closing quote.
        Matcher token = Pattern.compile("\"uToken\":\"(\\w+)\"").matcher(post("api/user/login", ""));
        assertTrue(token.find());
        Prefs.setToken(token.group(1));
    }

    /**
     * The ids go as one comma-separated form field, for example "5,2"; the tests expect the last
     * id sent to show first.
     */
    private static void serverCollect(String ids) throws IOException {
        post("api/tv/collect", "id=" + ids);
    }

    /** The ids the server holds as collected for the app's token, newest first. */
    private static List<Integer> collected() {
        List<Integer> ids = new ArrayList<>();
        try {
            // Pages are read from 1 upward until one adds no id: an empty collection costs one
            // request, twelve shows cost three (10, 2, then 0).
            for (int page = 1; ; page++) {
                // Every numeric "id" field anywhere in the reply is taken as a show id.
                Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(post("api/tv/collect/list", "page=" + page));
                int before = ids.size();
                while (id.find()) {
                    ids.add(Integer.valueOf(id.group(1)));
                }
                if (ids.size() == before) {
                    return ids;
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked so tests and wait lambdas without a throws clause can call this.
            throw new AssertionError(e);
        }
    }

    private static String post(String path, String form) throws IOException {
        // The token is read from Prefs on every call, so before login it goes out empty.
        URL url = new URL("http://127.0.0.1:" + AppTestSupport.server().port() + "/" + path + "?token=" + Prefs.getToken());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body must be written before the response is read; a failing HTTP status makes
        // getInputStream throw, which fails the test.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
