/*
 * Connects ApplyReturnDepositActivity's annotated fields to the views of its layout and routes
 * clicks on the left icon and the submit button to onViewClicked. The constructor looks up each
 * view under the given root and stores it in the activity's field. It also keeps the two clickable
 * views so that unbind can detach their listeners. unbind reverses all of this and may run only
 * once per instance.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class ApplyReturnDepositActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ApplyReturnDepositActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View ivLeftView;

  private View tvDepositView;

  @UiThread
  public ApplyReturnDepositActivity_ViewBinding(ApplyReturnDepositActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyReturnDepositActivity_ViewBinding(final ApplyReturnDepositActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is missing from
    // the layout, so a layout change fails at bind time instead of leaving a null field.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEdTrueName = Utils.findRequiredViewAsType(source, R.id.ed_true_name, "field 'mEdTrueName'", EditText.class);
    target.mEdBankDeposit = Utils.findRequiredViewAsType(source, R.id.ed_bank_deposit, "field 'mEdBankDeposit'", EditText.class);
    target.mEdBankBranch = Utils.findRequiredViewAsType(source, R.id.ed_bank_branch, "field 'mEdBankBranch'", EditText.class);
    target.mEdBankNum = Utils.findRequiredViewAsType(source, R.id.ed_bank_num, "field 'mEdBankNum'", EditText.class);
    target.mLlDepositInfo = Utils.findRequiredViewAsType(source, R.id.ll_deposit_info, "field 'mLlDepositInfo'", LinearLayout.class);
    target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
    // The submit button gets both a field and the shared click method, as the left icon does.
    view = Utils.findRequiredView(source, R.id.tv_deposit, "field 'mTvDeposit' and method 'onViewClicked'");
    target.mTvDeposit = Utils.castView(view, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
    tvDepositView = view;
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
    ApplyReturnDepositActivity target = this.target;
    // Stops a second unbind, since target has already been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mEdTrueName = null;
    target.mEdBankDeposit = null;
    target.mEdBankBranch = null;
    target.mEdBankNum = null;
    target.mLlDepositInfo = null;
    target.mTvWarning = null;
    target.mTvDeposit = null;

    // The listeners are removed so these views no longer hold the anonymous listeners that
    // reference the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvDepositView.setOnClickListener(null);
    tvDepositView = null;
  }
}
