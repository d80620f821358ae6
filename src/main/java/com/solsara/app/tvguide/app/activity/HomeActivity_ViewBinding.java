/*
 * Binds HomeActivity's views and tab clicks by id, and undoes that in unbind. The constructor puts
 * the frame layout and radio group into the activity's fields. It gives each of the four tab
 * buttons a debounced click listener that forwards to the activity's onViewClicked. The button
 * views are kept in fields so unbind can later detach their listeners. unbind may run only once:
 * it clears the target first, then nulls the activity fields and removes each listener.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.CustomRadioGroup;

public class HomeActivity_ViewBinding implements Unbinder {

  private HomeActivity target;

  private View viewHomepageRb;

  private View viewTvShowListRb;

  private View viewHotRb;

  private View viewMineRb;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so the
    // layout must contain both views.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", CustomRadioGroup.class);
    // Each tab button is required; a missing id makes the whole binding fail here rather than
    // leaving a button silently unwired.
    view = Utils.findRequiredView(source, R.id.homepage_rb, "method 'onViewClicked'");
    viewHomepageRb = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShowList_rb, "method 'onViewClicked'");
    viewTvShowListRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_rb, "method 'onViewClicked'");
    viewHotRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_rb, "method 'onViewClicked'");
    viewMineRb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running the
    // cleanup on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.radiogroup = null;

    // Removing each listener drops the anonymous class's reference to the activity, and nulling
    // the field lets the view go.
    viewHomepageRb.setOnClickListener(null);
    viewHomepageRb = null;
    viewTvShowListRb.setOnClickListener(null);
    viewTvShowListRb = null;
    viewHotRb.setOnClickListener(null);
    viewHotRb = null;
    viewMineRb.setOnClickListener(null);
    viewMineRb = null;
  }
}
