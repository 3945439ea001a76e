/*
 * Finds each view of the return-point screen inside a root view, stores it in the matching field
 * of the activity, and sends taps on the search text, refresh icon, locate icon, confirm button
 * and right toolbar text to the activity's single onViewClicked method. The one-argument
 * constructor uses the window's decor view as the root and then hands off to the two-argument
 * constructor. The five tappable views are also kept in fields of this class. That lets unbind,
 * after nulling every activity field, still reach those views and detach their listeners. unbind
 * works only once; a second call finds target already null and throws.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garsano.chaorenyongche.R;

/**
 * << 选择还车点
 */

public class ChoiceReturnPointActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null. That null is how a repeated unbind is
   * detected.
   */
  private ChoiceReturnPointActivity target;

  /**
   * These five fields keep the views that received click listeners. unbind can then clear those
   * listeners after the activity's own references have been nulled.
   */
  private View view2131231816;
  private View view2131231133;
  private View view2131231116;
  private View view2131230816;
  private View view2131231565;

  @UiThread
  public ChoiceReturnPointActivity_ViewBinding(ChoiceReturnPointActivity target) {
    // The decor view only holds the required views once the activity has set its content view.
    // Otherwise the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceReturnPointActivity_ViewBinding(final ChoiceReturnPointActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // The lookup and the cast are separate steps because the raw view is also needed to attach the
    // listener. The description text is what appears in the exception if the id is missing or the
    // view has a different type.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    view2131231816 = view;
    // ButterKnife's debouncing listener drops taps that arrive while an earlier tap is still being
    // handled, so a quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five tappable views share this handler, so onViewClicked has to tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh' and method 'onViewClicked'");
    target.mIvRefresh = Utils.castView(view, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_local, "field 'mIvLocal' and method 'onViewClicked'");
    target.mIvLocal = Utils.castView(view, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBottomView = Utils.findRequiredViewAsType(source, R.id.layout_bottom_view, "field 'mLayoutBottomView'", RelativeLayout.class);
    target.mMainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mMainlayout'", RelativeLayout.class);
    // The status bar is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tvRight, "field 'mTvRight'", TextView.class);
    view2131231565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom, "field 'mTvTitleBottom'", TextView.class);
    target.mTvOtherPlace = Utils.findRequiredViewAsType(source, R.id.tv_other_place, "field 'mTvOtherPlace'", TextView.class);
    target.mTvOtherPlaceMoney = Utils.findRequiredViewAsType(source, R.id.tv_other_place_money, "field 'mTvOtherPlaceMoney'", TextView.class);
    target.mTvBottomSurperstopContent = Utils.findRequiredViewAsType(source, R.id.tv_bottom_surperstop_content, "field 'mTvBottomSurperstopContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceReturnPointActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that any later call fails the guard above.
    this.target = null;

    target.mMapView = null;
    target.mTvSearch = null;
    target.mIvRefresh = null;
    target.mIvLocal = null;
    target.mTvContent = null;
    target.mBtnSure = null;
    target.mLayoutBottomView = null;
    target.mMainlayout = null;
    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvTitleBottom = null;
    target.mTvOtherPlace = null;
    target.mTvOtherPlaceMoney = null;
    target.mTvBottomSurperstopContent = null;

    // The kept view references are the only way left to reach these views, because the activity
    // fields were nulled above. Each listener is removed and then the reference is dropped.
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
  }
}
