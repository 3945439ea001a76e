/*
 * Copies MyInvoicedTripActivity's header views and its RecyclerView into the activity's fields. It
 * sends clicks on ivLeft to the activity's no-argument onViewClicked through a debouncing
 * listener. Each lookup fails with the quoted field name if the id is missing or has the wrong
 * type. unbind may be called only once: it nulls the fields and removes the listener.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class MyInvoicedTripActivity_ViewBinding implements Unbinder {
  private MyInvoicedTripActivity target;

  /**
   * Kept reference to ivLeft, so unbind can remove the listener after the activity's field has
   * been set to null.
   */
  private View view2131231069;

  /**
   * Searches from the window's decor view, so the layout must already be set when this runs.
   */
  @UiThread
  public MyInvoicedTripActivity_ViewBinding(MyInvoicedTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoicedTripActivity_ViewBinding(final MyInvoicedTripActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131231069 = view;
    // Repeated taps before the first is handled are dropped, so the activity's finish runs once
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
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException. Detaching the
   * listener then stops the view from keeping the activity reachable through the listener's
   * captured reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInvoicedTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mRecyclerView = null;

    view2131231069.setOnClickListener(null);
    view2131231069 = null;
  }
}
