/*
 * Covers app start: the launcher intent, SplashActivity's countdown and hand-off, the
 * LinkPageActivity guide, and the splash ad stored by Home's startup check. Setup starts the
 * server, resets app state and resolves the package's launch intent, which the splash tests launch
 * with. Tests follow the chain of screens through Robolectric's started-activity queue:
 * peekNextStartedActivity to wait for a start, then AppTestSupport.startNext to move on to the
 * expected screen. The last two tests first run Home through startHomeAndWaitForLaunchInfo, so
 * that Prefs holds a token, launch info and launch image before a new splash starts.
 */
package com.solsara.app.tvguide;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.LinkPageActivity;
import com.solsara.app.tvguide.app.activity.SplashActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, the first-run guide, and the startup check with the splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Application app;
    private Intent launcher;

    @Before
    public void setUp() throws Exception {
        // Called so the server is running; its return value is not needed here.
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        app = RuntimeEnvironment.getApplication();
        // The real launch intent is used so the first test can also check that it resolves to
        // SplashActivity.
        launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private void waitForNextActivity(long timeoutMs) {
        // peek leaves the intent in the queue, so startNext can still take it afterwards.
        AppTestSupport.waitFor("the next activity", () -> shadowOf(app).peekNextStartedActivity() != null, timeoutMs);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The launcher opens the splash; with no launch image it counts 1 s hidden, then the guide. */
    @Test
    public void firstStartCountsOneSecondThenOpensGuide() {
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Timing starts before launch, so the measured span covers the splash's whole stay.
        long t0 = System.nanoTime();
        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, launcher);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.skip_tv).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.countTimer_tv).getVisibility());
        // Waits until the countdown writes any text. With no launch image stored, that text must
        // read "1s".
        AppTestSupport.waitFor("the count", () -> text(splash, R.id.countTimer_tv).length() > 0, 2000);
        assertEquals("1s", text(splash, R.id.countTimer_tv));
        assertNull(shadowOf(app).peekNextStartedActivity());
        waitForNextActivity(5000);
        // Elapsed nanoseconds divided by 1_000_000 give milliseconds. At least 1000 ms must pass
        // before the next activity starts.
        assertTrue((System.nanoTime() - t0) / 1_000_000 >= 1000);
        assertTrue(splash.isFinishing());
        AppTestSupport.startNext(LinkPageActivity.class);
    }

    /** The launcher intent into a task that already runs the app closes the new splash. */
    @Test
    public void launcherIntoRunningTaskClosesSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher);
        // Marking the splash as not the task root simulates a launcher intent arriving in a
        // running task. This must be set before create(), since the splash is already finishing
        // right after it.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        // Ends the controller's lifecycle for the finishing activity.
        controller.destroy();
    }

    /** Three pages with dots, "开始使用" on the last opens Home; the next start skips the guide. */
    @Test
    public void guidePagesThenStartOpensHomeAndClearsFirstLoad() {
        LinkPageActivity guide = AppTestSupport.launch(LinkPageActivity.class, new Intent(app, LinkPageActivity.class));
        ViewPager pager = guide.findViewById(R.id.vp);
        View next = guide.findViewById(R.id.next_cstv);
        View[] dots = {guide.findViewById(R.id.dot1_cstv), guide.findViewById(R.id.dot2_cstv), guide.findViewById(R.id.dot3_cstv)};
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            // Idling the main looper lets the page-change callbacks update the dots and the button
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int d = 0; d < 3; d++) {
                // Only the current page's dot is enabled. On page 1, dot 1 is true and dots 0 and
                // 2 are false.
                assertEquals("dot " + d + " on page " + page, d == page, dots[d].isEnabled());
            }
            // The start button shows only on the last page, index 2.
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, next.getVisibility());
        }
        assertEquals("开始使用", text(guide, R.id.next_cstv));
        assertTrue(Prefs.isFirstLoad());
        next.performClick();
        // Clearing this flag is what sends the second splash below straight to Home instead of the
        // guide.
        assertFalse(Prefs.isFirstLoad());
        assertTrue(guide.isFinishing());
        AppTestSupport.startNext(HomeActivity.class);

        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, launcher);
        waitForNextActivity(5000);
        assertTrue(splash.isFinishing());
        AppTestSupport.startNext(HomeActivity.class);
    }

    /** Home logs the device in and stores the launch info and image; the version offer shows. */
    private void startHomeAndWaitForLaunchInfo() {
        // Marked as not the first load, so a later splash goes to Home and not to the guide.
        Prefs.setFirstLoad(false);
        AppTestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        AppTestSupport.waitFor("token, launch info and image",
                () -> !Prefs.getToken().isEmpty() && Prefs.getLaunch() != null && Prefs.getLaunchImage() != null, 10000);
    }

    /**
     * The startup check stores the token and launch info; the next start shows the image,
     * and a tap opens the ad page, whose back lands on Home.
     */
    @Test
    public void startupCheckStoresLaunchInfoAndNextSplashOpensAd() {
        startHomeAndWaitForLaunchInfo();
        assertEquals(ApiUrls.BASE + "page/ad", Prefs.getLaunch().data.url);
        // The server's version code 2 is higher than the app's, which is why the update offer is
        // showing.
        assertEquals(2, Prefs.getLaunch().data.version.versionCode);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertEquals("发现新版本 V1.1.0", ((TextView) offer.findViewById(R.id.app_update_title_tv)).getText().toString());

        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, launcher);
        // With the image stored, the splash shows it as soon as it launches.
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_iv)).getDrawable());
        splash.findViewById(R.id.splash_iv).performClick();
        AgentWebActivity web = AppTestSupport.startNext(AgentWebActivity.class);
        assertEquals(ApiUrls.BASE + "page/ad", shadowOf(WebPageTest.webView(web)).getLastLoadedUrl());
        // The splash stays open under the ad page so that back can return through it.
        assertFalse(splash.isFinishing());

        // Back on the ad page finishes both the web page and the splash, and the splash then
        // starts Home.
        WebPageTest.pressBack(web);
        assertTrue(web.isFinishing());
        assertTrue(splash.isFinishing());
        AppTestSupport.startNext(HomeActivity.class);
    }

    /** With a stored launch image the splash count starts at 4 s and skip opens Home at once. */
    @Test
    public void storedImageCountsFourSecondsAndSkipOpensHome() {
        startHomeAndWaitForLaunchInfo();
        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, launcher);
        AppTestSupport.waitFor("the count", () -> text(splash, R.id.countTimer_tv).equals("4s"), 2000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.countTimer_tv).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.skip_tv).getVisibility());
        // Nothing has started while the 4 s count runs, so the skip tap is what starts Home.
        assertNull(shadowOf(app).peekNextStartedActivity());
        splash.findViewById(R.id.skip_tv).performClick();
        assertTrue(splash.isFinishing());
        AppTestSupport.startNext(HomeActivity.class);
    }
}
