package com.solsara.app.tvguide;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.bean.HotBean;
import com.solsara.app.tvguide.app.fragment.HotFragment;
import com.solsara.app.tvguide.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 15: a token the server does not know is dropped, the device logs in again and the screen
 * sends its request again.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenErrorTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
    }

    private static TvDetailActivity openDetail(int id) {
        return AppTestSupport.launch(TvDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvDetailActivity.class).putExtra("id", id));
    }

    private static void waitForNewToken(String stale) {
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
        TvDetailActivity detail = openDetail(2);
        TextView title = detail.findViewById(R.id.title_tv);
        AppTestSupport.waitFor("the show's title", () -> title.getText().toString().equals("星河来信"), 10000);
        CheckBox collect = detail.findViewById(R.id.collect_cb);
        assertFalse(collect.isChecked());
        String first = Prefs.getToken();
        Prefs.setToken("expired-token");
        detail.findViewById(R.id.collect_ll).performClick();
        AppTestSupport.waitFor("the checkbox from the server", collect::isChecked, 10000);
        waitForNewToken("expired-token");
        assertNotEquals(first, Prefs.getToken());
    }

    /** The hot news tab (a fragment's request) reloads its first page after the new login. */
    @Test
    public void hotNewsWithUnknownTokenReloadsFirstPage() {
        Prefs.setToken("expired-token");
        HomeActivity home = AppTestSupport.launch(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.hot_rb).performClick();
        HotFragment[] hot = new HotFragment[1];
        AppTestSupport.waitFor("the news list", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HotFragment) {
                    hot[0] = (HotFragment) f;
                }
            }
            if (hot[0] == null || hot[0].getView() == null) {
                return false;
            }
            RecyclerView list = hot[0].getView().findViewById(R.id.frame_recycleView);
            return !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
        }, 10000);
        RecyclerView list = hot[0].getView().findViewById(R.id.frame_recycleView);
        HotBean.DataBean.NewsBean first = (HotBean.DataBean.NewsBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("《山河旧梦》收视破纪录，主演林晚谈角色幕后", first.title);
        assertTrue(!Prefs.getToken().equals("expired-token"));
    }
}
