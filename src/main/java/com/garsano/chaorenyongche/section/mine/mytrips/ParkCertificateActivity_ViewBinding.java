/*
 * Looks up each view of ParkCertificateActivity's layout, stores it in the matching activity
 * field, and sends clicks on the back icon and the commit button to onViewClicked. unbind reverses
 * all of this once.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.NewOverScrollView;

public class ParkCertificateActivity_ViewBinding implements Unbinder {
  private ParkCertificateActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View mIvLeftView;
  private View mTvCommitView;

  @UiThread
  public ParkCertificateActivity_ViewBinding(ParkCertificateActivity target) {
    // With no source given, lookups run against the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkCertificateActivity_ViewBinding(final ParkCertificateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is absent from
    // the layout, instead of leaving a null field.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    mIvLeftView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvParkFee = Utils.findRequiredViewAsType(source, R.id.tv_park_fee, "field 'mTvParkFee'", TextView.class);
    target.mEdtParkActualFee = Utils.findRequiredViewAsType(source, R.id.edt_park_actual_fee, "field 'mEdtParkActualFee'", EditText.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    mTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvWaring = Utils.findRequiredViewAsType(source, R.id.tv_waring, "field 'mTvWaring'", TextView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NewOverScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkCertificateActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvParkFee = null;
    target.mEdtParkActualFee = null;
    target.mRecycle = null;
    target.mTvCommit = null;
    target.mTvWaring = null;
    target.mScrollview = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous click handlers.
    mIvLeftView.setOnClickListener(null);
    mIvLeftView = null;
    mTvCommitView.setOnClickListener(null);
    mTvCommitView = null;
  }
}
