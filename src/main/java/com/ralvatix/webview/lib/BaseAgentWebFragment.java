package com.ralvatix.webview.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.solsara.app.tvguide.R;

/**
 * A web page (the "URL_KEY" argument) under a toolbar with back, close, title, source tips and
 * more; subclasses choose the progress colour (a), the close button (c) and the title (d).
 */
public abstract class BaseAgentWebFragment extends Fragment {

    /** the toolbar */
    protected View g;
    /** the toolbar's "more" button */
    protected View k;
    protected AgentWeb l;
    /** the toolbar's "differs from the source page" tip */
    protected View m;
    protected Activity n;

    private TextView titleView;

    /**
     * The colour of the loading progress line.
     */
    public abstract int a();

    /**
     * true shows the toolbar's close button.
     */
    public abstract boolean c();

    /**
     * true shows the page's title in the toolbar.
     */
    public abstract boolean d();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        n = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_agent_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.lib_web_title);
        l = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view.findViewById(R.id.lib_web_container),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(a())
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        titleView.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getArguments().getString("URL_KEY"));
        b();
    }

    /**
     * Finds the toolbar's views: back walks the page history and else leaves (e), close leaves.
     */
    public void b() {
        View view = getView();
        g = view.findViewById(R.id.lib_web_toolbar);
        k = view.findViewById(R.id.lib_web_more);
        m = view.findViewById(R.id.lib_web_source_tips);
        view.findViewById(R.id.lib_web_back).setOnClickListener(v -> {
            if (!l.back()) {
                e();
            }
        });
        View close = view.findViewById(R.id.lib_web_close);
        close.setVisibility(c() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> e());
        titleView.setVisibility(d() ? View.VISIBLE : View.GONE);
    }

    /**
     * Back key: true when the page went back in its history.
     */
    public boolean a(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && l != null && l.back();
    }

    /**
     * Leaves the page: finishes the host activity.
     */
    public void e() {
        n.finish();
    }

    @Override
    public void onResume() {
        l.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        l.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        l.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
