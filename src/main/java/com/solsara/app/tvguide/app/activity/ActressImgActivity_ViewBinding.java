/*
 * Connects ActressImgActivity's actressTab and actressVp fields to the views with ids actress_tab
 * and actress_vp. The views are looked up under the activity's decor view unless another root is
 * given. Each lookup is required and typed, so a missing or wrong-type view fails at binding time.
 * unbind nulls both fields and the target, and a second call throws.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.tablayout.DynamicPagerIndicator;

@UiThread
public class ActressImgActivity_ViewBinding implements Unbinder {
  private ActressImgActivity target;

  @UiThread
  public ActressImgActivity_ViewBinding(ActressImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActressImgActivity_ViewBinding(ActressImgActivity target, View source) {
    this.target = target;

    target.actressTab = Utils.findRequiredViewAsType(source, R.id.actress_tab, "field 'actressTab'", DynamicPagerIndicator.class);
    target.actressVp = Utils.findRequiredViewAsType(source, R.id.actress_vp, "field 'actressVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActressImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actressTab = null;
    target.actressVp = null;
  }
}
