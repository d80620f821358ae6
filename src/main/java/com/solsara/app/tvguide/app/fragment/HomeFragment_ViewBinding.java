/*
 * Binds HomeFragment's banner, tab indicator, pager and header views from its inflated layout, and
 * sends clicks on the search and category views to the fragment's shared onViewClicked handler.
 * The constructor must run before the fragment touches those fields. unbind reverses every step
 * once, clearing the fields and detaching both listeners.
 */
package com.solsara.app.tvguide.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.tablayout.DynamicPagerIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View searchCsvView;

  private View categoryIvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", DynamicPagerIndicator.class);
    target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", ViewPager.class);
    target.homeHeaderLl = Utils.findRequiredViewAsType(source, R.id.homeHeader_ll, "field 'homeHeaderLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_csv, "method 'onViewClicked'");
    searchCsvView = view;
    // The debouncing listener drops repeat taps that arrive before the first is handled. Both
    // views share one handler, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_iv, "method 'onViewClicked'");
    categoryIvView = view;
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
    HomeFragment target = this.target;
    // A second unbind call fails loudly instead of silently clearing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the rest makes the guard above fire on any later call.
    this.target = null;

    target.banner = null;
    target.homeTab = null;
    target.homeVp = null;
    target.homeHeaderLl = null;

    searchCsvView.setOnClickListener(null);
    searchCsvView = null;
    categoryIvView.setOnClickListener(null);
    categoryIvView = null;
  }
}
