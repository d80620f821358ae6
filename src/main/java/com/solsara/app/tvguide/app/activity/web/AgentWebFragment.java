package com.solsara.app.tvguide.app.activity.web;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.activity.HomeActivity;
import com.solsara.app.tvguide.app.activity.SplashActivity;
import com.ralvatix.frame.util.OtherUtil;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.webview.lib.BaseAgentWebFragment;

public class AgentWebFragment extends BaseAgentWebFragment {

    /*******************************  静态变量 ****************************************/

    //是否显示标题栏
    public static String showToolBarArg = "isShowToolBar";
    //Toolbar 右边是否显示显示更多按钮
    public static String showMoreImageArg = "isShowMoreImageView";
    //Toolbar 右边是否显示源网页提示
    public static String showSourceTipsArg = "isShowSourceTips";
    //Toolbar 右边 是否显示关闭按钮
    public static String showFinishImageArg = "isShowFinishImageView";
    //网页的title是否显示
    public static String showTitleArg = "isShowTitle";
    //开屏页面跳转过来，物理键返回到首页去
    public static String splashToHereArg = "isSplashToHere";


    /**
     * With null args no arguments are set; the overrides below read getArguments() directly, so
     * callers pass a bundle.
     */
    public static AgentWebFragment newInstance(Bundle args) {
        AgentWebFragment mAbsAgentWebFragment = new AgentWebFragment();
        if (args != null) {
            mAbsAgentWebFragment.setArguments(args);
        }
        return mAbsAgentWebFragment;
    }

    @Override
    public int getIndicatorColor() {
        return ContextCompat.getColor(getActivity(), R.color.theme_color);
    }


    /**
     * 重写 初始化控件
     */
    @Override
    public void initView() {
        super.initView();
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(OtherUtil.getResInt(R.color.color_F0F2F5));
        }

        //Fragment 设置 "是否显示标题栏"
        boolean isShowToolBar = getArguments().getBoolean(showToolBarArg, true);
        // The toolbar defaults to shown; more button, source tips, close button and title default
        // to hidden.
        if (toolbar != null) {
            toolbar.setVisibility(isShowToolBar ? View.VISIBLE : View.GONE);
        }

        //Fragment 设置 "Toolbar 右边是否显示显示更多按钮"
        boolean isShowMoreImageView = getArguments().getBoolean(showMoreImageArg, false);
        if (moreView != null) {
            moreView.setVisibility(isShowMoreImageView ? View.VISIBLE : View.GONE);
        }

        //Fragment 设置 "Toolbar 右边是否显示显示与源网页不同的提示"
        boolean isShowSourceTips = getArguments().getBoolean(showSourceTipsArg, false);
        if (sourceTipsView != null) {
            // INVISIBLE rather than GONE keeps the tips' space in the toolbar when hidden.
            sourceTipsView.setVisibility(isShowSourceTips ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * 重写  Fragment 设置 "Toolbar 右边 是否显示关闭按钮"
     * @return true 显示 false不显示
     */
    @Override
    public boolean isShowFinishImageView() {
        return getArguments().getBoolean(showFinishImageArg, false);
    }

    /**
     * 重写  Webview加载的时候  Title是否显示
     * @return  true 显示 false 不显示
     */
    @Override
    public boolean isShowTitle() {
        return getArguments().getBoolean(showTitleArg, false);
    }

    /**
     * 重写物理返回键处理逻辑
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and only when agentWeb is non-null; other keys go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null) {
            // When agentWeb.back() returns true the key is consumed and the fragment stays.
            if (agentWeb.back()) {
                return true;
            } else {
                // Leaves the page as the close button does (to HomeActivity when entered from the
                // splash screen).
                finishPage();
                // false is returned after finishing or navigating away.
                return false;
            }
        }
        return super.onFragmentKeyDown(keyCode, event);
    }

    /**
     * 从开屏页进入时跳转到首页
     */
    @Override
    public void finishPage() {
        // Used by the back key too, so both exits land on HomeActivity.
        if (getArguments().getBoolean(splashToHereArg, false)) {
            new ActivityNavigator.ActivityIntentBuilder(activity)
                    .setTarget(HomeActivity.class)
                    .setFinishCurrent(false)
                    .finishRunning(SplashActivity.class)
                    .start();
        } else {
            super.finishPage();
        }
    }

}
