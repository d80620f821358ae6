/*
 * Connects FilterActivity's annotated fields to views looked up by ID under a given root view, and
 * sends clicks on the search button and the summary bar to its onViewClicked. Each click listener
 * is debounced. unbind reverses this once: it clears the fields and detaches the listeners. A
 * second call throws.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.widget.HeaderFilterLayout;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View viewOtherTv;

  private View viewScreenLl;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // With no root given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing ID throws, and the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.other_tv, "field 'otherTv' and method 'onViewClicked'");
    target.otherTv = Utils.castView(view, R.id.other_tv, "field 'otherTv'", TextView.class);
    // Kept so unbind can detach the listener after the field itself has been cleared.
    viewOtherTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are only bound, with no listeners, so unbind just nulls their fields.
    target.regionLl = Utils.findRequiredViewAsType(source, R.id.region_ll, "field 'regionLl'", LinearLayout.class);
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.type_ll, "field 'typeLl'", LinearLayout.class);
    target.yearsLl = Utils.findRequiredViewAsType(source, R.id.years_ll, "field 'yearsLl'", LinearLayout.class);
    target.screenTextTv = Utils.findRequiredViewAsType(source, R.id.screenText_tv, "field 'screenTextTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.screen_ll, "field 'screenLl' and method 'onViewClicked'");
    target.screenLl = Utils.castView(view, R.id.screen_ll, "field 'screenLl'", LinearLayout.class);
    viewScreenLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.floatFilterLayoutHfl = Utils.findRequiredViewAsType(source, R.id.floatFilterLayout_hfl, "field 'floatFilterLayoutHfl'", HeaderFilterLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // Clearing target first makes any second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherTv = null;
    target.regionLl = null;
    target.typeLl = null;
    target.yearsLl = null;
    target.screenTextTv = null;
    target.screenLl = null;
    target.floatFilterLayoutHfl = null;

    viewOtherTv.setOnClickListener(null);
    viewOtherTv = null;
    viewScreenLl.setOnClickListener(null);
    viewScreenLl = null;
  }
}
