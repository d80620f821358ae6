/*
 * Hosts an AgentWebFragment for a URL handed in through open(). open packs the URL and an optional
 * extra Bundle into the launching intent. getAgentWebFragment builds the fragment's arguments from
 * the inherited getUrl() result under "URL_KEY", then merges in that extra bundle.
 */
package com.solsara.app.tvguide.app.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solsara.app.tvguide.R;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.webview.lib.BaseAgentWebActivity;
import com.ralvatix.webview.lib.BaseAgentWebFragment;

public class AgentWebActivity extends BaseAgentWebActivity {

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_FFFFFF);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    public static void open(Activity activity, String url, Bundle bundle) {
        Bundle mBundle = new Bundle();
        // "webUrl" and "bundle" must match the keys read back in getAgentWebFragment().
        mBundle.putString("webUrl",url);
        mBundle.putBundle("bundle",bundle);
        Intent intent = new Intent();
        intent.putExtras(mBundle);
        intent.setClass(activity, AgentWebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected BaseAgentWebFragment getAgentWebFragment() {
        //取到传递过来的url
        String webUrl = getUrl();

        Bundle bundle = new Bundle();
        bundle.putString("URL_KEY", webUrl);
        // putAll runs after URL_KEY is set, so a caller bundle that holds its own URL_KEY replaces
        // the URL; a null bundle from open() leaves only the URL.
        if (getIntent().getBundleExtra("bundle") != null) {
            bundle.putAll(getIntent().getBundleExtra("bundle"));
        }
        return AgentWebFragment.newInstance(bundle);
    }




}
