// Stand-in for AgentWeb (com.just.agentweb.WebCreator), written for this project.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
