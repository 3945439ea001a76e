/*
 * Connects the activity's layout views to its fields and sends clicks on the back icon, both
 * payment-method rows and the pay button to onViewClicked. The constructor does all the lookups
 * and throws through Utils if a required view is missing or has the wrong type. unbind later
 * clears the fields and listeners, and it may be called only once.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

/**
 * Keeps the four clickable views in its own fields, so unbind can detach their listeners after the
 * activity's fields are nulled.
 */
public class PayDepoistActivity_ViewBinding implements Unbinder {
  private PayDepoistActivity target;

  private View ivLeftView;
  private View llZfbView;
  private View llWxView;
  private View tvGoPayView;

  @UiThread
  public PayDepoistActivity_ViewBinding(PayDepoistActivity target) {
    // Binds against the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDepoistActivity_ViewBinding(final PayDepoistActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast into its field, kept for unbind, and given a
    // DebouncingOnClickListener, which ignores repeated clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are not clickable need only a typed lookup; the quoted field name appears in the
    // exception if the lookup fails.
    target.mTvMoneyRequire = Utils.findRequiredViewAsType(source, R.id.tv_money_require, "field 'mTvMoneyRequire'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mImageWxStatus = Utils.findRequiredViewAsType(source, R.id.image_wx_status, "field 'mImageWxStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zfb, "field 'mLlZfb' and method 'onViewClicked'");
    target.mLlZfb = Utils.castView(view, R.id.ll_zfb, "field 'mLlZfb'", LinearLayout.class);
    llZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Declared as a plain View, so no cast is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mImageZfbStatus = Utils.findRequiredViewAsType(source, R.id.image_zfb_status, "field 'mImageZfbStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onViewClicked'");
    target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'mTvGoPay' and method 'onViewClicked'");
    target.mTvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'mTvGoPay'", TextView.class);
    tvGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDepoistActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvMoneyRequire = null;
    target.mTvMoney = null;
    target.mRlTop = null;
    target.mImageWxStatus = null;
    target.mLlZfb = null;
    target.mViewLine = null;
    target.mImageZfbStatus = null;
    target.mLlWx = null;
    target.mTvGoPay = null;

    // Removing the listeners drops their references back to the activity held by the retained
    // views.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llZfbView.setOnClickListener(null);
    llZfbView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    tvGoPayView.setOnClickListener(null);
    tvGoPayView = null;
  }
}
