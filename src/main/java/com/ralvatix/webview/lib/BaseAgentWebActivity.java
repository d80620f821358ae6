package com.ralvatix.webview.lib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.solsara.app.tvguide.R;

/**
 * A screen holding the web fragment that the subclass gives; the subclass styles the status
 * bar, and the keys go to the fragment first.
 */
public abstract class BaseAgentWebActivity extends AppCompatActivity {

    private BaseAgentWebFragment fragment;

    protected abstract BaseAgentWebFragment getAgentWebFragment();

    /**
     * The screen's layout, with a container of id lib_web_fragment_container; 0 for a plain
     * full-screen container.
     */
    protected abstract int getLayoutId();

    /**
     * Styles the status bar.
     */
    public abstract void setStatusBar();

    /**
     * The page's address, the "webUrl" extra.
     */
    public String getUrl() {
        return getIntent().getStringExtra("webUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.lib_web_fragment_container);
            setContentView(container);
        }
        fragment = getAgentWebFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.lib_web_fragment_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment.onFragmentKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
