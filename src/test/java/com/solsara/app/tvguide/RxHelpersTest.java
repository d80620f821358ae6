/*
 * Checks the lifecycle-bound Rx helpers: the count timer's ticks and its end on the main thread;
 * timer, delay and polling stopping once their activity or fragment is destroyed; and RxAPIManager
 * dropping requests by tag or all at once. Pages are bare RxFragmentActivity and RxFragment
 * subclasses, so only the helpers' own binding is exercised. idleFor waits on wall-clock time
 * while the main looper keeps running, which gives later callbacks a chance to arrive. Calls
 * records what each request delivers.
 */
package com.solsara.app.tvguide;

import android.os.Looper;

import com.ralvatix.frame.impl.IRxCountTimer;
import com.ralvatix.frame.impl.IRxRequest;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.request.RxAPIManager;
import com.ralvatix.frame.util.RxCountTimerUtil;
import com.ralvatix.frame.util.RxDelayedUtil;
import com.ralvatix.frame.util.RxPollingUtil;
import com.ralvatix.frame.util.RxRequestUtil;
import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The count timer, delay and polling helpers bound to the page's lifecycle, and request
 * cancelling by tag.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHelpersTest {

    /** A plain page the helpers bind to. */
    public static class Page extends RxFragmentActivity {
    }

    /** A plain fragment the helpers bind to. */
    public static class Part extends RxFragment {
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
    }

    private static ActivityController<Page> page() {
        // setup() takes the activity through create, start and resume, so the helpers bind to a
        // live lifecycle.
        return Robolectric.buildActivity(Page.class).setup();
    }

    /** Idles the main looper for about ms. */
    private static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition only checks the clock; the limit passed to waitFor is 1000 ms longer, so
        // waitFor does not fail before the wait is over.
        AppTestSupport.waitFor(ms + " ms", () -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** The count timer reports 3, 2, 1, 0 on the main thread, then ends once. */
    @Test
    public void countTimerCountsDownOnMainThreadThenEnds() {
        List<Long> ticks = new ArrayList<>();
        AtomicInteger ends = new AtomicInteger();
        // Counting from 3 in milliseconds gives the ticks 3, 2, 1, 0 and then timerEnd.
        RxCountTimerUtil.create(page().get()).start(3, TimeUnit.MILLISECONDS, new IRxCountTimer() {
            @Override
            public void timerStart(long time) {
                // Fails if a tick arrives on any thread other than the main one.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                ticks.add(time);
            }

            @Override
            public void timerEnd() {
                ends.incrementAndGet();
            }
        });
        AppTestSupport.waitFor("the timer's end", () -> ends.get() > 0, 5000);
        // The extra idle time after the end lets a late or duplicate tick or end show up before
        // the counts are checked.
        idleFor(100);
        assertEquals(Arrays.asList(3L, 2L, 1L, 0L), ticks);
        assertEquals(1, ends.get());
    }

    /** Timer, delay and polling stop when their activity, or their fragment, is destroyed. */
    @Test
    public void helpersStopWithTheirPage() {
        // closing is destroyed mid-test; openPage stays alive and shows that polling goes on while
        // its owner lives.
        ActivityController<Page> closing = page();
        ActivityController<Page> openPage = page();
        Page open = openPage.get();
        RxFragment fragment = new Part();
        // commitNow attaches the fragment at once, so it has a lifecycle before polling binds to
        // it.
        open.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        AtomicInteger ticks = new AtomicInteger();
        AtomicInteger ends = new AtomicInteger();
        AtomicInteger delays = new AtomicInteger();
        AtomicInteger polls = new AtomicInteger();
        AtomicInteger fragmentPolls = new AtomicInteger();
        AtomicInteger openPolls = new AtomicInteger();
        // The 2 s timer ticks once at its start and would end about 2 s later; destroying its page
        // first must leave one tick and no end.
        RxCountTimerUtil.create(closing.get()).start(2, TimeUnit.SECONDS, new IRxCountTimer() {
            @Override
            public void timerStart(long time) {
                ticks.incrementAndGet();
            }

            @Override
            public void timerEnd() {
                ends.incrementAndGet();
            }
        });
        // A 1000 ms delay whose page is destroyed before it fires.
        RxDelayedUtil.create(closing.get()).start(1000, TimeUnit.MILLISECONDS, delays::incrementAndGet);
        // Each poll starts with no initial delay and repeats every 20 ms.
        RxPollingUtil.create(closing.get()).start(0, 20, TimeUnit.MILLISECONDS, n -> polls.incrementAndGet());
        RxPollingUtil.create(fragment).start(0, 20, TimeUnit.MILLISECONDS, n -> fragmentPolls.incrementAndGet());
        RxPollingUtil.create(open).start(0, 20, TimeUnit.MILLISECONDS, n -> openPolls.incrementAndGet());
        // The first tick and the first polls show that the helpers are running before their owners
        // go away.
        AppTestSupport.waitFor("first ticks", () -> ticks.get() == 1 && polls.get() > 0 && fragmentPolls.get() > 0, 5000);

        // Walks the activity through pause, stop and destroy, then removes the fragment, which
        // ends the lifecycles the helpers are bound to.
        closing.pause().stop().destroy();
        open.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Counts are taken right after destruction; any later increase means a poll outlived its
        // owner.
        int polled = polls.get();
        int fragmentPolled = fragmentPolls.get();
        int openPolled = openPolls.get();
        // 2500 ms covers both the timer's 2 s end and the 1 s delay.
        idleFor(2500);
        assertEquals(1, ticks.get());
        assertEquals(0, ends.get());
        assertEquals(0, delays.get());
        assertEquals(polled, polls.get());
        assertEquals(fragmentPolled, fragmentPolls.get());
        // At one poll per 20 ms, 2500 ms allows about 125 polls, so more than 20 new ones shows
        // that the live page kept polling.
        assertTrue("the open page still polls", openPolls.get() > openPolled + 20);
        openPage.pause().stop().destroy();
    }

    /** Records what a request delivers. */
    private static class Calls implements IRxRequest {
        /**
         * Successes add the bean and failures add the Throwable, so the list's size counts
         * deliveries of either kind.
         */
        final List<Object> delivered = new ArrayList<>();
        int starts;

        @Override
        public void onStart() {
            starts++;
        }

        @Override
        public void onSuccess(BaseBean baseBean) {
            delivered.add(baseBean);
        }

        @Override
        public void onFail(BaseBean baseBean, boolean isError, Throwable e) {
            delivered.add(e);
        }
    }

    /** A request cancelled by its page's tag delivers nothing; cancelAll empties the manager. */
    @Test
    public void requestsCancelByTagAndAll() {
        RxAPIManager manager = RxAPIManager.getManager();
        manager.cancelAll();
        Page first = page().get();
        Page second = page().get();
        Calls kept = new Calls();
        Calls cancelled = new Calls();
        Calls unbound = new Calls();
        // The fourth argument marks whether the request is bound to the page; after three posts
        // the manager counts 2, so only the two bound requests are counted.
        RxRequestUtil.create(first).postForm(ApiUrls.tvCommonUrl, null, TvCommonBean.class, true, kept);
        RxRequestUtil.create(second).postForm(ApiUrls.tvCommonUrl, null, TvCommonBean.class, true, cancelled);
        RxRequestUtil.create(second).postForm(ApiUrls.tvCommonUrl, null, TvCommonBean.class, false, unbound);
        assertEquals(2, manager.getRequestCount());
        // The tag is the prefix followed by the page's toString, so it matches only the request
        // bound to second.
        manager.cancel("RxRequestUtil：" + second);
        assertEquals(1, manager.getRequestCount());
        AppTestSupport.waitFor("the kept and unbound answers", () -> kept.delivered.size() == 1 && unbound.delivered.size() == 1, 10000);
        // onStart ran once before the cancel, even though no answer follows.
        assertEquals(1, cancelled.starts);
        // Extra idle time, so a late answer to the cancelled request would be caught.
        idleFor(200);
        assertTrue(cancelled.delivered.isEmpty());
        TvCommonBean common = (TvCommonBean) kept.delivered.get(0);
        // The first slider title shows that the kept call parsed the server's answer into a
        // TvCommonBean.
        assertEquals("山河旧梦", common.data.slider.get(0).title);

        Calls all = new Calls();
        RxRequestUtil.create(first).postForm(ApiUrls.tvCommonUrl, null, TvCommonBean.class, true, all);
        RxRequestUtil.create(second).postForm(ApiUrls.tvCommonUrl, null, TvCommonBean.class, true, all);
        // cancelAll drops both bound requests; an empty recorder after 300 ms shows that neither
        // answer was delivered.
        manager.cancelAll();
        assertEquals(0, manager.getRequestCount());
        idleFor(300);
        assertTrue(all.delivered.isEmpty());
    }
}
