/*
 * Connects InvoiceSuccessActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up each id under the source view and assigns the
 * fields. It attaches a debouncing listener to the three clickable views that forwards to
 * onViewClicked, and keeps those views so unbind can detach the listeners. unbind clears the
 * target reference first, so a second call throws.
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

public class InvoiceSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private InvoiceSuccessActivity target;

  /**
   * Kept only so unbind can remove the ivLeft listener after the target's field has been nulled.
   */
  private View view2131231069;

  private View view2131231616;

  private View view2131231587;

  @UiThread
  public InvoiceSuccessActivity_ViewBinding(InvoiceSuccessActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceSuccessActivity_ViewBinding(final InvoiceSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description, when the id is absent from the source
    // hierarchy, so a layout missing any of these ids fails at binding time.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131231069 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view on so onViewClicked can switch on its id.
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
    view = Utils.findRequiredView(source, R.id.tv_check_history, "field 'mTvCheckHistory' and method 'onViewClicked'");
    target.mTvCheckHistory = Utils.castView(view, R.id.tv_check_history, "field 'mTvCheckHistory'", TextView.class);
    view2131231616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_invoice, "field 'mTvBackInvoice' and method 'onViewClicked'");
    target.mTvBackInvoice = Utils.castView(view, R.id.tv_back_invoice, "field 'mTvBackInvoice'", TextView.class);
    view2131231587 = view;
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
    InvoiceSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvCheckHistory = null;
    target.mTvBackInvoice = null;

    // Listeners are removed through the stored views because the target's fields were already
    // cleared above.
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231616.setOnClickListener(null);
    view2131231616 = null;
    view2131231587.setOnClickListener(null);
    view2131231587 = null;
  }
}
