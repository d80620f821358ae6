package com.ralvatix.webview.lib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.solsara.app.tvguide.R;

/**
 * A screen holding the web fragment from a(); c() styles the status bar, and the keys go to
 * the fragment first.
 */
public abstract class BaseAgentWebActivity extends AppCompatActivity {

    private BaseAgentWebFragment fragment;

    protected abstract BaseAgentWebFragment a();

    /**
     * The screen's layout, with a container of id lib_web_fragment_container; 0 for a plain
     * full-screen container.
     */
    protected abstract int b();

    /**
     * Styles the status bar.
     */
    public abstract void c();

    /**
     * The page's address, the "webUrl" extra.
     */
    public String d() {
        return getIntent().getStringExtra("webUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c();
        if (b() != 0) {
            setContentView(b());
        } else {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.lib_web_fragment_container);
            setContentView(container);
        }
        fragment = a();
        getSupportFragmentManager().beginTransaction().add(R.id.lib_web_fragment_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment.a(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
