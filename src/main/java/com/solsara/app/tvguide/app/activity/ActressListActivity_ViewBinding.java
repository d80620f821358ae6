/*
 * Binds ActressListActivity's frameRecycleView to the view with id frame_recycleView, searched
 * under the activity's decor view unless a root view is passed. The lookup is required and typed,
 * so a missing or non-RecyclerView view fails immediately. unbind clears the field and the target
 * once, and calling it again throws.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;

@UiThread
public class ActressListActivity_ViewBinding implements Unbinder {
  private ActressListActivity target;

  @UiThread
  public ActressListActivity_ViewBinding(ActressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActressListActivity_ViewBinding(ActressListActivity target, View source) {
    this.target = target;

    target.frameRecycleView = Utils.findRequiredViewAsType(source, R.id.frame_recycleView, "field 'frameRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameRecycleView = null;
  }
}
