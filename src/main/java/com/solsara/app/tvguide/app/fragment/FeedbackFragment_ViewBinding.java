/*
 * Connects FeedbackFragment's five view fields to their ids in the given root view and sends
 * clicks on the add-picture and submit views to onViewClicked. The two clickable views are also
 * kept in addPicView and submitView, so unbind can detach their listeners after nulling all five
 * fields; a second unbind throws.
 */
package com.solsara.app.tvguide.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsara.app.tvguide.R;
import com.ralvatix.widget.CustomShapeTextView;
import com.ralvatix.widget.CustomShapeView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View addPicView;

  private View submitView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if the id is missing; castView then checks
    // the view's type.
    view = Utils.findRequiredView(source, R.id.addPic_csv, "field 'addPicCsv' and method 'onViewClicked'");
    target.addPicCsv = Utils.castView(view, R.id.addPic_csv, "field 'addPicCsv'", CustomShapeView.class);
    addPicView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap on submit does not
    // send two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields with no click handler are looked up and type-checked in one call.
    target.uploadListLl = Utils.findRequiredViewAsType(source, R.id.uploadList_ll, "field 'uploadListLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_cstv, "field 'submitCstv' and method 'onViewClicked'");
    target.submitCstv = Utils.castView(view, R.id.submit_cstv, "field 'submitCstv'", CustomShapeTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind call fails the check above.
    this.target = null;

    target.addPicCsv = null;
    target.uploadListLl = null;
    target.submitCstv = null;
    target.contentEt = null;
    target.contactEt = null;

    // The listeners are detached through the saved views because the fragment's fields are already
    // null at this point.
    addPicView.setOnClickListener(null);
    addPicView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
