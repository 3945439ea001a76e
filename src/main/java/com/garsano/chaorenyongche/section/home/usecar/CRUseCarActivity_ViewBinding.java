/*
 * Wires CRUseCarActivity's views. The one-argument constructor searches the window's decor view,
 * and the main constructor fills every bound field with a required lookup and routes clicks on
 * ivLeft to onViewClicked. The ivLeft view is also kept in its own field so unbind can detach that
 * listener. unbind clears the fields and the listener, and it throws if called a second time.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class CRUseCarActivity_ViewBinding implements Unbinder {
  private CRUseCarActivity target;

  private View view2131231069;

  @UiThread
  public CRUseCarActivity_ViewBinding(CRUseCarActivity target) {
    // For an activity the decor view is the root that holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CRUseCarActivity_ViewBinding(final CRUseCarActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // Found untyped first, then cast, because the same view serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    // Kept so unbind can remove the listener even after the target's field is cleared.
    view2131231069 = view;
    // The debouncing listener drops a fast second tap, so onViewClicked does not run twice in a
    // row.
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
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRUseCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind is caught by the check above.
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mViewpager = null;

    // Removing the listener drops the view's reference to the target, which the anonymous listener
    // holds.
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
  }
}
