/*
 * Copies the invoice-info layout's views into fields of MyInvoiceInfoActivity and makes four of
 * those views report clicks to the activity. The two-argument constructor looks up each required
 * id under a root view and casts the result to the field's type. For ivLeft, ll_more,
 * ll_region_info and tv_sure_info it also keeps the view in a field of its own and gives it a
 * debouncing click listener. unbind may be called once: it nulls the activity's fields, drops the
 * target and detaches the four listeners through those kept views.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

/**
 * Binds the invoice-info screen's views into the activity's fields and sends four different clicks
 * to its onViewClicked(View). unbind reverses both steps.
 */
public class MyInvoiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private MyInvoiceInfoActivity target;

  /**
   * Kept reference to the ivLeft view, so unbind can remove its click listener after the
   * activity's own field has been nulled.
   */
  private View view2131231069;

  /**
   * Kept reference to the ll_more view, held for the same listener cleanup in unbind.
   */
  private View view2131231218;

  /**
   * Kept reference to the ll_region_info view, held for the same listener cleanup in unbind.
   */
  private View view2131231224;

  /**
   * Kept reference to the tv_sure_info view, held for the same listener cleanup in unbind.
   */
  private View view2131231849;

  /**
   * Searches the whole window, starting at the decor view, so every bound id must exist somewhere
   * in the activity's content once setContentView has run.
   */
  @UiThread
  public MyInvoiceInfoActivity_ViewBinding(MyInvoiceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup fails with an error that quotes the description string, naming the field
   * (and method) involved, if the id is missing or the view has another type. So a layout change
   * surfaces here, at bind time, not later as a null field.
   */
  @UiThread
  public MyInvoiceInfoActivity_ViewBinding(final MyInvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first so that the same instance can be cast into the field, stored
    // for cleanup and given the listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    view2131231069 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one handler, so the activity must tell them apart by the
        // id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEdRiseInvoice = Utils.findRequiredViewAsType(source, R.id.ed_rise_invoice, "field 'mEdRiseInvoice'", EditText.class);
    target.mEdTaxpayerInvoice = Utils.findRequiredViewAsType(source, R.id.ed_taxpayer_invoice, "field 'mEdTaxpayerInvoice'", EditText.class);
    target.mEdContentInvoice = Utils.findRequiredViewAsType(source, R.id.ed_content_invoice, "field 'mEdContentInvoice'", EditText.class);
    target.mEdMoneyInvoice = Utils.findRequiredViewAsType(source, R.id.ed_money_invoice, "field 'mEdMoneyInvoice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onViewClicked'");
    target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    view2131231218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdEmailInvoice = Utils.findRequiredViewAsType(source, R.id.ed_email_invoice, "field 'mEdEmailInvoice'", EditText.class);
    target.mEdReceiverInvoice = Utils.findRequiredViewAsType(source, R.id.ed_receiver_invoice, "field 'mEdReceiverInvoice'", EditText.class);
    target.mEdContactPhoneInvoice = Utils.findRequiredViewAsType(source, R.id.ed_contact_phone_invoice, "field 'mEdContactPhoneInvoice'", EditText.class);
    // This field is bound as a TextView, not an EditText, so the activity's field must be declared
    // with a type a TextView can be assigned to.
    target.mEdRegionInvoice = Utils.findRequiredViewAsType(source, R.id.ed_region_invoice, "field 'mEdRegionInvoice'", TextView.class);
    target.mEdDetailAddInvoice = Utils.findRequiredViewAsType(source, R.id.ed_detail_add_invoice, "field 'mEdDetailAddInvoice'", EditText.class);
    target.mEdPostalCodeInvoice = Utils.findRequiredViewAsType(source, R.id.ed_postal_code_invoice, "field 'mEdPostalCodeInvoice'", EditText.class);
    target.mLlPagerShow = Utils.findRequiredViewAsType(source, R.id.ll_pager_show, "field 'mLlPagerShow'", LinearLayout.class);
    target.mTvMoreInvoice = Utils.findRequiredViewAsType(source, R.id.tv_more_invoice, "field 'mTvMoreInvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_region_info, "field 'mLlRegionInfo' and method 'onViewClicked'");
    target.mLlRegionInfo = Utils.castView(view, R.id.ll_region_info, "field 'mLlRegionInfo'", LinearLayout.class);
    view2131231224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // statusBar is assigned as a plain View with no cast, so any view type under that id is
    // accepted.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mRbElectroicInvoice = Utils.findRequiredViewAsType(source, R.id.rb_electroic_invoice, "field 'mRbElectroicInvoice'", RadioButton.class);
    target.mRbPapgerInvoice = Utils.findRequiredViewAsType(source, R.id.rb_papger_invoice, "field 'mRbPapgerInvoice'", RadioButton.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.mRbUnitInvoice = Utils.findRequiredViewAsType(source, R.id.rb_unit_invoice, "field 'mRbUnitInvoice'", RadioButton.class);
    target.mRbPersonInvoice = Utils.findRequiredViewAsType(source, R.id.rb_person_invoice, "field 'mRbPersonInvoice'", RadioButton.class);
    target.mRgRise = Utils.findRequiredViewAsType(source, R.id.rg_rise, "field 'mRgRise'", RadioGroup.class);
    target.mLlTaxpayer = Utils.findRequiredViewAsType(source, R.id.ll_taxpayer, "field 'mLlTaxpayer'", LinearLayout.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'mLlEmail'", LinearLayout.class);
    target.mLlConten = Utils.findRequiredViewAsType(source, R.id.ll_conten, "field 'mLlConten'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_info, "field 'mTvSureInfo' and method 'onViewClicked'");
    target.mTvSureInfo = Utils.castView(view, R.id.tv_sure_info, "field 'mTvSureInfo'", TextView.class);
    view2131231849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a repeated call throws instead of working on a
   * half-cleared activity. The anonymous listeners capture the activity, so removing them stops
   * the views from keeping it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInvoiceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mTvNum = null;
    target.mToolbar = null;
    target.mEdRiseInvoice = null;
    target.mEdTaxpayerInvoice = null;
    target.mEdContentInvoice = null;
    target.mEdMoneyInvoice = null;
    target.mLlMore = null;
    target.mEdEmailInvoice = null;
    target.mEdReceiverInvoice = null;
    target.mEdContactPhoneInvoice = null;
    target.mEdRegionInvoice = null;
    target.mEdDetailAddInvoice = null;
    target.mEdPostalCodeInvoice = null;
    target.mLlPagerShow = null;
    target.mTvMoreInvoice = null;
    target.mLlRegionInfo = null;
    target.mStatusBar = null;
    target.mRbElectroicInvoice = null;
    target.mRbPapgerInvoice = null;
    target.mRgType = null;
    target.mRbUnitInvoice = null;
    target.mRbPersonInvoice = null;
    target.mRgRise = null;
    target.mLlTaxpayer = null;
    target.mLlEmail = null;
    target.mLlConten = null;
    target.mTvSureInfo = null;

    // The listeners are removed through the kept views, because the activity's matching fields
    // were already set to null above.
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
    view2131231849.setOnClickListener(null);
    view2131231849 = null;
  }
}
