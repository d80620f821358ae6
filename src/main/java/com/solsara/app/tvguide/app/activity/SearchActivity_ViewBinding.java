/*
 * Connects SearchActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, stores it in the activity, and gives the clear, cancel and
 * delete views debouncing click listeners that forward to onViewClicked. unbind reverses this by
 * nulling the activity's fields and detaching those listeners, which is why the three clickable
 * views are also kept here.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.LabelsView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View viewClearIv;

  private View viewCancelTv;

  private View viewDeleteTv;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time when the id is missing from the layout or the view is of another type.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    viewClearIv = view;
    // The debouncing listener drops a click arriving right after another, so one tap cannot run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", ImageView.class);
    viewDeleteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.latelyLv = Utils.findRequiredViewAsType(source, R.id.lately_lv, "field 'latelyLv'", LabelsView.class);
    target.hotLv = Utils.findRequiredViewAsType(source, R.id.hot_lv, "field 'hotLv'", LabelsView.class);
    target.latelyLl = Utils.findRequiredViewAsType(source, R.id.lately_ll, "field 'latelyLl'", LinearLayout.class);
    target.hotLl = Utils.findRequiredViewAsType(source, R.id.hot_ll, "field 'hotLl'", LinearLayout.class);
    target.searchSv = Utils.findRequiredViewAsType(source, R.id.search_sv, "field 'searchSv'", ScrollView.class);
    target.frameRootView = Utils.findRequiredViewAsType(source, R.id.frame_root_view, "field 'frameRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.clearIv = null;
    target.cancelTv = null;
    target.deleteTv = null;
    target.latelyLv = null;
    target.hotLv = null;
    target.latelyLl = null;
    target.hotLl = null;
    target.searchSv = null;
    target.frameRootView = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    viewClearIv.setOnClickListener(null);
    viewClearIv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewDeleteTv.setOnClickListener(null);
    viewDeleteTv = null;
  }
}
