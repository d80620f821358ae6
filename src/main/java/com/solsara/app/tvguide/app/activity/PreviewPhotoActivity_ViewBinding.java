/*
 * Looks up PreviewPhotoActivity's pager, top bar and title views by id and stores them in its
 * fields, searching from the decor view or a given root. It attaches no click handlers. unbind
 * nulls the three fields and may run only once.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.PreviewViewPager;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {

  private PreviewPhotoActivity target;

  @UiThread
  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all three.
    target.photoVp = Utils.findRequiredViewAsType(source, R.id.photo_vp, "field 'photoVp'", PreviewViewPager.class);
    target.topLayoutLl = Utils.findRequiredViewAsType(source, R.id.topLayout_ll, "field 'topLayoutLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPhotoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoVp = null;
    target.topLayoutLl = null;
    target.titleTv = null;
  }
}
