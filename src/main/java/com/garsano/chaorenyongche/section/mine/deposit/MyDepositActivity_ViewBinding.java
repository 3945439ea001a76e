/*
 * Connects MyDepositActivity's annotated fields to views in its layout. The constructor finds each
 * view by id, checks its type, writes it into the activity field, and gives the six clickable ones
 * listeners that forward to onViewClicked. Those six views are also kept here so their listeners
 * can be removed later. unbind nulls the activity's fields and these references, and works only
 * once.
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

public class MyDepositActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this also marks the binding as already cleared.
   */
  private MyDepositActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View imageBackView;
  private View ruleView;
  private View statusCommitView;
  private View payDespoistView;
  private View returnDespoistView;
  private View statusCommitSuccessView;

  @UiThread
  public MyDepositActivity_ViewBinding(MyDepositActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDepositActivity_ViewBinding(final MyDepositActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is assigned.
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // This keeps a double tap from opening a dialog or activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'mTvRule' and method 'onViewClicked'");
    target.mTvRule = Utils.castView(view, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use the combined find-and-cast helper. No reference is kept because no
    // listener needs removing.
    target.mTvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'mTvTrueName'", TextView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'mTvBranchName'", TextView.class);
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
    target.mTvDepoistStatueTitle = Utils.findRequiredViewAsType(source, R.id.tv_depoist_statue_title, "field 'mTvDepoistStatueTitle'", TextView.class);
    target.mTvDepoistStatueContent = Utils.findRequiredViewAsType(source, R.id.tv_depoist_statue_content, "field 'mTvDepoistStatueContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_commit, "field 'mTvStatusCommit' and method 'onViewClicked'");
    target.mTvStatusCommit = Utils.castView(view, R.id.tv_status_commit, "field 'mTvStatusCommit'", TextView.class);
    statusCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlDespoistStatus = Utils.findRequiredViewAsType(source, R.id.ll_despoist_status, "field 'mLlDespoistStatus'", LinearLayout.class);
    target.mLlDespoistStatusInfo = Utils.findRequiredViewAsType(source, R.id.ll_mydespoist_status_bankinfo, "field 'mLlDespoistStatusInfo'", LinearLayout.class);
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'mImageOne'", ImageView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mRlDespoistSuccess = Utils.findRequiredViewAsType(source, R.id.rl_despoist_success, "field 'mRlDespoistSuccess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_despoist, "field 'mTvPayDespoist' and method 'onViewClicked'");
    target.mTvPayDespoist = Utils.castView(view, R.id.tv_pay_despoist, "field 'mTvPayDespoist'", TextView.class);
    payDespoistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_despoist, "field 'mTvReturnDespoist' and method 'onViewClicked'");
    target.mTvReturnDespoist = Utils.castView(view, R.id.tv_return_despoist, "field 'mTvReturnDespoist'", TextView.class);
    returnDespoistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWaring = Utils.findRequiredViewAsType(source, R.id.tv_waring, "field 'mTvWaring'", TextView.class);
    target.mRlMydespoist = Utils.findRequiredViewAsType(source, R.id.rl_mydespoist, "field 'mRlMydespoist'", RelativeLayout.class);
    target.mTvDespoistMoney = Utils.findRequiredViewAsType(source, R.id.tv_despoist_money, "field 'mTvDespoistMoney'", TextView.class);
    target.mTvStatsContentSuccess = Utils.findRequiredViewAsType(source, R.id.tv_stats_content_success, "field 'mTvStatsContentSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_commit_success, "field 'mTvStatusCommitSuccess' and method 'onViewClicked'");
    target.mTvStatusCommitSuccess = Utils.castView(view, R.id.tv_status_commit_success, "field 'mTvStatusCommitSuccess'", TextView.class);
    statusCommitSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDepositActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call hits the check above.
    this.target = null;

    // Nulling the fields is what the activity's response callbacks detect when they test a view
    // for null.
    target.mImageBack = null;
    target.mTvRule = null;
    target.mTvTrueName = null;
    target.mTvBankName = null;
    target.mTvBranchName = null;
    target.mTvBankNum = null;
    target.mTvDepoistStatueTitle = null;
    target.mTvDepoistStatueContent = null;
    target.mTvStatusCommit = null;
    target.mLlDespoistStatus = null;
    target.mLlDespoistStatusInfo = null;
    target.mImageOne = null;
    target.mTvOne = null;
    target.mRlDespoistSuccess = null;
    target.mTvPayDespoist = null;
    target.mTvReturnDespoist = null;
    target.mTvWaring = null;
    target.mRlMydespoist = null;
    target.mTvDespoistMoney = null;
    target.mTvStatsContentSuccess = null;
    target.mTvStatusCommitSuccess = null;

    // Removing each listener drops its reference to the activity held through the anonymous class.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    statusCommitView.setOnClickListener(null);
    statusCommitView = null;
    payDespoistView.setOnClickListener(null);
    payDespoistView = null;
    returnDespoistView.setOnClickListener(null);
    returnDespoistView = null;
    statusCommitSuccessView.setOnClickListener(null);
    statusCommitSuccessView = null;
  }
}
