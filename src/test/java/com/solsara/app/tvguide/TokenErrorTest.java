/*
 * Checks that a request refused for an unknown token recovers: the app logs in again, stores a new
 * token in Prefs and sends the refused request again. Each test seeds "expired-token", or swaps it
 * in mid-test, then waits for what the re-sent request shows: a detail title, a checked collect
 * box, a news row or a feedback held by the server. waitForNewToken confirms that the stored token
 * changed to a non-empty value other than the seeded one. The server is kept in a field so the
 * feedback test can read what it received.
 */
package com.solsara.app.tvguide;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsara.app.tvguide.app.activity.HelpAndFeedbackActivity;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.fragment.HotFragment;
import com.solsara.app.tvguide.stubserver.StubServer;
import com.solsara.app.tvguide.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * A token the server does not know is dropped, the device logs in again and the screen
 * sends its request again.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenErrorTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.resetAppState();
    }

    private static TvDetailActivity openDetail(int id) {
        // Passes the show id as the "id" extra.
        return AppTestSupport.launch(TvDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvDetailActivity.class).putExtra("id", id));
    }

    private static void waitForNewToken(String stale) {
        // Both checks matter: an empty token means the new login has not stored one yet, and an
        // unchanged one means no new login happened.
        AppTestSupport.waitFor("a new token", () -> !Prefs.getToken().isEmpty() && !Prefs.getToken().equals(stale), 10000);
    }

    /** The detail's request with an unknown token is sent again after a new login and shows the show. */
    @Test
    public void detailWithUnknownTokenLogsInAgainAndShowsShow() {
        Prefs.setToken("expired-token");
        TvDetailActivity detail = openDetail(1);
        TextView title = detail.findViewById(R.id.title_tv);
        AppTestSupport.waitFor("the show's title", () -> title.getText().toString().equals("山河旧梦"), 10000);
        waitForNewToken("expired-token");
    }

    /** Collect with a token the server has dropped: new login, the collect is re-sent and sticks. */
    @Test
    public void collectWithUnknownTokenIsSentAgain() {
        // No token is seeded, so the page loads with a valid one first; only the collect request
        // carries the stale token.
        TvDetailActivity detail = openDetail(2);
        TextView title = detail.findViewById(R.id.title_tv);
        AppTestSupport.waitFor("the show's title", () -> title.getText().toString().equals("星河来信"), 10000);
        CheckBox collect = detail.findViewById(R.id.collect_cb);
        // The show starts uncollected, so a checked box can only come from the re-sent collect.
        assertFalse(collect.isChecked());
        String first = Prefs.getToken();
        Prefs.setToken("expired-token");
        detail.findViewById(R.id.collect_ll).performClick();
        AppTestSupport.waitFor("the checkbox from the server", collect::isChecked, 10000);
        waitForNewToken("expired-token");
        // The new token also differs from the one that loaded the page, so a fresh login happened
        // rather than a return to the earlier token.
        assertNotEquals(first, Prefs.getToken());
    }

    /** The hot news tab (a fragment's request) reloads its first page after the new login. */
    @Test
    public void hotNewsWithUnknownTokenReloadsFirstPage() {
        Prefs.setToken("expired-token");
        HomeActivity home = AppTestSupport.launch(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Switching to the hot tab brings up HotFragment, whose request is the one refused.
        home.findViewById(R.id.hot_rb).performClick();
        RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitFor("the news list", () -> {
            // The fragment is looked up on each check because it may attach after the click.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HotFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.frame_recycleView);
                }
            }
            // A first row with a title view means the adapter has bound data, not just that the
            // list exists.
            return list[0] != null && list[0].getChildCount() > 0 && list[0].getChildAt(0).findViewById(R.id.title_tv) != null;
        }, 10000);
        TextView firstTitle = list[0].getChildAt(0).findViewById(R.id.title_tv);
        assertEquals("《山河旧梦》收视破纪录，主演林晚谈角色幕后", firstTitle.getText().toString());
        assertNotEquals("expired-token", Prefs.getToken());
    }

    /** A feedback refused for its token is sent once more and the server holds it under the new token. */
    @Test
    public void feedbackWithUnknownTokenIsSentAgain() {
        Prefs.setToken("expired-token");
        HelpAndFeedbackActivity help = AppTestSupport.launch(HelpAndFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpAndFeedbackActivity.class));
        ((ViewPager) help.findViewById(R.id.help_vp)).setCurrentItem(1);
        // The nanoTime suffix makes the text unique, so feedbacks from other tests on the same
        // server do not match.
        String text = "希望节目单能加入更多地方台 " + System.nanoTime();
        ((EditText) help.findViewById(R.id.content_et)).setText(text);
        help.findViewById(R.id.submit_cstv).performClick();
        List<StubServer.Feedback> sent = new ArrayList<>();
        AppTestSupport.waitFor("the feedback on the server", () -> {
            // Rebuilt on each check, so matches are not counted twice across checks.
            sent.clear();
            for (StubServer.Feedback f : server.feedbacks()) {
                if (text.equals(f.fields.get("content"))) {
                    sent.add(f);
                }
            }
            return !sent.isEmpty();
        }, 10000);
        waitForNewToken("expired-token");
        // Exactly one stored copy: the refused send left no feedback on the server.
        assertEquals(1, sent.size());
        // The stored copy carries the token from the new login.
        assertEquals(Prefs.getToken(), sent.get(0).token);
    }
}
