/*
 * Robolectric tests of the in-app web screen. One test opens it from the agreement row of the Mine
 * tab; the other opens it from a plain caller with the close and splash options in a bundle.
 * ShadowWebView records the loaded URL and lets the tests push history entries, so the back key
 * and the toolbar back button can be checked against the page they return to. The next started
 * activity shows whether the screen closed into Home or only finished.
 */
package com.solsara.app.tvguide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen (AgentWebActivity with AgentWebFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        // Used for peeking at the next started activity, which tells a plain finish apart from
        // opening Home.
        app = RuntimeEnvironment.getApplication();
    }

    /** The first WebView in the activity's view tree. */
    static WebView webView(Activity activity) {
        // The search starts at the decor view, so a WebView outside the content frame is found
        // too; it goes depth-first, and the first WebView in child order wins.
        return find(activity.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user presses and releases the back key. */
    static void pressBack(Activity activity) {
        // Down and up are both sent, as a real key press does; idling afterwards runs whatever the
        // key posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Mine's agreement row opens the page with toolbar and title; back walks the history, then closes. */
    @Test
    public void agreementPageShowsTitleAndBackWalksHistoryThenCloses() {
        HomeActivity home = AppTestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(R.id.mine_rb).performClick();
        // Idling lets the tab switch finish before the agreement row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.agreement_itv).performClick();
        AgentWebActivity web = AppTestSupport.startNext(AgentWebActivity.class);
        WebView webView = webView(web);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(ApiUrls.WebUrls.agreementUrl, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, visibility(web, R.id.lib_web_toolbar));
        assertEquals(View.GONE, visibility(web, R.id.lib_web_close));
        assertEquals(View.GONE, visibility(web, R.id.lib_web_more));
        // INVISIBLE, not GONE: the tips view stays hidden but keeps its space.
        assertEquals(View.INVISIBLE, visibility(web, R.id.lib_web_source_tips));
        assertEquals(View.VISIBLE, visibility(web, R.id.lib_web_title));
        // Calling the chrome client directly plays the page reporting its title, which the toolbar
        // must copy.
        shadow.getWebChromeClient().onReceivedTitle(webView, "用户协议");
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.lib_web_title)).getText().toString());

        // the user follows a link on the page
        shadow.pushEntryToHistory(ApiUrls.WebUrls.agreementUrl);
        shadow.pushEntryToHistory(ApiUrls.WebUrls.helpUrl);
        // With two history entries, back returns to the earlier page and the activity stays open.
        pressBack(web);
        assertFalse(web.isFinishing());
        assertEquals(ApiUrls.WebUrls.agreementUrl, webView.getOriginalUrl());
        // Back from the first entry has no history left, so the activity finishes, and nothing
        // else is started since it was opened from Home.
        pressBack(web);
        assertTrue(web.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** Close option shown, title hidden; toolbar back walks the history; close from the splash opens Home. */
    @Test
    public void closeButtonFromSplashOpensHome() {
        Activity caller = AppTestSupport.launch(Activity.class, new Intent());
        Bundle options = new Bundle();
        options.putBoolean(AgentWebFragment.showFinishImageArg, true);
        options.putBoolean(AgentWebFragment.splashToHereArg, true);
        AgentWebActivity.open(caller, ApiUrls.BASE + "page/ad", options);
        AgentWebActivity web = AppTestSupport.startNext(AgentWebActivity.class);
        assertEquals(View.VISIBLE, visibility(web, R.id.lib_web_close));
        assertEquals(View.GONE, visibility(web, R.id.lib_web_title));

        ShadowWebView shadow = shadowOf(webView(web));
        shadow.pushEntryToHistory(ApiUrls.BASE + "page/ad");
        shadow.pushEntryToHistory(ApiUrls.WebUrls.helpUrl);
        // The toolbar back button walks the history as the key does, and starts no activity here.
        web.findViewById(R.id.lib_web_back).performClick();
        assertEquals(ApiUrls.BASE + "page/ad", webView(web).getOriginalUrl());
        assertNull(shadowOf(app).peekNextStartedActivity());

        web.findViewById(R.id.lib_web_close).performClick();
        // startNext is the check here: close after a splash must open HomeActivity.
        AppTestSupport.startNext(HomeActivity.class);
    }
}
