/*
 * Binds MineFragment's five menu rows as IconTextView fields and sends clicks on each of them to
 * the fragment's single onViewClicked handler. Each row is looked up once, cast to its field type,
 * kept in a private field for unbinding and given a debouncing listener. unbind clears the
 * fragment's fields, then detaches and drops every listener, and it may run only once.
 */
package com.solsara.app.tvguide.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.IconTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which the guard at the top of unbind relies on.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the listener from the same view object.
   */
  private View mineCollectView;

  private View helpFeedbackView;

  private View versionUpView;

  private View clearCacheView;

  private View agreementView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The view is found once and cast separately because the same object serves as both the field
    // and the click source; a missing id or a wrong type fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.mineCollect_itv, "field 'mineCollectItv' and method 'onViewClicked'");
    target.mineCollectItv = Utils.castView(view, R.id.mineCollect_itv, "field 'mineCollectItv'", IconTextView.class);
    mineCollectView = view;
    // Debouncing drops repeat taps that arrive before the first is handled. The handler receives
    // the clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpFeedback_itv, "field 'helpFeedbackItv' and method 'onViewClicked'");
    target.helpFeedbackItv = Utils.castView(view, R.id.helpFeedback_itv, "field 'helpFeedbackItv'", IconTextView.class);
    helpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionUp_itv, "field 'versionUpItv' and method 'onViewClicked'");
    target.versionUpItv = Utils.castView(view, R.id.versionUp_itv, "field 'versionUpItv'", IconTextView.class);
    versionUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCache_itv, "field 'clearCacheItv' and method 'onViewClicked'");
    target.clearCacheItv = Utils.castView(view, R.id.clearCache_itv, "field 'clearCacheItv'", IconTextView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_itv, "field 'agreementItv' and method 'onViewClicked'");
    target.agreementItv = Utils.castView(view, R.id.agreement_itv, "field 'agreementItv'", IconTextView.class);
    agreementView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineCollectItv = null;
    target.helpFeedbackItv = null;
    target.versionUpItv = null;
    target.clearCacheItv = null;
    target.agreementItv = null;

    // Listeners are removed because each one holds the fragment; leaving them in place would keep
    // it reachable from the views.
    mineCollectView.setOnClickListener(null);
    mineCollectView = null;
    helpFeedbackView.setOnClickListener(null);
    helpFeedbackView = null;
    versionUpView.setOnClickListener(null);
    versionUpView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
