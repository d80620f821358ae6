/*
 * Decides where the app starts: after a countdown it opens LinkPageActivity on first load or
 * HomeActivity otherwise, then finishes itself. A stored launch image is shown as a clickable ad
 * whose URL comes from Prefs. Tapping skip sets skipped and tapping the ad sets adClicked, and
 * either flag stops timerEnd from navigating. initBefore can finish a duplicate launch before the
 * rest of the setup runs.
 */
package com.solsara.app.tvguide.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebFragment;
import com.solsara.app.tvguide.utils.EventReporter;
import com.solsara.app.tvguide.utils.Prefs;
import com.ralvatix.frame.base.activity.FrameActivity;
import com.ralvatix.frame.impl.IRxCountTimer;
import com.ralvatix.frame.util.RxCountTimerUtil;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.widget.CustomShapeTextView;

import java.util.concurrent.TimeUnit;

/**
 * Splash screen. It waits 4 seconds when a launch image is stored and 1 second otherwise, then
 * opens the guide on the first run, HomeActivity otherwise, unless skip or an ad click already acted.
 */
public class SplashActivity extends FrameActivity {

    @BindView(R.id.countTimer_tv)
    CustomShapeTextView countTimerTv;
    @BindView(R.id.skip_tv)
    CustomShapeTextView skipTv;
    @BindView(R.id.splash_iv)
    ImageView splashIv;

    /**
     * Stays empty unless both a launch record and a launch image are stored; while empty, taps on
     * the image do nothing.
     */
    private String adUrl = "";
    /**
     * Set when the ad opens, so timerEnd leaves navigation to the web page.
     */
    private boolean adClicked = false;
    private boolean skipped = false;

    @Override
    public void initBefore(Bundle intentData) {
        super.initBefore(intentData);
        // When the app's task already exists and the launcher sends its MAIN intent again, the
        // splash finishes instead of running over the open app.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    @Override
    protected void init(Bundle intentData) {
        // loadSplashImage runs in init and initSplashView in initData, each reading the launch
        // image from Prefs on its own.
        loadSplashImage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void initData() {
        initSplashView();
    }

    /**
     * 初始化闪屏广告
     */
    private void initSplashView() {
        // The countdown and skip views are shown only alongside a launch image; otherwise they are
        // invisible but keep their space.
        if (Prefs.getLaunchImage() != null) {
            countTimerTv.setVisibility(View.VISIBLE);
            skipTv.setVisibility(View.VISIBLE);
            startCountTimer(true);
        } else {
            countTimerTv.setVisibility(View.INVISIBLE);
            skipTv.setVisibility(View.INVISIBLE);
            startCountTimer(false);
        }
    }

    private void startCountTimer(boolean hasLaunch) {
        RxCountTimerUtil.create(this).start(hasLaunch ? 4 : 1, TimeUnit.SECONDS, new IRxCountTimer() {
            @Override
            public void timerStart(long time) {
                // The text is set only for positive counts, so 0 never shows.
                if (time > 0) {
                    countTimerTv.setText(time + "s");
                }
                // Skip is disabled at the last second, so skip and the timer end do not both open
                // the next screen.
                if (time == 1) {
                    skipTv.setEnabled(false);
                }
            }

            @Override
            public void timerEnd() {
                // Navigates only if neither skip nor the ad acted first.
                if (!skipped&&!adClicked){
                    skipped = false;
                    adClicked = false;
                    new ActivityNavigator.ActivityIntentBuilder(mContext)
                            .setTarget(Prefs.isFirstLoad() ? LinkPageActivity.class : HomeActivity.class)
                            .setFinishCurrent(false).start();
                    finish();
                }
            }
        });
    }

    /**
     * 闪屏广告
     */
    private void loadSplashImage() {
        // With no launch record the image and URL stay unset.
        if (Prefs.getLaunch() == null) {
            return;
        }
        if (Prefs.getLaunchImage() != null) {
            adUrl = Prefs.getLaunch().data.url;
            splashIv.setImageBitmap(Prefs.getLaunchImage());
        }
    }


    @OnClick({R.id.skip_tv, R.id.splash_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip_tv:
                // Guards against opening the next screen twice.
                if (skipped) {
                    return;
                }
                skipped = true;
                new ActivityNavigator.ActivityIntentBuilder(mContext)
                        .setTarget(Prefs.isFirstLoad() ? LinkPageActivity.class : HomeActivity.class)
                        .setFinishCurrent(false).start();
                finish();
                break;
            case R.id.splash_iv:
                if (TextUtils.isEmpty(adUrl)) {
                    return;
                }
                EventReporter.reportAdEvent(mContext, "广告链接：" + adUrl);
                // Set before opening the page so the timer ending meanwhile does not open the home
                // screen too.
                adClicked = true;
                Bundle bundle = new Bundle();
                // Tells the web screen it was opened from the splash.
                bundle.putBoolean(AgentWebFragment.splashToHereArg, true);
                AgentWebActivity.open(mContext, adUrl, bundle);
                break;
        }
    }
}
