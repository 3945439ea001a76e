/*
 * Connects a UseCarFragment to the views of its layout and later releases them. The constructor
 * looks up each view in source by resource id, casts it to the declared type and stores it in a
 * field of target; nine of those views also get a debounced click listener that forwards every
 * click to target.onViewClicked. The untyped references to those nine views are kept in private
 * fields so that unbind can detach the listeners. unbind must come after the constructor and only
 * once: it clears target, nulls every field it set on the fragment and then removes and drops each
 * listener.
 */
package com.garsano.chaorenyongche.section.home.usecar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.NewOverScrollView;

public class UseCarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set in the constructor and cleared by unbind, which
   * treats a null value here as a second call.
   */
  private UseCarFragment target;

  /**
   * Raw views that received click listeners, one per clickable id; held only so unbind can remove
   * those listeners, because the fragment's typed fields are nulled first.
   */
  private View mImgTakeCarDescriptionQuestionView;
  private View mTvReturnCarPositionView;
  private View mLlTimeSharingView;
  private View mLlDailyRentView;
  private View mLlNightRentView;
  private View mImgInsuranceFeeView;
  private View mLlReturnTimeView;
  private View mUsecarView;
  private View mCostEvaluationView;

  /**
   * Must run on the main thread, as the annotation declares. Every lookup is required: if source
   * lacks an id, or a view has a different type than its field, the ButterKnife helpers throw with
   * the quoted description, so the layout and these fields must change together.
   */
  @UiThread
  public UseCarFragment_ViewBinding(final UseCarFragment target, View source) {
    this.target = target;

    // Shared local for the clickable views: each one is found untyped, cast into its fragment
    // field, remembered for unbind and then given its listener.
    View view;
    // Plain lookups like this one only assign the fragment field; no listener is attached and
    // nothing is remembered here for unbind.
    target.mTvLicencePlate = Utils.findRequiredViewAsType(source, R.id.tv_licence_plate, "field 'mTvLicencePlate'", TextView.class);
    target.mIvCarimg = Utils.findRequiredViewAsType(source, R.id.iv_carimg, "field 'mIvCarimg'", ImageView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mPbOilQuantity = Utils.findRequiredViewAsType(source, R.id.pb_oil_quantity, "field 'mPbOilQuantity'", ProgressBar.class);
    target.mTvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mTvMileage'", TextView.class);
    target.mTvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'mTvSeat'", TextView.class);
    target.mTvCompartment = Utils.findRequiredViewAsType(source, R.id.tv_compartment, "field 'mTvCompartment'", TextView.class);
    target.mTvGetCarPosition = Utils.findRequiredViewAsType(source, R.id.tv_get_car_position, "field 'mTvGetCarPosition'", TextView.class);
    target.mTvLin = Utils.findRequiredViewAsType(source, R.id.tv_lin, "field 'mTvLin'", TextView.class);
    target.mTvKua = Utils.findRequiredViewAsType(source, R.id.tv_kua, "field 'mTvKua'", TextView.class);
    target.mTvChao = Utils.findRequiredViewAsType(source, R.id.tv_chao, "field 'mTvChao'", TextView.class);
    // The description names both the field and onViewClicked because a missing view breaks both
    // bindings at once.
    view = Utils.findRequiredView(source, R.id.img_take_car_description_question, "field 'mImgTakeCarDescriptionQuestion' and method 'onViewClicked'");
    target.mImgTakeCarDescriptionQuestion = Utils.castView(view, R.id.img_take_car_description_question, "field 'mImgTakeCarDescriptionQuestion'", ImageView.class);
    mImgTakeCarDescriptionQuestionView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread re-enables it, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method with the clicked view as p0, so
        // onViewClicked has to tell the cases apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the return-position text: found, cast, remembered, then wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_return_car_position, "field 'mTvReturnCarPosition' and method 'onViewClicked'");
    target.mTvReturnCarPosition = Utils.castView(view, R.id.tv_return_car_position, "field 'mTvReturnCarPosition'", TextView.class);
    mTvReturnCarPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvKuaReturn = Utils.findRequiredViewAsType(source, R.id.tv_kua_return, "field 'mTvKuaReturn'", TextView.class);
    target.mTvChaoReturn = Utils.findRequiredViewAsType(source, R.id.tv_chao_return, "field 'mTvChaoReturn'", TextView.class);
    // The two CheckBox fields (this one and mCbInsuranceFee) get no listener here, so their state
    // changes are not forwarded by this class.
    target.mCbTogether = Utils.findRequiredViewAsType(source, R.id.cb_together, "field 'mCbTogether'", CheckBox.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayout2'", LinearLayout.class);
    target.mTvTimeSharing = Utils.findRequiredViewAsType(source, R.id.tv_time_sharing, "field 'mTvTimeSharing'", TextView.class);
    // The whole row, not its inner text mTvTimeSharing, is the click target; the same holds for
    // the daily and night rows below.
    view = Utils.findRequiredView(source, R.id.ll_time_sharing, "field 'mLlTimeSharing' and method 'onViewClicked'");
    target.mLlTimeSharing = Utils.castView(view, R.id.ll_time_sharing, "field 'mLlTimeSharing'", LinearLayout.class);
    mLlTimeSharingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDailyRent = Utils.findRequiredViewAsType(source, R.id.tv_daily_rent, "field 'mTvDailyRent'", TextView.class);
    target.mTvDailyRentDetail = Utils.findRequiredViewAsType(source, R.id.tv_daily_rent_detail, "field 'mTvDailyRentDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_daily_rent, "field 'mLlDailyRent' and method 'onViewClicked'");
    target.mLlDailyRent = Utils.castView(view, R.id.ll_daily_rent, "field 'mLlDailyRent'", LinearLayout.class);
    mLlDailyRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNightRent = Utils.findRequiredViewAsType(source, R.id.tv_night_rent, "field 'mTvNightRent'", TextView.class);
    target.mTvNightRentDetail = Utils.findRequiredViewAsType(source, R.id.tv_night_rent_detail, "field 'mTvNightRentDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_night_rent, "field 'mLlNightRent' and method 'onViewClicked'");
    target.mLlNightRent = Utils.castView(view, R.id.ll_night_rent, "field 'mLlNightRent'", LinearLayout.class);
    mLlNightRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", LinearLayout.class);
    // Only the image next to this check box is clickable; the box itself is bound as a plain
    // field.
    target.mCbInsuranceFee = Utils.findRequiredViewAsType(source, R.id.cb_insuranceFee, "field 'mCbInsuranceFee'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.img_insurance_fee, "field 'mImgInsuranceFee' and method 'onViewClicked'");
    target.mImgInsuranceFee = Utils.castView(view, R.id.img_insurance_fee, "field 'mImgInsuranceFee'", ImageView.class);
    mImgInsuranceFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlInsuranceFee = Utils.findRequiredViewAsType(source, R.id.ll_insurance_fee, "field 'mLlInsuranceFee'", LinearLayout.class);
    target.mTvOtherPlaceFee = Utils.findRequiredViewAsType(source, R.id.tv_other_place_fee, "field 'mTvOtherPlaceFee'", TextView.class);
    target.mLlOtherPlaceFee = Utils.findRequiredViewAsType(source, R.id.ll_other_place_fee, "field 'mLlOtherPlaceFee'", LinearLayout.class);
    target.mTvHelpYuji = Utils.findRequiredViewAsType(source, R.id.tv_help_yuji, "field 'mTvHelpYuji'", TextView.class);
    target.mTvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'mTvReturnTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_return_time, "field 'mLlReturnTime' and method 'onViewClicked'");
    target.mLlReturnTime = Utils.castView(view, R.id.ll_return_time, "field 'mLlReturnTime'", LinearLayout.class);
    mLlReturnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usecar, "field 'mUsecar' and method 'onViewClicked'");
    target.mUsecar = Utils.castView(view, R.id.usecar, "field 'mUsecar'", TextView.class);
    mUsecarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.costEvaluation, "field 'mCostEvaluation' and method 'onViewClicked'");
    target.mCostEvaluation = Utils.castView(view, R.id.costEvaluation, "field 'mCostEvaluation'", TextView.class);
    mCostEvaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as the custom NewOverScrollView type, so the layout must declare that class at this id
    // or the cast fails.
    target.mScrollviewUseCar = Utils.findRequiredViewAsType(source, R.id.scrollview_use_car, "field 'mScrollviewUseCar'", NewOverScrollView.class);
    target.mLlDotViewpager = Utils.findRequiredViewAsType(source, R.id.ll_dot_viewpager, "field 'mLlDotViewpager'", LinearLayout.class);
    target.mTvInsuranceFeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_insurance_fee_money, "field 'mTvInsuranceFeeMoney'", TextView.class);
    target.mIvElectric = Utils.findRequiredViewAsType(source, R.id.iv_electric, "field 'mIvElectric'", ImageView.class);
    target.mTvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);
    target.mTvLinReturn = Utils.findRequiredViewAsType(source, R.id.tv_lin_return, "field 'mTvLinReturn'", TextView.class);
    target.mTvKuaVeliche = Utils.findRequiredViewAsType(source, R.id.tv_kua_veliche, "field 'mTvKuaVeliche'", TextView.class);
    target.mImageCarType = Utils.findRequiredViewAsType(source, R.id.image_car_type, "field 'mImageCarType'", ImageView.class);
    // The last two fields lack the m prefix but are bound and cleared the same way as the rest.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyTwo = Utils.findRequiredViewAsType(source, R.id.tv_money_two, "field 'tvMoneyTwo'", TextView.class);
  }

  /**
   * CallSuper requires any override to call this method so that listeners and fields are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    UseCarFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the guard above trips on any later call, even if a
    // step below throws.
    this.target = null;

    // Nulling each view field drops the fragment's references to the views; touching any of them
    // after unbind gives a NullPointerException in the fragment.
    target.mTvLicencePlate = null;
    target.mIvCarimg = null;
    target.mTvCarName = null;
    target.mPbOilQuantity = null;
    target.mTvMileage = null;
    target.mTvSeat = null;
    target.mTvCompartment = null;
    target.mTvGetCarPosition = null;
    target.mTvLin = null;
    target.mTvKua = null;
    target.mTvChao = null;
    target.mImgTakeCarDescriptionQuestion = null;
    target.mTvReturnCarPosition = null;
    target.mTvKuaReturn = null;
    target.mTvChaoReturn = null;
    target.mCbTogether = null;
    target.mLayout2 = null;
    target.mTvTimeSharing = null;
    target.mLlTimeSharing = null;
    target.mTvDailyRent = null;
    target.mTvDailyRentDetail = null;
    target.mLlDailyRent = null;
    target.mTvNightRent = null;
    target.mTvNightRentDetail = null;
    target.mLlNightRent = null;
    target.mLayout1 = null;
    target.mCbInsuranceFee = null;
    target.mImgInsuranceFee = null;
    target.mLlInsuranceFee = null;
    target.mTvOtherPlaceFee = null;
    target.mLlOtherPlaceFee = null;
    target.mTvHelpYuji = null;
    target.mTvReturnTime = null;
    target.mLlReturnTime = null;
    target.mUsecar = null;
    target.mCostEvaluation = null;
    target.mScrollviewUseCar = null;
    target.mLlDotViewpager = null;
    target.mTvInsuranceFeeMoney = null;
    target.mIvElectric = null;
    target.mTvPageNumber = null;
    target.mTvLinReturn = null;
    target.mTvKuaVeliche = null;
    target.mImageCarType = null;
    target.tvMoney = null;
    target.tvMoneyTwo = null;

    // Each removed listener is an anonymous class that captures target, so clearing it stops the
    // views from keeping the fragment reachable; the view field is then nulled too.
    mImgTakeCarDescriptionQuestionView.setOnClickListener(null);
    mImgTakeCarDescriptionQuestionView = null;
    mTvReturnCarPositionView.setOnClickListener(null);
    mTvReturnCarPositionView = null;
    mLlTimeSharingView.setOnClickListener(null);
    mLlTimeSharingView = null;
    mLlDailyRentView.setOnClickListener(null);
    mLlDailyRentView = null;
    mLlNightRentView.setOnClickListener(null);
    mLlNightRentView = null;
    mImgInsuranceFeeView.setOnClickListener(null);
    mImgInsuranceFeeView = null;
    mLlReturnTimeView.setOnClickListener(null);
    mLlReturnTimeView = null;
    mUsecarView.setOnClickListener(null);
    mUsecarView = null;
    // This is the ninth and last pair; a new clickable view needs its own field, constructor block
    // and pair here.
    mCostEvaluationView.setOnClickListener(null);
    mCostEvaluationView = null;
  }
}
