/*
 * Main screen holding four tab fragments in one frame and switching between them with hide and
 * show instead of replacing them, so each tab keeps its state. init takes back fragments the
 * system restored, showTab builds or reveals the chosen one in one transaction, and
 * checkRadioButton keeps the bottom bar in step. Every tab click calls both, and initData opens
 * tab 1. Each time the screen becomes visible it runs the login and startup checks.
 */
package com.solsara.app.tvguide.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.fragment.HomeFragment;
import com.solsara.app.tvguide.app.fragment.HotFragment;
import com.solsara.app.tvguide.app.fragment.MineFragment;
import com.solsara.app.tvguide.app.fragment.TvShowListFragment;
import com.solsara.app.tvguide.utils.StartupChecker;
import com.ralvatix.crash.report.CrashReporter;
import com.ralvatix.frame.FrameApplication;
import com.ralvatix.frame.base.activity.FrameActivity;
import com.ralvatix.widget.CustomRadioGroup;

public class HomeActivity extends FrameActivity {

    /**
     * The four fields stay null until their tab is first shown or a restored fragment is found;
     * hideFragments and showTab skip or create on null.
     */
    private HomeFragment homeFragment;

    private TvShowListFragment tvShowListFragment;

    private HotFragment hotFragment;

    private MineFragment mineFragment;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.radiogroup)
    CustomRadioGroup radiogroup;


    @Override
    protected void init(Bundle savedInstanceState) {
        // After a recreation the fragment manager has restored the tabs: take them back, so that
        // showTab hides and shows them instead of adding new ones beside them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            } else if (fragment instanceof TvShowListFragment) {
                tvShowListFragment = (TvShowListFragment) fragment;
            } else if (fragment instanceof HotFragment) {
                hotFragment = (HotFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mineFragment = (MineFragment) fragment;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        // Opens the home tab; when init recovered it, it is shown again and not re-added.
        showTab(1);
        checkRadioButton(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the checks repeat each time the screen comes back to the
        // foreground, not just at launch.
        runStartupChecks();
    }

    private void runStartupChecks() {
        // 登录
        StartupChecker.ensureLogin(this, null, false, null);
        StartupChecker.checkStartup(this);

    }

    /**
     * 显示指定的Tab
     */
    private void showTab(int tab) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Every held fragment is hidden, including the target; the show or add later in the
            // same transaction makes only that one visible.
            hideFragments(ft);
            switch (tab) {
                case 1:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        ft.add(R.id.frameLayout, homeFragment);
                        // The break skips the isAdded test, which would still be false for a
                        // fragment that is only queued, and would make it be removed and replaced.
                        break;
                    }
                    if (homeFragment.isAdded()) {
                        ft.show(homeFragment);
                    } else {
                        // A fragment that is held but no longer attached is dropped and replaced
                        // by a new one, so its earlier state is lost.
                        ft.remove(homeFragment);
                        homeFragment = new HomeFragment();
                        ft.add(R.id.frameLayout, homeFragment);
                    }
                    break;
                case 2:
                    if (tvShowListFragment == null) {
                        tvShowListFragment = new TvShowListFragment();
                        ft.add(R.id.frameLayout, tvShowListFragment);
                        break;
                    }
                    if (tvShowListFragment.isAdded()) {
                        ft.show(tvShowListFragment);
                    } else {
                        ft.remove(tvShowListFragment);
                        tvShowListFragment = new TvShowListFragment();
                        ft.add(R.id.frameLayout, tvShowListFragment);
                    }
                    break;
                case 3:
                    if (hotFragment == null) {
                        hotFragment = new HotFragment();
                        ft.add(R.id.frameLayout, hotFragment);
                        break;
                    }

                    if (hotFragment.isAdded()) {
                        ft.show(hotFragment);
                    } else {
                        ft.remove(hotFragment);
                        hotFragment = new HotFragment();

                        ft.add(R.id.frameLayout, hotFragment);
                    }
                    break;
                case 4:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                        ft.add(R.id.frameLayout, mineFragment);
                        break;
                    }
                    if (mineFragment.isAdded()) {
                        ft.show(mineFragment);
                    } else {
                        ft.remove(mineFragment);
                        mineFragment = new MineFragment();
                        ft.add(R.id.frameLayout, mineFragment);
                    }
                    break;
            }
            // Allowing state loss lets a tab switch commit even after the activity state was
            // saved, at the price of that change being missing from the saved state.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // Failures are reported and the tab simply stays unchanged, instead of crashing the
            // app.
            CrashReporter.report(FrameApplication.getApp(), e);
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction ft) {
        // Only fragments already created are hidden; tabs never opened have no instance yet.
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (tvShowListFragment!=null)
            ft.hide(tvShowListFragment);

        if (hotFragment != null) {
            ft.hide(hotFragment);
        }

        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }
    private void checkRadioButton(int tab) {
        // Tabs outside 1–4 check nothing.
        switch (tab){
            case 1:
                radiogroup.setCheckedItem(R.id.homepage_rb);
                break;
            case 2:
                radiogroup.setCheckedItem(R.id.tvShowList_rb);
                break;
            case 3:
                radiogroup.setCheckedItem(R.id.hot_rb);
                break;
            case 4:
                radiogroup.setCheckedItem(R.id.mine_rb);
                break;
        }
    }

    /**
     * Each click both switches the fragment and checks the matching bottom button, keeping the two
     * in step.
     */
    @OnClick({R.id.tvShowList_rb, R.id.hot_rb,  R.id.mine_rb,R.id.homepage_rb })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homepage_rb:
                showTab(1);
                checkRadioButton(1);
                break;
            case R.id.tvShowList_rb:
                showTab(2);
                checkRadioButton(2);
                break;
            case R.id.hot_rb:
                showTab(3);
                checkRadioButton(3);
                break;
            case R.id.mine_rb:
                showTab(4);
                checkRadioButton(4);
                break;
        }
    }
}
