/*
 * Binds HelpAndFeedbackActivity's back button, tab indicator and pager to views found under a root
 * view, and routes back-button clicks through a debounced listener to onViewClicked. unbind clears
 * the fields and the listener once, then throws if called again.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.tablayout.DynamicPagerIndicator;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  private View viewBackIv;

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    // Uses the window's decor view as the lookup root, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // Held so unbind can remove the click listener after clearing the field.
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.helpTab = Utils.findRequiredViewAsType(source, R.id.help_tab, "field 'helpTab'", DynamicPagerIndicator.class);
    target.helpVp = Utils.findRequiredViewAsType(source, R.id.help_vp, "field 'helpVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    // A cleared target marks bindings already released, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.helpTab = null;
    target.helpVp = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
