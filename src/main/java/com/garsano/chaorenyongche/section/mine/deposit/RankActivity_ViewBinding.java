/*
 * Connects RankActivity's annotated fields to views found under a root view and sends clicks on
 * ivLeft and tvRight to onViewClicked. The constructor does all lookups and listener wiring at
 * once, and unbind reverses it by nulling every field and detaching both click listeners. The two
 * view fields exist only so unbind can reach the clickable views after the activity's fields are
 * cleared. unbind must be called at most once, because the target reference is dropped on the
 * first call.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View view2131231069;

  private View view2131231565;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content set by
    // setContentView, which must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is absent from the
    // layout, so a layout edit that drops one of these ids breaks binding at startup.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131231069 = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap on the
    // back icon or the right text calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mImageHeadRank = Utils.findRequiredViewAsType(source, R.id.image_head_rank, "field 'mImageHeadRank'", ImageView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvCrNum = Utils.findRequiredViewAsType(source, R.id.tv_cr_num, "field 'mTvCrNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvCrRank = Utils.findRequiredViewAsType(source, R.id.tv_cr_rank, "field 'mTvCrRank'", TextView.class);
    target.tvCrDeposit = Utils.findRequiredViewAsType(source, R.id.tv_cr_deposit, "field 'tvCrDeposit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mImageHeadRank = null;
    target.mTvUserPhone = null;
    target.mTvCrNum = null;
    target.mRecyclerView = null;
    target.mViewpager = null;
    target.mTvCrRank = null;
    target.tvCrDeposit = null;

    // Removing the listeners drops the anonymous classes that capture the activity, which the
    // field nulling above does not reach.
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
  }
}
