/*
 * Looks up the dialog's close button and player view by id, stores them in its fields and sends
 * close-button clicks to onViewClicked. unbind nulls both fields and detaches the click listener,
 * and may run only once.
 */
package com.solsara.app.tvguide.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.CustomShapeTextView;

public class VideoPlayDialog_ViewBinding implements Unbinder {
  private VideoPlayDialog target;

  private View closeView;

  @UiThread
  public VideoPlayDialog_ViewBinding(VideoPlayDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayDialog_ViewBinding(final VideoPlayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_close_tv, "field 'dialogCloseTv' and method 'onViewClicked'");
    target.dialogCloseTv = Utils.castView(view, R.id.dialog_close_tv, "field 'dialogCloseTv'", CustomShapeTextView.class);
    closeView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.playerJzvd = Utils.findRequiredViewAsType(source, R.id.player_jzvd, "field 'playerJzvd'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayDialog target = this.target;
    // target is nulled first, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogCloseTv = null;
    target.playerJzvd = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
