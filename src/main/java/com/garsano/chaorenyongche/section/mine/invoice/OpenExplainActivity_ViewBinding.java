/*
 * Copies OpenExplainActivity's header views and its explanation TextView into the activity's
 * fields. A debouncing click listener on ivLeft calls the activity's onViewClicked. Each lookup
 * fails with an error quoting the field name when the id is missing or has the wrong type. unbind
 * clears the target first so a second call throws, then nulls every bound field and removes the
 * listener through the kept view.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class OpenExplainActivity_ViewBinding implements Unbinder {
  private OpenExplainActivity target;

  /**
   * Kept reference to ivLeft, needed because unbind nulls the activity's own field before it
   * removes the listener.
   */
  private View view2131231069;

  /**
   * Uses the decor view as the search root, so it must run after setContentView, as
   * OpenExplainActivity's onCreate does.
   */
  @UiThread
  public OpenExplainActivity_ViewBinding(OpenExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenExplainActivity_ViewBinding(final OpenExplainActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131231069 = view;
    // A tap arriving before the previous one has been handled is ignored, so finish is called once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvExplain = null;

    // Removing the listener drops the reference it holds to the activity, so the view no longer
    // keeps the activity reachable.
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
  }
}
