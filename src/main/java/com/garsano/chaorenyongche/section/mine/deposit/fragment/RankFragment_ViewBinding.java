/*
 * Connects RankFragment's fields to views in its inflated layout and forwards clicks on the two
 * status badges to onViewClicked; unbind reverses all of it. The constructor looks up each view by
 * id and fails if a required view is missing or has the wrong type. It keeps the two clickable
 * views so their listeners can be cleared later. A binding can be unbound only once.
 */
package com.garsano.chaorenyongche.section.mine.deposit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class RankFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RankFragment target;

  /**
   * The first status badge, kept so unbind can remove its click listener.
   */
  private View view2131231755;

  /**
   * The second status badge, kept for the same reason.
   */
  private View view2131231899;

  @UiThread
  public RankFragment_ViewBinding(final RankFragment target, View source) {
    this.target = target;

    View view;
    target.mTvLevelUpCondition = Utils.findRequiredViewAsType(source, R.id.tv_level_up_condition, "field 'mTvLevelUpCondition'", TextView.class);
    target.mTvOneLevelUpCondition = Utils.findRequiredViewAsType(source, R.id.tv_one_level_up_condition, "field 'mTvOneLevelUpCondition'", TextView.class);
    // Fetched as a plain View first because it is both cast into the field and given a listener.
    // The description text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_one_level_up_condition_status, "field 'mTvOneLevelUpConditionStatus' and method 'onViewClicked'");
    target.mTvOneLevelUpConditionStatus = Utils.castView(view, R.id.tv_one_level_up_condition_status, "field 'mTvOneLevelUpConditionStatus'", TextView.class);
    view2131231755 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTwoLevelUpCondition = Utils.findRequiredViewAsType(source, R.id.tv_two_level_up_condition, "field 'mTvTwoLevelUpCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_two_level_up_condition_status, "field 'mTvTwoLevelUpConditionStatus' and method 'onViewClicked'");
    target.mTvTwoLevelUpConditionStatus = Utils.castView(view, R.id.tv_two_level_up_condition_status, "field 'mTvTwoLevelUpConditionStatus'", TextView.class);
    view2131231899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOnePrivilegeMem = Utils.findRequiredViewAsType(source, R.id.tv_one_privilege_mem, "field 'mTvOnePrivilegeMem'", TextView.class);
    target.mTvTwoPrivilegeMem = Utils.findRequiredViewAsType(source, R.id.tv_two_privilege_mem, "field 'mTvTwoPrivilegeMem'", TextView.class);
    target.mRecyclerViewItemVp = Utils.findRequiredViewAsType(source, R.id.recyclerView_item_vp, "field 'mRecyclerViewItemVp'", RecyclerView.class);
    target.mLinearLayoutFeedBack = Utils.findRequiredViewAsType(source, R.id.ll_feed_back, "field 'mLinearLayoutFeedBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLevelUpCondition = null;
    target.mTvOneLevelUpCondition = null;
    target.mTvOneLevelUpConditionStatus = null;
    target.mTvTwoLevelUpCondition = null;
    target.mTvTwoLevelUpConditionStatus = null;
    target.mTvOnePrivilegeMem = null;
    target.mTvTwoPrivilegeMem = null;
    target.mRecyclerViewItemVp = null;
    target.mLinearLayoutFeedBack = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the fragment.
    view2131231755.setOnClickListener(null);
    view2131231755 = null;
    view2131231899.setOnClickListener(null);
    view2131231899 = null;
  }
}
