package com.solsara.app.tvguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.FilterActivity;
import com.solsara.app.tvguide.stubserver.StubServer;
import com.solsara.app.tvguide.utils.Prefs;
import com.solsara.app.tvguide.utils.StartupChecker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Support for the app's Robolectric tests: the stand-in server, waiting on the main looper,
 * starting the activities the app starts, and clearing the app's kept state.
 */
public final class AppTestSupport {

    // Statics live in Robolectric's sandbox class loader: one server per sandbox (one per JVM
    // while all tests run on the same SDK and config).
    private static StubServer server;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * The stand-in server, started on first use on a free loopback port; the app's base address
     * points at it. Call it before anything loads ApiUrls.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String base = "http://127.0.0.1:" + server.port() + "/";
            System.setProperty("tvguide.api.base", base);
            if (!ApiUrls.BASE.equals(base)) {
                throw new IllegalStateException("ApiUrls was loaded before the server started: " + ApiUrls.BASE);
            }
        }
        return server;
    }

    /**
     * Idles the main looper, sleeping briefly between rounds, until cond holds; fails after
     * about timeoutMs.
     */
    public static void waitFor(String what, BooleanSupplier cond, long timeoutMs) {
        for (long waited = 0; ; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (waited >= timeoutMs) {
                fail("timed out after " + timeoutMs + " ms waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts an activity as Android does: the top activity started here pauses, the new one is
     * created, started and resumed, then the old top stops (and is destroyed if it finished).
     */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<? extends Activity> top = started.isEmpty() ? null : started.get(started.size() - 1);
        if (top != null) {
            top.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        if (top != null) {
            top.stop();
            if (top.get().isFinishing()) {
                top.destroy();
                started.remove(top);
            }
        }
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Starts the next activity the app has started, which must be of class cls, and returns it
     * set up.
     */
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /**
     * Recreates an activity started here as a configuration change does (its state saved and
     * restored) and returns the new instance.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return (T) controller.get();
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /**
     * Clears what the app keeps between starts and in statics: preferences (first-load flag,
     * token, launch info, search record), the launch image, the common info, the startup check,
     * the filter selection, ButterKnife's click debounce.
     */
    public static void resetAppState() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("tvguide", Context.MODE_PRIVATE).edit().clear().commit();
        Prefs.setLaunchImage(null);
        StartApplication.commonInfo = null;
        Field checked = StartupChecker.class.getDeclaredField("startupChecked");
        checked.setAccessible(true);
        checked.set(null, false);
        // the filter selection, kept in statics until a FilterActivity is destroyed
        FilterActivity.regionID = FilterActivity.typeID = FilterActivity.yearID = FilterActivity.defaultValue;
        FilterActivity.countryValue = FilterActivity.genreValue = FilterActivity.timeValue = "";
        // ButterKnife ignores clicks until the main looper re-enables them; a test that ended
        // right after a click left them ignored.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        started.clear();
    }
}
