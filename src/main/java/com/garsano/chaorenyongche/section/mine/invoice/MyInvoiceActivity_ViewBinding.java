/*
 * Binds the views of a MyInvoiceActivity layout to that activity's fields and sends clicks on five
 * of those views to its onViewClicked(View). The constructor looks up each required view by id in
 * the source view, checks its type and assigns it to the target. For clickable views it also
 * attaches a debouncing listener and keeps the view in one of the view7f... fields. unbind()
 * reverses this: it nulls the target's fields, detaches the five listeners and marks the binding
 * as cleared, so it may be called only once.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garsano.chaorenyongche.R;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets this to null, and that null is how a second
   * unbind() call is detected.
   */
  private MyInvoiceActivity target;

  /**
   * The five view fields hold only the views that got click listeners, so unbind() can detach
   * them; views bound without a listener are not kept here.
   */
  private View view7f090342;

  private View view7f09040b;

  private View view7f0903e2;

  private View view7f0903b8;

  private View view7f090116;

  @UiThread
  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target) {
    // Uses the window's decor view as the source, so every lookup searches the whole activity
    // layout; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoiceActivity_ViewBinding(final MyInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if the view
    // is not the stated type; the description string names the field in either error.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    view7f090342 = view;
    // The listener ignores rapid repeat clicks; each clickable view calls the same
    // onViewClicked(View) and passes itself, so the activity must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'mTvRule' and method 'onViewClicked'");
    target.mTvRule = Utils.castView(view, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    view7f09040b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views needing no listener are looked up and cast in one call and are not stored in this
    // binding.
    target.mFlTitile = Utils.findRequiredViewAsType(source, R.id.fl_titile, "field 'mFlTitile'", FrameLayout.class);
    target.mTvMarkContent = Utils.findRequiredViewAsType(source, R.id.tv_mark_content, "field 'mTvMarkContent'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_explain, "field 'mFlExplain' and method 'onViewClicked'");
    target.mFlExplain = Utils.castView(view, R.id.fl_explain, "field 'mFlExplain'", FrameLayout.class);
    view7f0903e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mQuota = Utils.findRequiredViewAsType(source, R.id.quota, "field 'mQuota'", RelativeLayout.class);
    target.mTvOpenTicket = Utils.findRequiredViewAsType(source, R.id.tv_open_ticket, "field 'mTvOpenTicket'", TextView.class);
    target.mRecyInvoice = Utils.findRequiredViewAsType(source, R.id.recy_invoice, "field 'mRecyInvoice'", RecyclerView.class);
    target.mTvSelectContent = Utils.findRequiredViewAsType(source, R.id.tv_select_content, "field 'mTvSelectContent'", TextView.class);
    target.mTvSelectContentMoney = Utils.findRequiredViewAsType(source, R.id.tv_select_content_money, "field 'mTvSelectContentMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    view7f0903b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlDataShow = Utils.findRequiredViewAsType(source, R.id.rl_data_show, "field 'mRlDataShow'", RelativeLayout.class);
    target.mBgarefreshlayout = Utils.findRequiredViewAsType(source, R.id.bgarefreshlayout, "field 'mBgarefreshlayout'", BGARefreshLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'mIvSelectAll' and method 'onViewClicked'");
    // The view under iv_select_all is cast to TextView, so the layout must declare a TextView or a
    // subclass at that id.
    target.mIvSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'mIvSelectAll'", TextView.class);
    view7f090116 = view;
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
    MyInvoiceActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind() throw here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of the layout it is leaving.
    target.mImageBack = null;
    target.mTvRule = null;
    target.mFlTitile = null;
    target.mTvMarkContent = null;
    target.mTvTotalMoney = null;
    target.mFlExplain = null;
    target.mQuota = null;
    target.mTvOpenTicket = null;
    target.mRecyInvoice = null;
    target.mTvSelectContent = null;
    target.mTvSelectContentMoney = null;
    target.mTvNext = null;
    target.mRlDataShow = null;
    target.mBgarefreshlayout = null;
    target.rlBottom = null;
    target.mIvSelectAll = null;

    // Each anonymous listener captures the final target, so the listeners are removed to stop the
    // views from keeping the activity reachable, then the stored views are released.
    view7f090342.setOnClickListener(null);
    view7f090342 = null;
    view7f09040b.setOnClickListener(null);
    view7f09040b = null;
    view7f0903e2.setOnClickListener(null);
    view7f0903e2 = null;
    view7f0903b8.setOnClickListener(null);
    view7f0903b8 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
  }
}
