/*
 * Offers a close() method, annotated so WebView JavaScript can call it.
 */
package com.solsara.app.tvguide.app.activity.web;

import android.webkit.JavascriptInterface;

public class WebCloseBridge {
    @JavascriptInterface
    public void close()
    {
    }

}
