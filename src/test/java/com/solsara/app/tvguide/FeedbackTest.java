/*
 * Exercises the help-and-feedback screen under Robolectric: setUp opens it from a bare host
 * Activity through ActivityNavigator, keeping the host alive, and each test works on its two-tab
 * pager. One test checks that the help tab's WebView loads the stub server's help page. The other
 * walks the feedback form's input checks, the picture picker round trip and the final send, then
 * reads the stub server's recorded feedbacks to check token, text fields and the uploaded images.
 * Picked pictures are real PNG files written into the app's files directory, so the fragment
 * decodes and compresses actual images.
 */
package com.solsara.app.tvguide;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralvatix.util.ActivityNavigator;
import com.solsara.app.tvguide.app.activity.HelpAndFeedbackActivity;
import com.solsara.app.tvguide.app.fragment.FeedbackFragment;
import com.solsara.app.tvguide.stubserver.StubServer;
import com.solsara.app.tvguide.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.solsara.app.tvguide.TvDetailTest.click;
import static com.solsara.app.tvguide.TvDetailTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help and feedback, opened from the mine tab's row; the feedback goes to the server with
 * its pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedbackTest {

    /**
     * Captured by startNext after the navigator starts it; every test reads its views.
     */
    private HelpAndFeedbackActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        Activity host = AppTestSupport.launch(Activity.class, new Intent());
        new ActivityNavigator.ActivityIntentBuilder(host).setTarget(HelpAndFeedbackActivity.class)
                .setFinishCurrent(false).start();
        screen = AppTestSupport.startNext(HelpAndFeedbackActivity.class);
    }

    @Test
    public void helpTabLoadsTheHelpPage() {
        // The tab widget's first child holds one view per tab, so its texts are the tab titles in
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.help_tab)).getChildAt(0);
        assertEquals(List.of("帮助", "反馈"), texts(tabs));
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.help_vp)).getCurrentItem());
        WebView web = findWebView(screen.getWindow().getDecorView());
        assertNotNull(web);
        // The help page URL is built from the stub server's port, so the page comes from the local
        // server.
        assertEquals("http://127.0.0.1:" + AppTestSupport.server().port() + "/page/help",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.lib_web_toolbar).getVisibility());
    }

    @Test
    public void feedbackIsCheckedThenSentWithItsPicturesAndCloses() throws Exception {
        StubServer server = AppTestSupport.server();
        // The server is shared across tests, so the new feedback is expected at this index, not at
        // 0.
        int before = server.feedbacks().size();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.help_tab)).getChildAt(0);
        click(tabs.getChildAt(1));
        FeedbackFragment feedback = null;
        // The feedback fragment exists only once its tab has been selected, hence the search after
        // the click.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedbackFragment) {
                feedback = (FeedbackFragment) f;
            }
        }
        View page = feedback.getView();
        EditText content = page.findViewById(R.id.content_et);
        View submit = page.findViewById(R.id.submit_cstv);

        // Two rejected sends: first with no content, then with content under the ten-character
        // minimum.
        click(submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        content.setText("画面卡顿了好几次");   // 8 characters
        click(submit);
        assertEquals("请输入至少10字及以上的反馈内容", ShadowToast.getTextOfLatestToast());

        // The add button opens the system picker, which returns four pictures: three are kept.
        View add = page.findViewById(R.id.addPic_csv);
        click(add);
        // The picker intent is only recorded, not run; its result is handed to the fragment
        // directly by calling onActivityResult, with 88 passed as the request code.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Different widths let each sent picture be told apart after compression.
        Uri[] picked = {png(10), png(20), png(30), png(40)};
        Intent result = new Intent();
        // The first URI goes into the ClipData constructor and the rest are added as items, as a
        // multi-select picker returns them.
        ClipData clip = ClipData.newRawUri("", picked[0]);
        for (int i = 1; i < picked.length; i++) {
            clip.addItem(new ClipData.Item(picked[i]));
        }
        result.setClipData(clip);
        feedback.onActivityResult(88, Activity.RESULT_OK, result);
        ViewGroup uploads = page.findViewById(R.id.uploadList_ll);
        // Of the four picked, three thumbnails are shown and the add button hides once the list is
        // full.
        assertEquals(3, thumbnails(uploads));
        assertEquals(View.GONE, add.getVisibility());

        // The newest picture shows first; removing it brings the add button back.
        click(uploads.getChildAt(0).findViewById(R.id.delete_iv));
        assertEquals(2, thumbnails(uploads));
        assertEquals(View.VISIBLE, add.getVisibility());

        content.setText("播放时画面卡顿了好几次，请检查");
        ((EditText) page.findViewById(R.id.contact_et)).setText("user@example.com");
        click(submit);
        // Sending is asynchronous; the screen finishing marks that the answer has arrived.
        AppTestSupport.waitFor("the feedback to close", screen::isFinishing, 15000);
        assertEquals("反馈成功，感谢您的参与!", ShadowToast.getTextOfLatestToast());

        assertEquals(before + 1, server.feedbacks().size());
        StubServer.Feedback sent = server.feedbacks().get(before);
        assertEquals(Prefs.getToken(), sent.token);
        assertEquals("播放时画面卡顿了好几次，请检查", sent.fields.get("content"));
        assertEquals("user@example.com", sent.fields.get("contact"));
        // The two pictures left, compressed to JPEG.
        List<Integer> widths = new ArrayList<>();
        for (byte[] picture : sent.pictures) {
            // Each picture must begin with the JPEG start-of-image marker, 0xFF 0xD8.
            assertEquals((byte) 0xFF, picture[0]);
            assertEquals((byte) 0xD8, picture[1]);
            widths.add(ImageIO.read(new ByteArrayInputStream(picture)).getWidth());
        }
        // The widths are sorted first so the upload order does not matter.
        widths.sort(null);
        assertEquals(List.of(10, 20), widths);
    }

    /** A PNG file of the given width, as the picker hands it over. */
    private static Uri png(int width) throws Exception {
        // Height is fixed at 8; only the width varies, and the file is named after it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + width + ".png");
        ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /**
     * Counts only children holding a photo view, so rows without a picture are left out.
     */
    private static int thumbnails(ViewGroup uploads) {
        int n = 0;
        for (int i = 0; i < uploads.getChildCount(); i++) {
            n += uploads.getChildAt(i).findViewById(R.id.photo_iv) != null ? 1 : 0;
        }
        return n;
    }

    /**
     * Depth-first search returning the first WebView in tree order, or null if the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = findWebView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
