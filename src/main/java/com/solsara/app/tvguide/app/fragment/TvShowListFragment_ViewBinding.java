/*
 * Binds the TvShowListFragment view fields to views found by id in the given root and clears them
 * again on unbind. The constructor fills all six fields, and unbind nulls those same six fields.
 */
package com.solsara.app.tvguide.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;

public class TvShowListFragment_ViewBinding implements Unbinder {
  private TvShowListFragment target;

  @UiThread
  public TvShowListFragment_ViewBinding(TvShowListFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used in the error raised otherwise.
    target.tvHeaderLl = Utils.findRequiredViewAsType(source, R.id.tvHeader_ll, "field 'tvHeaderLl'", LinearLayout.class);
    target.timeListLl = Utils.findRequiredViewAsType(source, R.id.timeList_ll, "field 'timeListLl'", LinearLayout.class);
    target.tvTypeSp = Utils.findRequiredViewAsType(source, R.id.tvType_sp, "field 'tvTypeSp'", Spinner.class);
    target.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", RecyclerView.class);
    target.rightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'rightRv'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.frame_root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvShowListFragment target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderLl = null;
    target.timeListLl = null;
    target.tvTypeSp = null;
    target.leftRv = null;
    target.rightRv = null;
    target.rootView = null;
  }
}
