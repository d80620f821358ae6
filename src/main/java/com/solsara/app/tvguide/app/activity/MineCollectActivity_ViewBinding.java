/*
 * Binds otherTv and operationLl into MineCollectActivity, and routes clicks on other_tv and
 * delete_cstv to its onViewClicked through debounced listeners. The two clickable views are kept
 * so unbind can detach them. unbind reverses everything once and throws if called again.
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

public class MineCollectActivity_ViewBinding implements Unbinder {

  private MineCollectActivity target;

  private View viewOtherTv;

  private View viewDeleteCstv;

  @UiThread
  public MineCollectActivity_ViewBinding(MineCollectActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectActivity_ViewBinding(final MineCollectActivity target, View source) {
    this.target = target;

    View view;
    // other_tv is both a bound field and a click source, so it is looked up once; the description
    // names both uses for the error message if it is missing.
    view = Utils.findRequiredView(source, R.id.other_tv, "field 'otherTv' and method 'onViewClicked'");
    // castView throws if the view at other_tv is not a TextView.
    target.otherTv = Utils.castView(view, R.id.other_tv, "field 'otherTv'", TextView.class);
    viewOtherTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The operation bar is only bound as a field and gets no click listener.
    target.operationLl = Utils.findRequiredViewAsType(source, R.id.operation_ll, "field 'operationLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_cstv, "method 'onViewClicked'");
    viewDeleteCstv = view;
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
    MineCollectActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherTv = null;
    target.operationLl = null;

    // Detaching the listeners drops their hold on the activity before the view fields are nulled.
    viewOtherTv.setOnClickListener(null);
    viewOtherTv = null;
    viewDeleteCstv.setOnClickListener(null);
    viewDeleteCstv = null;
  }
}
