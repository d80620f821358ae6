/*
 * Runs the app as a launcher would: starts the local server, takes the launcher intent from the
 * package manager, and follows each activity the current one starts until HomeActivity is reached,
 * completing the guide pages on the way. On the home screen it waits for the list to hold server
 * data and gives image loading extra rounds. It then prints every visible text, plus those of any
 * showing dialog, and draws the window into a PNG at the path from the "screenshot" system
 * property. A finally block stops the server whatever happens.
 */
package com.solsara.app.tvguide;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.LinkPageActivity;
import com.solsara.app.tvguide.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): starts the stand-in server, launches the app as Android
 * does (the manifest's Application, the launcher intent), goes through the splash (and the
 * first-run guide) to the home screen, waits for its content from the server, prints the shown
 * texts and writes a PNG screenshot to the system property "screenshot"
 * (default target/start-screen.png). Not run by the default test command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppTestSupport.server();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("server: http://127.0.0.1:" + server.port() + "/, application: " + app.getClass().getName());
            // The launcher intent names the manifest's launch activity, so the flow starts where a
            // device would.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = AppTestSupport.launch(activityClass(launcher), launcher);
            // Each pass waits for the activity the current one starts and launches it, so splash
            // and guide are passed in order however many there are.
            while (!(activity instanceof HomeActivity)) {
                System.out.println("shown: " + activity.getClass().getSimpleName());
                if (activity instanceof LinkPageActivity) {
                    // The user swipes to the last page and taps "开始使用".
                    ViewPager pager = activity.findViewById(R.id.vp);
                    // Moves page by page to index 2, where the start button becomes visible.
                    pager.setCurrentItem(1);
                    pager.setCurrentItem(2);
                    View next = activity.findViewById(R.id.next_cstv);
                    AppTestSupport.waitFor("the guide's start button", next::isShown, 5000);
                    next.performClick();
                }
                AppTestSupport.waitFor("the activity after " + activity.getClass().getSimpleName(),
                        () -> shadowOf(app).peekNextStartedActivity() != null, 15000);
                activity = AppTestSupport.startNext(activityClass(shadowOf(app).peekNextStartedActivity()));
            }
            System.out.println("shown: " + activity.getClass().getSimpleName());
            Activity home = activity;
            AppTestSupport.waitFor("the home list from the server", () -> {
                RecyclerView list = home.findViewById(R.id.frame_recycleView);
                return list != null && list.isShown() && list.getChildCount() > 0
                        && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
            }, 15000);
            // A counter in an array lets the lambda change it; the condition turns true on its
            // 51st check, giving the looper that many rounds for pictures.
            int[] rounds = {0};
            AppTestSupport.waitFor("a second for the pictures", () -> ++rounds[0] > 50, 5000);

            System.out.println("texts:");
            printTexts(home.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog over the screen:");
                printTexts(dialog.getWindow().getDecorView());
            }
            View decor = home.getWindow().getDecorView();
            // The bitmap matches the decor view's laid-out size; NATIVE graphics mode makes
            // drawing into the Canvas produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("screenshot", "target/start-screen.png"));
            // getAbsoluteFile gives a bare file name a parent directory, and mkdirs creates that
            // directory before the file is written.
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // The quality value 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            // Stopping in finally releases the server's port even when a wait or an assertion
            // fails.
            server.stop();
        }
    }

    /**
     * Prints the text of every TextView that is shown and on screen, in view tree order.
     */
    private static void printTexts(View view) {
        // A view counts only when it and all its ancestors are visible and part of it lies on
        // screen; a hidden group skips its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the component's class by name and checks that it is an Activity; an intent with no
        // component throws NullPointerException here.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
