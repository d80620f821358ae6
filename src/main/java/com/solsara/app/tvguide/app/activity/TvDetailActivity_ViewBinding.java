/*
 * Binds the detail activity's views to its fields and sends seven clickable views to its single
 * onViewClicked handler, then undoes all of it on unbind. The constructor looks each view up by id
 * under the given root, casting where the field has a type. It keeps its own reference to every
 * view that gets a listener. unbind clears the activity's fields, then detaches and drops those
 * listeners; it can succeed once per binding object.
 */
package com.solsara.app.tvguide.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.solsara.app.tvguide.R;

public class TvDetailActivity_ViewBinding implements Unbinder {
  private TvDetailActivity target;

  /**
   * Views that carry a click listener, kept so unbind can remove each one; back, collect and the
   * two "more" views have no activity field, so these are their only references.
   */
  private View playSourceView;
  private View allActressView;
  private View allActressImgView;
  private View backView;
  private View collectView;
  private View moreActressView;
  private View moreActressImgView;

  @UiThread
  public TvDetailActivity_ViewBinding(TvDetailActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvDetailActivity_ViewBinding(final TvDetailActivity target, View v) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must hold every id bound here; the quoted text only feeds that error message.
    target.collectCb = Utils.findRequiredViewAsType(v, R.id.collect_cb, "field 'collectCb'", CheckBox.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(v, R.id.playSource_ll, "field 'playSourceLl' and method 'onViewClicked'");
    target.playSourceLl = Utils.castView(view, R.id.playSource_ll, "field 'playSourceLl'", LinearLayout.class);
    playSourceView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick;
    // onViewClicked tells the sources apart by the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.playSourceListLl = Utils.findRequiredViewAsType(v, R.id.playSourceList_ll, "field 'playSourceListLl'", LinearLayout.class);
    target.actressListLl = Utils.findRequiredViewAsType(v, R.id.actressList_ll, "field 'actressListLl'", LinearLayout.class);
    target.actressImgListLl = Utils.findRequiredViewAsType(v, R.id.actressImgList_ll, "field 'actressImgListLl'", LinearLayout.class);
    target.actressLayoutLl = Utils.findRequiredViewAsType(v, R.id.actressLayout_ll, "field 'actressLayoutLl'", LinearLayout.class);
    target.actressImgLayoutLl = Utils.findRequiredViewAsType(v, R.id.actressImgLayout_ll, "field 'actressImgLayoutLl'", LinearLayout.class);
    target.noticeVideoListLl = Utils.findRequiredViewAsType(v, R.id.noticeVideoList_ll, "field 'noticeVideoListLl'", LinearLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(v, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(v, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.directorTv = Utils.findRequiredViewAsType(v, R.id.director_tv, "field 'directorTv'", TextView.class);
    target.actorTv = Utils.findRequiredViewAsType(v, R.id.actor_tv, "field 'actorTv'", TextView.class);
    target.playFirstTimeTv = Utils.findRequiredViewAsType(v, R.id.playFirstTime_tv, "field 'playFirstTimeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(v, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.countryTv = Utils.findRequiredViewAsType(v, R.id.country_tv, "field 'countryTv'", TextView.class);
    target.episodesTv = Utils.findRequiredViewAsType(v, R.id.episodes_tv, "field 'episodesTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(v, R.id.duration_tv, "field 'durationTv'", TextView.class);
    target.introEtv = Utils.findRequiredViewAsType(v, R.id.intro_etv, "field 'introEtv'", ExpandableTextView.class);
    view = Utils.findRequiredView(v, R.id.allActress_tv, "field 'allActressTv' and method 'onViewClicked'");
    target.allActressTv = Utils.castView(view, R.id.allActress_tv, "field 'allActressTv'", TextView.class);
    allActressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(v, R.id.allActressImg_tv, "field 'allActressImgTv' and method 'onViewClicked'");
    target.allActressImgTv = Utils.castView(view, R.id.allActressImg_tv, "field 'allActressImgTv'", TextView.class);
    allActressImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // back_iv gets only a listener and no field; collect_ll and both "more" views below follow the
    // same pattern.
    view = Utils.findRequiredView(v, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(v, R.id.collect_ll, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(v, R.id.moreActress_tv, "method 'onViewClicked'");
    moreActressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(v, R.id.moreActressImg_tv, "method 'onViewClicked'");
    moreActressImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reading target into a local and checking for null makes a second unbind throw
    // IllegalStateException instead of writing to a cleared activity.
    TvDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference before clearing fields, so after this point only
    // the local copy is used.
    this.target = null;

    target.collectCb = null;
    target.playSourceLl = null;
    target.playSourceListLl = null;
    target.actressListLl = null;
    target.actressImgListLl = null;
    target.actressLayoutLl = null;
    target.actressImgLayoutLl = null;
    target.noticeVideoListLl = null;
    target.coverIv = null;
    target.titleTv = null;
    target.directorTv = null;
    target.actorTv = null;
    target.playFirstTimeTv = null;
    target.typeTv = null;
    target.countryTv = null;
    target.episodesTv = null;
    target.durationTv = null;
    target.introEtv = null;
    target.allActressTv = null;
    target.allActressImgTv = null;

    // Each anonymous listener captures target, so removing them stops clicks from reaching
    // onViewClicked once unbound.
    playSourceView.setOnClickListener(null);
    playSourceView = null;
    allActressView.setOnClickListener(null);
    allActressView = null;
    allActressImgView.setOnClickListener(null);
    allActressImgView = null;
    backView.setOnClickListener(null);
    backView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    moreActressView.setOnClickListener(null);
    moreActressView = null;
    moreActressImgView.setOnClickListener(null);
    moreActressImgView = null;
  }
}
