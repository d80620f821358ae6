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
 * more; subclasses choose the progress colour, the close button and the title.
 */
public abstract class BaseAgentWebFragment extends Fragment {

    /** the toolbar */
    protected View toolbar;
    /** the toolbar's "more" button */
    protected View moreView;
    protected AgentWeb agentWeb;
    /** the toolbar's "differs from the source page" tip */
    protected View sourceTipsView;
    protected Activity activity;

    private TextView titleView;

    /**
     * The colour of the loading progress line.
     */
    public abstract int getIndicatorColor();

    /**
     * true shows the toolbar's close button.
     */
    public abstract boolean isShowFinishImageView();

    /**
     * true shows the page's title in the toolbar.
     */
    public abstract boolean isShowTitle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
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
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(view.findViewById(R.id.lib_web_container),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getIndicatorColor())
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        titleView.setText(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getArguments().getString("URL_KEY"));
        initView();
    }

    /**
     * Finds the toolbar's views: back walks the page history and else leaves the page, close
     * leaves.
     */
    public void initView() {
        View view = getView();
        toolbar = view.findViewById(R.id.lib_web_toolbar);
        moreView = view.findViewById(R.id.lib_web_more);
        sourceTipsView = view.findViewById(R.id.lib_web_source_tips);
        view.findViewById(R.id.lib_web_back).setOnClickListener(v -> {
            if (!agentWeb.back()) {
                finishPage();
            }
        });
        View close = view.findViewById(R.id.lib_web_close);
        close.setVisibility(isShowFinishImageView() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finishPage());
        titleView.setVisibility(isShowTitle() ? View.VISIBLE : View.GONE);
    }

    /**
     * Back key: true when the page went back in its history.
     */
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null && agentWeb.back();
    }

    /**
     * Leaves the page: finishes the host activity.
     */
    public void finishPage() {
        activity.finish();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
