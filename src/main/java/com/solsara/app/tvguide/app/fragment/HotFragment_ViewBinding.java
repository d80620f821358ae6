/*
 * Binds HotFragment's header layout to its hotHeaderLl field and clears it again on unbind, which
 * may run only once and throws on a second call.
 */
package com.solsara.app.tvguide.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  @UiThread
  public HotFragment_ViewBinding(HotFragment target, View source) {
    this.target = target;

    // The lookup fails immediately if the header id is missing or the view is not a LinearLayout.
    target.hotHeaderLl = Utils.findRequiredViewAsType(source, R.id.hotHeader_ll, "field 'hotHeaderLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotHeaderLl = null;
  }
}
