package com.solsara.app.tvguide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsara.app.tvguide.app.activity.HelpAndFeedbackActivity;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.MineCollectActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.bean.LaunchBean;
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
 * Job 9: the mine tab (我的) of HomeActivity, MineFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MineTest {

    private Context app;
    private String base;
    private File planted;
    private HomeActivity home;

    @Before
    public void openMineTab() throws Exception {
        base = "http://127.0.0.1:" + AppTestSupport.server().port() + "/";
        AppTestSupport.resetAppState();
        app = RuntimeEnvironment.getApplication();
        // 5 MB in the picture cache, so the cache row has a size to show.
        planted = new File(Glide.getPhotoCacheDir(app), "planted");
        try (FileOutputStream out = new FileOutputStream(planted)) {
            out.write(new byte[5 * 1024 * 1024]);
        }
        home = AppTestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The startup check stores the launch info (version 1.1.0, code 2) and offers it once.
        AppTestSupport.waitFor("the launch info", () -> Prefs.getLaunch() != null && ShadowDialog.getLatestDialog() != null, 15000);
        ShadowDialog.getLatestDialog().dismiss();
        System.out.println("DBG dialogs " + ShadowDialog.getShownDialogs());
        home.findViewById(R.id.mine_rb).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("DBG frags " + home.getSupportFragmentManager().getFragments() + " row " + row(R.id.agreement_itv));
        View v = row(R.id.agreement_itv);
        while (v != null) { System.out.println("DBG  " + v + " vis " + v.getVisibility()); v = v.getParent() instanceof View ? (View) v.getParent() : null; }
        AppTestSupport.waitFor("the mine tab", () -> row(R.id.agreement_itv) != null && row(R.id.agreement_itv).isShown(), 5000);
    }

    @Test
    public void rowsShowTheVersionAndOpenCollectionHelpAndAgreement() {
        assertEquals("V1.0.0", title2(R.id.versionUp_itv));

        row(R.id.mineCollect_itv).performClick();
        assertEquals(MineCollectActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(R.id.helpFeedback_itv).performClick();
        assertEquals(HelpAndFeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(R.id.agreement_itv).performClick();
        Intent web = nextStarted();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "page/agreement", web.getStringExtra("webUrl"));
        assertTrue(web.getBundleExtra("bundle").getBoolean("isShowTitle"));
    }

    @Test
    public void versionRowOffersTheNewerVersionOrSaysItIsTheLatest() {
        row(R.id.versionUp_itv).performClick();
        System.out.println("DBG launch " + com.ralvatix.util.JsonUtil.toJson(Prefs.getLaunch()) + " toast " + ShadowToast.getTextOfLatestToast() + " dialogs " + ShadowDialog.getShownDialogs());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 V1.1.0", text(dialog, R.id.app_update_title_tv));
        assertEquals("1. 节目表支持更多卫视频道\n2. 修复已知问题", text(dialog, R.id.app_update_intro_tv));
        dialog.findViewById(R.id.app_update_ok_tv).performClick();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(base + "page/download", download.getDataString());
        dialog.findViewById(R.id.app_update_cancel_tv).performClick();
        assertFalse(dialog.isShowing());

        // A forced update hides the cancel button and cannot be dismissed.
        LaunchBean launch = Prefs.getLaunch();
        launch.data.version.force_update = 1;
        Prefs.setLaunch(launch);
        row(R.id.versionUp_itv).performClick();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.app_update_cancel_tv).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        forced.dismiss();

        // The app's own version (code 1) is the latest.
        launch.data.version.versionCode = 1;
        Prefs.setLaunch(launch);
        row(R.id.versionUp_itv).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(forced, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cacheIsClearedOnlyAfterConfirmation() {
        String size = title2(R.id.clearCache_itv);
        assertTrue(size, size.matches("5\\.0\\dMB"));

        row(R.id.clearCache_itv).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认要清除缓存吗？", text(ask, R.id.frame_tips_content));
        ask.findViewById(R.id.frame_tips_cancel).performClick();
        assertFalse(ask.isShowing());
        long until = System.currentTimeMillis() + 500;
        AppTestSupport.waitFor("half a second", () -> System.currentTimeMillis() > until, 2000);
        assertEquals(size, title2(R.id.clearCache_itv));
        assertTrue(planted.exists());

        row(R.id.clearCache_itv).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.frame_tips_sure).performClick();
        assertFalse(sure.isShowing());
        AppTestSupport.waitFor("the cleared cache", () -> "0.00KB".equals(title2(R.id.clearCache_itv)) && !planted.exists(), 5000);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    private View row(int id) {
        return home.findViewById(id);
    }

    private String title2(int rowId) {
        return ((TextView) ((ViewGroup) row(rowId)).getChildAt(2)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
