/*
 * Finds the fragment's RecyclerView by id in the given root view and assigns it to
 * frameRecycleView; unbind clears that field and throws if it is called twice.
 */
package com.solsara.app.tvguide.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;

public class ActressImgFragment_ViewBinding implements Unbinder {
  private ActressImgFragment target;

  @UiThread
  public ActressImgFragment_ViewBinding(ActressImgFragment target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view is not a RecyclerView.
    target.frameRecycleView = Utils.findRequiredViewAsType(source, R.id.frame_recycleView, "field 'frameRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActressImgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameRecycleView = null;
  }
}
