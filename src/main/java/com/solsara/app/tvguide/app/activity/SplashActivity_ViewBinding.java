/*
 * Binds SplashActivity's countdown, skip and splash image views from its layout and routes clicks
 * on skip and the image through debouncing listeners to onViewClicked; unbind clears those fields
 * and listeners and may run only once.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.CustomShapeTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewSkipTv;

  private View viewSplashIv;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks views up under the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.countTimerTv = Utils.findRequiredViewAsType(source, R.id.countTimer_tv, "field 'countTimerTv'", CustomShapeTextView.class);
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skipTv' and method 'onViewClicked'");
    target.skipTv = Utils.castView(view, R.id.skip_tv, "field 'skipTv'", CustomShapeTextView.class);
    viewSkipTv = view;
    // Debouncing drops a rapid second tap so skip or the ad is not handled twice from one touch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_iv, "field 'splashIv' and method 'onViewClicked'");
    target.splashIv = Utils.castView(view, R.id.splash_iv, "field 'splashIv'", ImageView.class);
    viewSplashIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTimerTv = null;
    target.skipTv = null;
    target.splashIv = null;

    // Detaches both click listeners before dropping the views so no click reaches a finished
    // activity.
    viewSkipTv.setOnClickListener(null);
    viewSkipTv = null;
    viewSplashIv.setOnClickListener(null);
    viewSplashIv = null;
  }
}
