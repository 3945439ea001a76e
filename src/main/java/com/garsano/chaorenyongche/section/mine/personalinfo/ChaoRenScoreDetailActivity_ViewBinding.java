/*
 * Binds ChaoRenScoreDetailActivity's thirteen annotated view fields to views found by id, with no
 * click handlers; unbind nulls those fields and throws if called again.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class ChaoRenScoreDetailActivity_ViewBinding implements Unbinder {
  private ChaoRenScoreDetailActivity target;

  @UiThread
  public ChaoRenScoreDetailActivity_ViewBinding(ChaoRenScoreDetailActivity target) {
    // Searches the whole window, so the content view must be set first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaoRenScoreDetailActivity_ViewBinding(ChaoRenScoreDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type throws in this
    // constructor, so the layout and the field declarations must stay in step.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvReson = Utils.findRequiredViewAsType(source, R.id.tv_reson, "field 'mTvReson'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRecyPhoto = Utils.findRequiredViewAsType(source, R.id.recy_photo, "field 'mRecyPhoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaoRenScoreDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call is caught by the check above.
    this.target = null;

    // Nulling each field releases the activity's references to its views after onDestroy.
    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvType = null;
    target.mTvScore = null;
    target.mTvReson = null;
    target.mTvRemark = null;
    target.mTvTime = null;
    target.mRecyPhoto = null;
  }
}
