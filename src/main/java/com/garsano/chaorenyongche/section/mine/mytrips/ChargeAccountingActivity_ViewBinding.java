/*
 * Looks up by id, inside the given root view, each view the charge screen needs, casts it to the
 * declared type and stores it in the activity's fields, then attaches debounced click listeners to
 * the two tappable views. Those two views are also held here, so that unbind can detach their
 * listeners after the activity's fields are cleared. The target reference also serves as the bound
 * flag: the constructor sets it and unbind nulls it. An id missing from the layout, or a view of
 * the wrong type, makes construction throw rather than leave a field null.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;

/**
 * Binds ChargeAccountingActivity's annotated view fields and routes clicks on ivLeft and
 * tv_sure_info to onViewClicked. ButterKnife.bind creates it, and unbind undoes it once.
 */
public class ChargeAccountingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private ChargeAccountingActivity target;

  /**
   * Held so that unbind can remove the listener from this exact view even after target.mIvLeft has
   * been nulled.
   */
  private View ivLeftView;

  private View tvSureInfoView;

  @UiThread
  public ChargeAccountingActivity_ViewBinding(ChargeAccountingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeAccountingActivity_ViewBinding(final ChargeAccountingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string only
    // appears in that exception's message.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'mIvLeft' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView and throws with a similar message
    // if it is not.
    target.mIvLeft = Utils.castView(view, R.id.ivLeft, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled its
    // pending re-enable post, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, so a single handler serves both ivLeft and tv_sure_info.
        target.onViewClicked(p0);
      }
    });
    // Fields with no listener are looked up and cast in one call, and no reference to them is kept
    // in this object.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'mTvRight'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'mIvRight'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mStatusBar is taken as a plain View, so no type check is made on it.
    target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
    target.mTvKilometreFeeUnivalent = Utils.findRequiredViewAsType(source, R.id.tv_kilometreFee_univalent, "field 'mTvKilometreFeeUnivalent'", TextView.class);
    target.mKilometreFee = Utils.findRequiredViewAsType(source, R.id.kilometreFee, "field 'mKilometreFee'", TextView.class);
    target.mTvTimeFeeUnivalent = Utils.findRequiredViewAsType(source, R.id.tv_timeFee_univalent, "field 'mTvTimeFeeUnivalent'", TextView.class);
    target.mTimeFee = Utils.findRequiredViewAsType(source, R.id.timeFee, "field 'mTimeFee'", TextView.class);
    target.mReturnCarFee = Utils.findRequiredViewAsType(source, R.id.returnCarFee, "field 'mReturnCarFee'", TextView.class);
    target.mAllKilometre = Utils.findRequiredViewAsType(source, R.id.allKilometre, "field 'mAllKilometre'", TextView.class);
    target.mAllTime = Utils.findRequiredViewAsType(source, R.id.allTime, "field 'mAllTime'", TextView.class);
    target.mInsurance = Utils.findRequiredViewAsType(source, R.id.insurance, "field 'mInsurance'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvWaring = Utils.findRequiredViewAsType(source, R.id.tv_waring, "field 'mTvWaring'", TextView.class);
    // Same pattern as ivLeft: the view is kept in tvSureInfoView so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sure_info, "field 'mTvSureInfo' and method 'onViewClicked'");
    target.mTvSureInfo = Utils.castView(view, R.id.tv_sure_info, "field 'mTvSureInfo'", TextView.class);
    tvSureInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field names from here on are used exactly as the activity declares them. Every id in
    // this method is required, so removing any of them from the layout makes binding throw.
    target.mRlRemotePic = Utils.findRequiredViewAsType(source, R.id.rl_remote_pic, "field 'mRlRemotePic'", RelativeLayout.class);
    target.rl_rent_type = Utils.findRequiredViewAsType(source, R.id.rl_rent_type, "field 'rl_rent_type'", RelativeLayout.class);
    target.tv_rent_type_title = Utils.findRequiredViewAsType(source, R.id.tv_rent_type_title, "field 'tv_rent_type_title'", TextView.class);
    target.tv_rent_type_content = Utils.findRequiredViewAsType(source, R.id.tv_rent_type_content, "field 'tv_rent_type_content'", TextView.class);
    target.rl_time_out = Utils.findRequiredViewAsType(source, R.id.rl_time_out, "field 'rl_time_out'", RelativeLayout.class);
    target.tv_out_time_title = Utils.findRequiredViewAsType(source, R.id.tv_out_time_title, "field 'tv_out_time_title'", TextView.class);
    target.tv_out_time_content = Utils.findRequiredViewAsType(source, R.id.tv_out_time_content, "field 'tv_out_time_content'", TextView.class);
    target.rl_miles_out = Utils.findRequiredViewAsType(source, R.id.rl_miles_out, "field 'rl_miles_out'", RelativeLayout.class);
    target.tv_out_mile_title = Utils.findRequiredViewAsType(source, R.id.tv_out_mile_title, "field 'tv_out_mile_title'", TextView.class);
    target.tv_out_mile_content = Utils.findRequiredViewAsType(source, R.id.tv_out_mile_content, "field 'tv_out_mile_content'", TextView.class);
    target.rl_miles = Utils.findRequiredViewAsType(source, R.id.rl_miles, "field 'rl_miles'", RelativeLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing the field; a second unbind finds null and throws instead
    // of clearing everything twice.
    ChargeAccountingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before clearing the views makes any later call fail at the check above.
    this.target = null;

    // Every field set in the constructor is set back to null here, which drops the view references
    // held in the activity. A field added to the constructor must be added here as well.
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvRight = null;
    target.mToolbar = null;
    target.mStatusBar = null;
    target.mTvKilometreFeeUnivalent = null;
    target.mKilometreFee = null;
    target.mTvTimeFeeUnivalent = null;
    target.mTimeFee = null;
    target.mReturnCarFee = null;
    target.mAllKilometre = null;
    target.mAllTime = null;
    target.mInsurance = null;
    target.mTotal = null;
    target.mTvNum = null;
    target.mTvWaring = null;
    target.mTvSureInfo = null;
    target.mRlRemotePic = null;
    target.rl_rent_type = null;
    target.tv_rent_type_title = null;
    target.tv_rent_type_content = null;
    target.rl_time_out = null;
    target.tv_out_time_title = null;
    target.tv_out_time_content = null;
    target.rl_miles_out = null;
    target.tv_out_mile_title = null;
    target.tv_out_mile_content = null;
    target.rl_miles = null;
    target.rl_time = null;

    // The listeners are removed through the stored views because target's fields are already null
    // at this point.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSureInfoView.setOnClickListener(null);
    tvSureInfoView = null;
  }
}
