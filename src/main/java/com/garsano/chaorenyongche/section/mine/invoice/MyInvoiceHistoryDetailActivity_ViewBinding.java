/*
 * Connects MyInvoiceHistoryDetailActivity to its layout. The constructor finds each required view
 * by id under a root view, casts it to the field's declared type and stores it on the activity.
 * For ivLeft and ll_trip it also attaches a debouncing click listener that forwards to the
 * activity's onViewClicked. unbind reverses this by nulling every field and removing both
 * listeners, and it uses the cleared target to refuse a second call.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

public class MyInvoiceHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is what marks the binding
   * as already cleared.
   */
  private MyInvoiceHistoryDetailActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View viewIvLeft;
  private View viewLlTrip;

  @UiThread
  public MyInvoiceHistoryDetailActivity_ViewBinding(MyInvoiceHistoryDetailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoiceHistoryDetailActivity_ViewBinding(final MyInvoiceHistoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field in that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    // The raw View is fetched first and cast separately because the same view also needs a click
    // listener attached.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    viewIvLeft = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through so the activity can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvStatusInvoice = Utils.findRequiredViewAsType(source, R.id.tv_status_invoice, "field 'mTvStatusInvoice'", TextView.class);
    target.mTvTripContent = Utils.findRequiredViewAsType(source, R.id.tv_trip_content, "field 'mTvTripContent'", TextView.class);
    // Same pattern as ivLeft: the trip row is both a field and a click source routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_trip, "field 'mLlTrip' and method 'onViewClicked'");
    target.mLlTrip = Utils.castView(view, R.id.ll_trip, "field 'mLlTrip'", LinearLayout.class);
    viewLlTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvRiseInvoice = Utils.findRequiredViewAsType(source, R.id.tv_rise_invoice, "field 'mTvRiseInvoice'", TextView.class);
    target.mTvTaxpayerInvoice = Utils.findRequiredViewAsType(source, R.id.tv_taxpayer_invoice, "field 'mTvTaxpayerInvoice'", TextView.class);
    target.mTvContentInvoice = Utils.findRequiredViewAsType(source, R.id.tv_content_invoice, "field 'mTvContentInvoice'", TextView.class);
    target.mTvMoneyInvoice = Utils.findRequiredViewAsType(source, R.id.tv_money_invoice, "field 'mTvMoneyInvoice'", TextView.class);
    target.mTvMoreInvoice = Utils.findRequiredViewAsType(source, R.id.tv_more_invoice, "field 'mTvMoreInvoice'", TextView.class);
    target.mTvRemarksInvoice = Utils.findRequiredViewAsType(source, R.id.tv_remarks_invoice, "field 'mTvRemarksInvoice'", TextView.class);
    target.mTvAddAndTelInvoice = Utils.findRequiredViewAsType(source, R.id.tv_add_and_tel_invoice, "field 'mTvAddAndTelInvoice'", TextView.class);
    target.mTvOpenBankInvoice = Utils.findRequiredViewAsType(source, R.id.tv_open_bank_invoice, "field 'mTvOpenBankInvoice'", TextView.class);
    target.mEdEmailInvoice = Utils.findRequiredViewAsType(source, R.id.ed_email_invoice, "field 'mEdEmailInvoice'", TextView.class);
    target.mEdReceiverInvoice = Utils.findRequiredViewAsType(source, R.id.ed_receiver_invoice, "field 'mEdReceiverInvoice'", TextView.class);
    target.mEdContactPhoneInvoice = Utils.findRequiredViewAsType(source, R.id.ed_contact_phone_invoice, "field 'mEdContactPhoneInvoice'", TextView.class);
    target.mTvRegionInvoice = Utils.findRequiredViewAsType(source, R.id.tv_region_invoice, "field 'mTvRegionInvoice'", TextView.class);
    target.mTvDetailAddInvoice = Utils.findRequiredViewAsType(source, R.id.tv_detail_add_invoice, "field 'mTvDetailAddInvoice'", TextView.class);
    target.mTvPostalCodeInvoice = Utils.findRequiredViewAsType(source, R.id.tv_postal_code_invoice, "field 'mTvPostalCodeInvoice'", TextView.class);
    target.mLlPagerShow = Utils.findRequiredViewAsType(source, R.id.ll_pager_show, "field 'mLlPagerShow'", LinearLayout.class);
    target.mLlTaxpayerInvoice = Utils.findRequiredViewAsType(source, R.id.ll_taxpayer_invoice, "field 'mLlTaxpayerInvoice'", LinearLayout.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    target.mTvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'mTvInvoiceStatus'", TextView.class);
    target.mLlInvoiceSuccess = Utils.findRequiredViewAsType(source, R.id.ll_invoice_success, "field 'mLlInvoiceSuccess'", LinearLayout.class);
    target.mImageInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.image_invoice_status, "field 'mImageInvoiceStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvoiceHistoryDetailActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call fails at the check
    // above.
    this.target = null;

    target.mStatusBar = null;
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mTvStatusInvoice = null;
    target.mTvTripContent = null;
    target.mLlTrip = null;
    target.mTvRiseInvoice = null;
    target.mTvTaxpayerInvoice = null;
    target.mTvContentInvoice = null;
    target.mTvMoneyInvoice = null;
    target.mTvMoreInvoice = null;
    target.mTvRemarksInvoice = null;
    target.mTvAddAndTelInvoice = null;
    target.mTvOpenBankInvoice = null;
    target.mEdEmailInvoice = null;
    target.mEdReceiverInvoice = null;
    target.mEdContactPhoneInvoice = null;
    target.mTvRegionInvoice = null;
    target.mTvDetailAddInvoice = null;
    target.mTvPostalCodeInvoice = null;
    target.mLlPagerShow = null;
    target.mLlTaxpayerInvoice = null;
    target.mLlEmail = null;
    target.mTvInvoiceStatus = null;
    target.mLlInvoiceSuccess = null;
    target.mImageInvoiceStatus = null;

    // The listeners capture the activity, so detaching them stops the views from keeping it
    // reachable.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewLlTrip.setOnClickListener(null);
    viewLlTrip = null;
  }
}
