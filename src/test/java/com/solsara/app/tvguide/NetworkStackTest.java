/*
 * Tests the frame library's request stack against the local StubServer. post() sends a form
 * through HttpRequest.postForm and waits, through AppTestSupport.waitFor, until the body text or
 * an error text arrives. The first test uses post() to log in, then posts feedback twice and
 * inspects what the server recorded. The second test changes the shared FrameOptions singleton and
 * rebuilds the OkHttpClient through RetrofitWrapper. It restores the options in a finally block
 * because the singleton outlives the test.
 */
package com.solsara.app.tvguide;

import com.ralvatix.frame.FrameOptions;
import com.ralvatix.frame.request.HttpInterceptor;
import com.ralvatix.frame.request.HttpRequest;
import com.ralvatix.frame.request.RetrofitWrapper;
import com.ralvatix.util.JsonUtil;
import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.bean.LoginBean;
import com.solsara.app.tvguide.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The request stack (RetrofitWrapper built from FrameOptions, HttpRequest form and
 * multipart posts) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.resetAppState();
    }

    /** Posts map to url through HttpRequest and returns the answer's text. */
    private static String post(String url, Map<String, Object> map) {
        String[] answer = new String[1];
        // The one-element array lets the lambdas store the result. An error becomes an "error ..."
        // string, so the wait still ends and the failing assertion shows the cause.
        new HttpRequest().postForm(url, map).subscribe(body -> answer[0] = body.string(), e -> answer[0] = "error " + e);
        AppTestSupport.waitFor("the answer of " + url, () -> answer[0] != null, 10000);
        return answer[0];
    }

    /** Form fields arrive at the server; a File value makes a multipart post holding its bytes. */
    @Test
    public void formPostAndMultipartFileReachServer() throws Exception {
        // The login form holds a single entry with an empty key and an empty value, in a mutable
        // HashMap. The reply is parsed as LoginBean to get uToken.
        String login = post(ApiUrls.loginUrl, new HashMap<>(Collections.singletonMap("", "")));
        String token = JsonUtil.fromJson(login, LoginBean.class).data.uToken;
        // The token travels in the query string and is expected back as Feedback.token.
        String url = ApiUrls.feedbackUrl + "?token=" + token;

        // LinkedHashMap keeps the field order stable across both posts.
        Map<String, Object> form = new LinkedHashMap<>();
        // The value contains "&" and "=", so an exact match shows that it was encoded and not
        // split into extra fields.
        form.put("content", "节目单不准 & 晚了=5分钟");
        form.put("contact", "13800000000");
        assertTrue(post(url, form).contains("\"code\":200"));
        StubServer.Feedback plain = last(server.feedbacks());
        assertEquals(token, plain.token);
        assertEquals("节目单不准 & 晚了=5分钟", plain.fields.get("content"));
        assertEquals("13800000000", plain.fields.get("contact"));
        assertTrue(plain.pictures.isEmpty());

        // Each byte is i*7 truncated to a byte, e.g. i=40 gives 280, stored as 24. The varied
        // pattern lets the multipart check catch truncated or shuffled data.
        byte[] bytes = new byte[300];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), bytes);
        // Adding a File value turns the same form into a multipart post, and the text fields must
        // still arrive alongside the picture.
        form.put("image0", picture);
        assertTrue(post(url, form).contains("\"code\":200"));
        StubServer.Feedback multipart = last(server.feedbacks());
        assertEquals("节目单不准 & 晚了=5分钟", multipart.fields.get("content"));
        assertEquals(1, multipart.pictures.size());
        assertArrayEquals(bytes, multipart.pictures.get(0));
    }

    /**
     * Returns the most recent entry; an empty list throws IndexOutOfBoundsException.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** The client takes FrameOptions' timeouts (seconds), debug logging and interceptor. */
    @Test
    public void clientBuiltFromFrameOptions() {
        FrameOptions options = FrameOptions.getInstance();
        Interceptor own = chain -> chain.proceed(chain.request());
        // Saved so the finally block can put the shared timeouts back.
        long[] kept = {options.okhttpConnTimeout, options.okhttpReadTimeout, options.okhttpWriteTimeout};
        try {
            options.okhttpConnTimeout = 3;
            options.okhttpReadTimeout = 4;
            options.okhttpWriteTimeout = 5;
            options.debug = true;
            options.interceptor = own;
            OkHttpClient client = RetrofitWrapper.getInstance().getOkHttpClient();
            // Timeouts are given in seconds and reach the client in milliseconds: 3 becomes 3000.
            assertEquals(3000, client.connectTimeoutMillis());
            assertEquals(4000, client.readTimeoutMillis());
            assertEquals(5000, client.writeTimeoutMillis());
            // The client is limited to HTTP/1.1.
            assertEquals(Collections.singletonList(Protocol.HTTP_1_1), client.protocols());
            List<Interceptor> interceptors = client.interceptors();
            // The logging interceptor comes first, and with debug on its level is BODY.
            assertEquals(HttpLoggingInterceptor.Level.BODY, ((HttpLoggingInterceptor) interceptors.get(0)).getLevel());
            assertTrue(interceptors.contains(own));
            // When an own interceptor is set, HttpInterceptor is not added.
            assertFalse(interceptors.stream().anyMatch(i -> i instanceof HttpInterceptor));

            options.debug = false;
            options.interceptor = null;
            interceptors = RetrofitWrapper.getInstance().getOkHttpClient().interceptors();
            assertEquals(HttpLoggingInterceptor.Level.NONE, ((HttpLoggingInterceptor) interceptors.get(0)).getLevel());
            // With debug off the logging level is NONE, and with no own interceptor
            // HttpInterceptor is added.
            assertTrue(interceptors.stream().anyMatch(i -> i instanceof HttpInterceptor));
        } finally {
            options.okhttpConnTimeout = kept[0];
            options.okhttpReadTimeout = kept[1];
            options.okhttpWriteTimeout = kept[2];
            // debug and interceptor are reset to false and null, not to their values from before
            // the test.
            options.debug = false;
            options.interceptor = null;
        }
    }
}
