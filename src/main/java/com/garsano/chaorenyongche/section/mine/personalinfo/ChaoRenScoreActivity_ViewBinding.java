/*
 * Connects ChaoRenScoreActivity's annotated fields to views in its layout and routes clicks to
 * onViewClicked. The one-argument constructor searches the window's decor view. The two-argument
 * one looks up each id in source and casts it to the field's type. For the five clickable views it
 * also stores the view and installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. unbind reverses this: it nulls each field, detaches those listeners, drops
 * the stored views, and refuses to run a second time.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.widget.textview.LetterSpacingTextView;

public class ChaoRenScoreActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the binding as already cleared.
   */
  private ChaoRenScoreActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners installed on them.
   */
  private View ivLeftView;
  private View ivRightView;
  private View tvAllView;
  private View tvAddView;
  private View tvSubView;

  @UiThread
  public ChaoRenScoreActivity_ViewBinding(ChaoRenScoreActivity target) {
    // Lookups cover the whole window, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaoRenScoreActivity_ViewBinding(final ChaoRenScoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so a layout missing any bound
    // view fails here at bind time rather than later.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    // castView checks the found view's class and fails with the given description if it is not an
    // ImageView.
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener suppresses a click that arrives before the previous one has been
    // handled, then calls the shared handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvZhimaScore = Utils.findRequiredViewAsType(source, R.id.tv_zhima_score, "field 'mTvZhimaScore'", LetterSpacingTextView.class);
    target.mTvZhimaStatus = Utils.findRequiredViewAsType(source, R.id.tv_zhima_status, "field 'mTvZhimaStatus'", TextView.class);
    // Each tab follows the same steps: assign the field, keep the view for unbind, attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'mTvSub' and method 'onViewClicked'");
    target.mTvSub = Utils.castView(view, R.id.tv_sub, "field 'mTvSub'", TextView.class);
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mLineAll = Utils.findRequiredViewAsType(source, R.id.line_all, "field 'mLineAll'", TextView.class);
    target.mLineAdd = Utils.findRequiredViewAsType(source, R.id.line_add, "field 'mLineAdd'", TextView.class);
    target.mLineSub = Utils.findRequiredViewAsType(source, R.id.line_sub, "field 'mLineSub'", TextView.class);
    // mLine, like mStatusBar, is a plain View, so no cast is applied.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaoRenScoreActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call hits the check above.
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvZhimaScore = null;
    target.mTvZhimaStatus = null;
    target.mTvAll = null;
    target.mTvAdd = null;
    target.mTvSub = null;
    target.mContainer = null;
    target.mViewpager = null;
    target.mRlTop = null;
    target.mLineAll = null;
    target.mLineAdd = null;
    target.mLineSub = null;
    target.mLine = null;
    target.mLlType = null;

    // The listeners capture target, so removing them stops these views from keeping the activity
    // reachable after unbinding.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
  }
}
