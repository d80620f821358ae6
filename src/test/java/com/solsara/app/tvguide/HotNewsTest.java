/*
 * Drives the hot-news tab of HomeActivity against the local test server and checks both the
 * rendered list and its paging. Setup wraps the library's current image loader so that every
 * requested model is recorded in imageModels before the real loader runs. It then launches Home,
 * taps the hot tab and waits for ten news rows. The tests reach rows through list(), which looks
 * up the HotFragment's RecyclerView on every call, and through news(), which reads the adapter's
 * data list. One test checks titles, pictures and the tap into the web page; the other scrolls to
 * the end to pull the second and last page.
 */
package com.solsara.app.tvguide;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvatix.imageloader.lib.BaseRequest;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.imageloader.lib.api.Loader;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.bean.HotBean;
import com.solsara.app.tvguide.app.fragment.HotFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot news tab (热点) of HomeActivity, HotFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotNewsTest {

    /**
     * Loader callbacks and test assertions can run on different threads, so this is a
     * copy-on-write list; it holds every model the app asked to load during the test.
     */
    private final List<Object> imageModels = new CopyOnWriteArrayList<>();
    private String base;
    private HomeActivity home;

    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openHotTab() throws Exception {
        base = "http://127.0.0.1:" + AppTestSupport.server().port() + "/";
        AppTestSupport.resetAppState();
        // Records the pictures the app asks for, then loads them as before.
        final Loader real = ImageLoaderManager.getInstance().getLoader();
        // The wrapper must be installed before the activity launches, or the first page's picture
        // requests would bypass the recorder.
        ImageLoaderManager.getInstance().setLoader(new Loader<BaseRequest>() {
            @Override
            public void load(Context context, BaseRequest request) {
                imageModels.add(request.getModel());
                real.load(context, request);
            }

            @Override
            public void clear(Context context, BaseRequest request) {
                real.clear(context, request);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        home = AppTestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Tapping the hot radio button switches Home to HotFragment, which requests the first
        // page.
        home.findViewById(R.id.hot_rb).performClick();
        // Both conditions must hold: rows are laid out and the adapter holds exactly 10 items. The
        // paging test builds on that count (10 + 4 = 14).
        AppTestSupport.waitFor("the first page of news", () -> list().getChildCount() > 0 && news().size() == 10, 15000);
    }

    @Test
    public void newsListShowsServerNewsWithPicturesAndOpensTheNewsPage() {
        View first = list().getChildAt(0);
        assertEquals("《山河旧梦》收视破纪录，主演林晚谈角色幕后", text(first, R.id.title_tv));
        assertEquals("影视快讯", text(first, R.id.source_tv));
        assertEquals("2小时前", text(first, R.id.time_tv));
        assertEquals("《雾城疑案》大结局引热议，编剧回应伏笔", text(list().getChildAt(1), R.id.title_tv));
        // Picture = the response's iUrl + the news' first image + imgStyle.t.
        assertTrue(imageModels.toString(), imageModels.contains(base + "img/n1.png"));
        assertTrue(imageModels.toString(), imageModels.contains(base + "img/n2.png"));

        // Tapping row 1 (the second item) must start AgentWebActivity with that item's page in
        // "webUrl". getNextStartedActivity also takes the intent off Robolectric's queue.
        list().getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "page/news/n2", next.getStringExtra("webUrl"));
    }

    @Test
    public void scrollingToTheEndLoadsTheLastPageOnce() {
        // Scrolling to the last adapter position triggers load-more. Reaching 14 items means the
        // second page brought 4 items.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        AppTestSupport.waitFor("the second page", () -> news().size() == 14, 15000);
        assertEquals("《深海回声》特效团队揭秘水下场景", news().get(10).title);
        assertEquals("《京都物语》获海外剧集奖提名", news().get(13).title);
        // A second scroll to the end must not fetch anything more.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        // waitFor serves here as a one-second pause, with a 3000 ms limit, so that an unwanted
        // third request has time to arrive.
        long until = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor("no third page", () -> System.currentTimeMillis() > until, 3000);
        assertEquals(14, news().size());
        // After the last page, the final child is the adapter's footer, a bare TextView with the
        // no-more-data text. The cast fails if a news row is last.
        View last = list().getChildAt(list().getChildCount() - 1);
        assertEquals("没有更多数据了", ((TextView) last).getText().toString());
    }

    /**
     * The fragment is looked up on every call instead of being cached. If the hot tab's fragment
     * is not attached, this throws AssertionError.
     */
    private RecyclerView list() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotFragment) {
                return f.getView().findViewById(R.id.frame_recycleView);
            }
        }
        throw new AssertionError("no HotFragment");
    }

    @SuppressWarnings("unchecked")
    private List<HotBean.DataBean.NewsBean> news() {
        // The adapter is a BaseQuickAdapter of news beans, and getData gives the list it displays,
        // so sizes read here follow the paging.
        return ((BaseQuickAdapter<HotBean.DataBean.NewsBean, ?>) list().getAdapter()).getData();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
