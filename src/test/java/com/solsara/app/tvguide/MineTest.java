/*
 * Checks the mine tab of HomeActivity: its rows, the version offer dialog and cache clearing.
 * Setup plants a 5 MB file in Glide's photo cache and launches Home. It waits for the startup
 * check to store launch info and show an UpdateVersionDialog, closes that dialog and switches to
 * the mine tab. Every tap goes through click(), which runs the main looper after performClick.
 * Rows are found by id in Home's view tree, and title2 reads the third child of a row as the row's
 * value text.
 */
package com.solsara.app.tvguide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsara.app.tvguide.app.activity.HelpAndFeedbackActivity;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.MineCollectActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebFragment;
import com.solsara.app.tvguide.app.bean.LaunchBean;
import com.solsara.app.tvguide.app.dialog.UpdateVersionDialog;
import com.solsara.app.tvguide.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab (我的) of HomeActivity, MineFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MineTest {

    private Context app;
    private String base;
    /**
     * Kept so the cache test can check that the file survives a cancel and is deleted only after
     * confirmation.
     */
    private File planted;
    private HomeActivity home;

    @Before
    public void openMineTab() throws Exception {
        base = "http://127.0.0.1:" + AppTestSupport.server().port() + "/";
        AppTestSupport.resetAppState();
        app = RuntimeEnvironment.getApplication();
        // Glide outlives a test in the sandbox, with an earlier test's cache dir: start it anew.
        Glide.tearDown();
        // 5 MB in the picture cache, so the cache row has a size to show.
        planted = new File(Glide.getPhotoCacheDir(app), "planted");
        try (FileOutputStream out = new FileOutputStream(planted)) {
            // 5 * 1024 * 1024 = 5242880 zero bytes, which the row later shows as "5.0xMB". The
            // free second decimal allows for other files in the cache.
            out.write(new byte[5 * 1024 * 1024]);
        }
        home = AppTestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The startup check stores the launch info (version 1.1.0, code 2) and offers it once.
        AppTestSupport.waitFor("the launch info", () -> Prefs.getLaunch() != null && ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog, 15000);
        // Closing the startup offer first means the version row's own dialog is the one the tests
        // inspect.
        ShadowDialog.getLatestDialog().dismiss();
        click(home.findViewById(R.id.mine_rb));
        AppTestSupport.waitFor("the mine tab", () -> row(R.id.agreement_itv) != null && row(R.id.agreement_itv).isShown(), 5000);
    }

    @Test
    public void rowsShowTheVersionAndOpenCollectionHelpAndAgreement() {
        // The row shows the app's own version, not the offered 1.1.0.
        assertEquals("V1.0.0", title2(R.id.versionUp_itv));

        click(row(R.id.mineCollect_itv));
        assertEquals(MineCollectActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(row(R.id.helpFeedback_itv));
        assertEquals(HelpAndFeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(row(R.id.agreement_itv));
        Intent web = nextStarted();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "page/agreement", web.getStringExtra("webUrl"));
        // The agreement page asks AgentWebFragment to show its title through a boolean in the
        // "bundle" extra.
        assertTrue(web.getBundleExtra("bundle").getBoolean(AgentWebFragment.showTitleArg));
    }

    @Test
    public void versionRowOffersTheNewerVersionOrSaysItIsTheLatest() {
        click(row(R.id.versionUp_itv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V1.1.0", text(dialog, R.id.app_update_title_tv));
        // Decor width in px divided by density gives dp. At xxhdpi (density 3), 840 px is 280 dp,
        // with a tolerance of 0.5 dp.
        assertEquals(280f, dialog.getWindow().getDecorView().getWidth() / app.getResources().getDisplayMetrics().density, 0.5f);
        assertEquals("1. 节目表支持更多卫视频道\n2. 修复已知问题", text(dialog, R.id.app_update_intro_tv));
        click(dialog.findViewById(R.id.app_update_ok_tv));
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(base + "page/download", download.getDataString());
        // Confirming only started the download intent and left the dialog showing, so cancel can
        // still be tapped to close it.
        click(dialog.findViewById(R.id.app_update_cancel_tv));
        assertFalse(dialog.isShowing());

        // A forced update hides the cancel button and cannot be dismissed.
        LaunchBean launch = Prefs.getLaunch();
        // The stored launch info is changed and written back. The next tap on the version row
        // picks it up, as the forced dialog shows.
        launch.data.version.force_update = 1;
        Prefs.setLaunch(launch);
        click(row(R.id.versionUp_itv));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.app_update_cancel_tv).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        forced.dismiss();

        // The app's own version (code 1) is the latest.
        launch.data.version.versionCode = 1;
        Prefs.setLaunch(launch);
        click(row(R.id.versionUp_itv));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(forced, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cacheIsClearedOnlyAfterConfirmation() {
        String size = title2(R.id.clearCache_itv);
        // For example "5.00MB".
        assertTrue(size, size.matches("5\\.0\\dMB"));

        click(row(R.id.clearCache_itv));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认要清除缓存吗？", text(ask, R.id.frame_tips_content));
        click(ask.findViewById(R.id.frame_tips_cancel));
        assertFalse(ask.isShowing());
        // A half-second pause, so that a clear wrongly started by cancel would have time to change
        // the size or the file.
        long until = System.currentTimeMillis() + 500;
        AppTestSupport.waitFor("half a second", () -> System.currentTimeMillis() > until, 2000);
        assertEquals(size, title2(R.id.clearCache_itv));
        assertTrue(planted.exists());

        click(row(R.id.clearCache_itv));
        Dialog sure = ShadowDialog.getLatestDialog();
        click(sure.findViewById(R.id.frame_tips_sure));
        assertFalse(sure.isShowing());
        // Both the "0.00KB" text and the file's deletion must be seen within 5 s.
        AppTestSupport.waitFor("the cleared cache", () -> "0.00KB".equals(title2(R.id.clearCache_itv)) && !planted.exists(), 5000);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A tap, then the main looper runs (ButterKnife takes the next tap only after that).
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int id) {
        return home.findViewById(id);
    }

    private String title2(int rowId) {
        return ((TextView) ((ViewGroup) row(rowId)).getChildAt(2)).getText().toString();
    }

    private Intent nextStarted() {
        // The field is typed as Context, so it is cast to reach the Application shadow's
        // started-activity queue.
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
