/*
 * Shows one vehicle card in the car-booking flow and submits the booking for that vehicle.
 * onCreateView reads the pickup dot, the vehicle and the account data from the fragment arguments
 * and fills the card through initData, which onStart runs again. The flags isRemoteCheck and
 * isRentTypeCheck keep the first-run steps from repeating: the same-place return setup, the
 * parking-fee request and the default rent type. The pickup and return dot fields, serverType and
 * parkingFee are shared state that the checkbox listeners, the click handler and useCarSubmit all
 * read and change. A tap on the use button checks the return dot, the membership lock and the
 * parking fee, in that order, before useCarSubmit posts the order.
 */
package com.garsano.chaorenyongche.section.home.usecar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseFragment;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.NewOverScrollView;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.home.DotDescriptionActivity;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.home.ReturnCarPointActivity;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.home.usecar.CRUseCarActivity;
import com.garsano.chaorenyongche.section.home.usecar.CostEstimateActivity;
import com.garsano.chaorenyongche.section.home.usecar.entity.ParkingFeeEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.UseCarEntity;
import com.garsano.chaorenyongche.section.mine.deposit.RankActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsBookedActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Each instance is one card in a paged set: position and size come from the arguments and drive
 * the page counter, the dot indicators and an extra passed to ReturnCarPointActivity.
 */
public class UseCarFragment extends BaseFragment {
    @BindView(R.id.iv_electric)
    ImageView mIvElectric;
    @BindView(R.id.pb_oil_quantity)
    ProgressBar mPbOilQuantity;
    @BindView(R.id.ll_dot_viewpager)
    LinearLayout mLlDotViewpager;
    /**
     * Scratch reference that initDotViewpager reassigns for each dot it builds; after the loop it
     * points at the last dot.
     */
    ImageView imageView;
    @BindView(R.id.cb_insuranceFee)
    CheckBox mCbInsuranceFee;
    @BindView(R.id.img_insurance_fee)
    ImageView mImgInsuranceFee;
    @BindView(R.id.tv_insurance_fee_money)
    TextView mTvInsuranceFeeMoney;
    @BindView(R.id.ll_insurance_fee)
    LinearLayout mLlInsuranceFee;
    @BindView(R.id.img_take_car_description_question)
    ImageView mImgTakeCarDescriptionQuestion;
    @BindView(R.id.tv_get_car_position)
    TextView mTvGetCarPosition;
    @BindView(R.id.tv_return_car_position)
    TextView mTvReturnCarPosition;
    @BindView(R.id.cb_together)
    CheckBox mCbTogether;
    @BindView(R.id.ll_other_place_fee)
    LinearLayout mLlOtherPlaceFee;
    @BindView(R.id.tv_other_place_fee)
    TextView mTvOtherPlaceFee;
    @BindView(R.id.ll_time_sharing)
    LinearLayout mLlTimeSharing;
    @BindView(R.id.tv_time_sharing)
    TextView mTvTimeSharing;
    @BindView(R.id.ll_daily_rent)
    LinearLayout mLlDailyRent;
    @BindView(R.id.tv_daily_rent)
    TextView mTvDailyRent;
    @BindView(R.id.tv_daily_rent_detail)
    TextView mTvDailyRentDetail;
    @BindView(R.id.ll_night_rent)
    LinearLayout mLlNightRent;
    @BindView(R.id.tv_night_rent)
    TextView mTvNightRent;
    @BindView(R.id.tv_night_rent_detail)
    TextView mTvNightRentDetail;
    @BindView(R.id.tv_kua)
    TextView mTvKua;
    @BindView(R.id.tv_lin)
    TextView mTvLin;
    @BindView(R.id.tv_chao)
    TextView mTvChao;
    @BindView(R.id.ll_return_time)
    LinearLayout mLlReturnTime;
    @BindView(R.id.tv_return_time)
    TextView mTvReturnTime;
    @BindView(R.id.usecar)
    TextView mUsecar;
    @BindView(R.id.scrollview_use_car)
    NewOverScrollView mScrollviewUseCar;
    @BindView(R.id.image_car_type)
    ImageView mImageCarType;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_mileage)
    TextView mTvMileage;
    @BindView(R.id.tv_seat)
    TextView mTvSeat;
    @BindView(R.id.tv_compartment)
    TextView mTvCompartment;
    @BindView(R.id.tv_licence_plate)
    TextView mTvLicencePlate;
    @BindView(R.id.iv_carimg)
    ImageView mIvCarimg;
    @BindView(R.id.costEvaluation)
    TextView mCostEvaluation;
    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;
    @BindView(R.id.tv_kua_veliche)
    TextView mTvKuaVeliche;
    @BindView(R.id.layout1)
    LinearLayout mLayout1;
    @BindView(R.id.layout2)
    LinearLayout mLayout2;
    /**
     * position is this card's zero-based index among size cards.
     */
    private int size;
    private int position;
    /**
     * One indicator dot per card, filled by initDotViewpager.
     */
    ImageView[] mImageViews;

    Unbinder unbinder;
    private String startPosition;//起点位置
    private String endPosition;//终点位置
    private double takeDotLon;
    /**
     * Return dot coordinates and id are filled in two ways: by copying the pickup dot in
     * udpateTakeAndReturnData, or from mVehicleListBean's return fields in initData. Unchecking
     * same-place return clears them.
     */
    private double returnDotLon;
    private String returnDotId;//还车点ID
    private String takeDotId;
    private double takeDotLat;
    private double returnDotLat;
    /**
     * In code, 0 forces same-place return and disables the together checkbox; any other value lets
     * the user pick a return dot.
     */
    private int isRemote;//是否可跨店还车
    private CarInfoEntity.ContentBean.VehicleListBean mVehicleListBean;
    private String remotePic;
    private int vehicleId;
    private String mReturnDotN = "";
    private CarInfoEntity.ContentBean mCarinfo;
    private List<CarInfoEntity.ContentBean.AccountLevelListBean> mAccountLevelListList;
    /**
     * 0 is the time-sharing row, 1 the daily-rent row and 2 the night-rent row. It is sent as
     * "type" on submit, used to look up the insurance entry and passed as serviceType when picking
     * a return dot.
     */
    private int serverType = 0;
    /**
     * Set after the first initData run, so the isRemote setup and the parking-fee request happen
     * once per fragment instance.
     */
    private boolean isRemoteCheck = false;
    /**
     * Set after the default rent row is chosen, so a later onStart keeps the row the user tapped.
     */
    private boolean isRentTypeCheck = false;
    /**
     * True when the account level check locks this vehicle; it suppresses the parking-fee label
     * and blocks submission.
     */
    private boolean isRankLimit = false;
    /**
     * Holds the level_name of the level that unlocks the car; the lock dialog shows it.
     */
    private String mLevelNumVip;
    @BindView(R.id.tv_chao_return)
    TextView mTvChaoReturn;
    @BindView(R.id.tv_lin_return)
    TextView mTvLinReturn;
    @BindView(R.id.tv_kua_return)
    TextView mTvKuaReturn;
    @BindView(R.id.tv_help_yuji)
    TextView mTvHelpYuji;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_two)
    TextView tvMoneyTwo;
    /**
     * Flag strings for the pickup dot. An empty value or "0" hides the matching badge. The same
     * strings also drive the return badges whenever the return dot equals the pickup dot.
     */
    private String mTake_superstop;
    private String mTake_temporarystop;
    private String mTake_isCrosscity;
    private String mTake_takecarsinstructions;
    private String mTake_takecarsinstructionspic;
    private String mTake_returncarinstructions;
    private String mTake_returncarinstructionspic;
    private String mTake_remotePic;
    /**
     * Estimated parking fee as text. It stays "0" until parkingFee() gets a success; while it is
     * "0", a tap on the use button submits with no confirmation dialog.
     */
    private String parkingFee = "0";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not applied; the fragment
        // container sizes the view.
        View rootView = inflater.inflate(R.layout.fragment_use_car, null);
        // Binding has to come before initData, which writes to the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            startPosition = getArguments().getString("startPosition");
            endPosition = getArguments().getString("endPosition");
            takeDotId = getArguments().getString("takeDotId");
            takeDotLat = getArguments().getDouble("takeDotLat");
            takeDotLon = getArguments().getDouble("takeDotLon");
            isRemote = getArguments().getInt("isRemote");
            position = getArguments().getInt("position");
            size = getArguments().getInt("size");
            // Both serializable extras must be present whenever arguments exist, because the next
            // line reads the level list from the car info.
            mVehicleListBean = (CarInfoEntity.ContentBean.VehicleListBean) getArguments().getSerializable("CarInfoEntity");
            mCarinfo = (CarInfoEntity.ContentBean) getArguments().getSerializable("carinfo");
            mAccountLevelListList = mCarinfo.getAccountLevelListList();
            mTake_superstop = getArguments().getString("take_Superstop");
            mTake_temporarystop = getArguments().getString("take_Temporarystop");
            mTake_isCrosscity = getArguments().getString("take_IsCrosscity");
            mTake_remotePic = getArguments().getString("take_RemotePic");
            mTake_takecarsinstructions = getArguments().getString("take_Takecarsinstructions");
            mTake_takecarsinstructionspic = getArguments().getString("take_Takecarsinstructionspic");
            mTake_returncarinstructions = getArguments().getString("take_Returncarinstructions");
            mTake_returncarinstructionspic = getArguments().getString("take_Returncarinstructionspic");
            // First fill of the card; onStart calls initData again, which the one-time flags
            // account for.
            initData();
        }
        // position + 1 is added as numbers before "/" is appended, so position 0 of 3 shows "1/3".
        mTvPageNumber.setText(position + 1 + "/" + size);

        return rootView;

    }

    /**
     * Builds one indicator dot per card and highlights the one at position. It appends to
     * mLlDotViewpager without clearing it, so each call adds another full set.
     */
    private void initDotViewpager(int size) {
        mImageViews = new ImageView[size];
        for (int i = 0; i < mImageViews.length; i++) {
            imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(6, 0, 6, 0);
            if (position == i) {
                imageView.setBackgroundResource(R.drawable.ic_banner_point_select);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_banner_point);
            }
            mImageViews[i] = imageView;
            mLlDotViewpager.addView(mImageViews[i]);
        }
    }

    /**
     * Refills the card from mVehicleListBean each time the fragment starts, so return values
     * stored on the bean show again. The one-time parts are guarded by flags.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    private void initData() {
        // Both rebate labels show only when isHaveRebate is exactly 1.
        if (mVehicleListBean.getIsHaveRebate() == 1) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoneyTwo.setVisibility(View.VISIBLE);
        } else {
            tvMoney.setVisibility(View.GONE);
            tvMoneyTwo.setVisibility(View.GONE);
        }

        // Runs on every fill whatever the fuel type; the bar is only visible in the gas branch
        // below.
        mPbOilQuantity.setProgressDrawable(getResources().getDrawable(R.drawable.ic_progress_ele_car_use));
        mTvCarName.setText(mVehicleListBean.getBrandName() + "  " + mVehicleListBean.getTypeName());
        mTvMileage.setText(StringUtils.save2Money(mVehicleListBean.getEndurance()) + "KM");
        mTvSeat.setText(mVehicleListBean.getSeating() + "座");
        mTvCompartment.setText(mVehicleListBean.getConstruction());
        mTvLicencePlate.setText(mVehicleListBean.getPlateNumber());
        // The image URL comes from ApiConfig.getImageUrl applied to the vehicle's picture field;
        // Glide loads it into the car image.
        Glide.with(this).load(ApiConfig.getImageUrl(mVehicleListBean.getPicture())).into(mIvCarimg);
        mTvGetCarPosition.setText(startPosition);
        mTvReturnCarPosition.setText(endPosition);
        mVehicleListBean.getVehicleTypePriceId();
        mVehicleListBean.getIsHaveRebate();
        vehicleId = mVehicleListBean.getId();
        remotePic = mVehicleListBean.getRemotePic();
        mVehicleListBean.getLevelName();
        // A non-empty return name stored on the bean overrides the return text and dot fields.
        // udpateTakeAndReturnData and the unchecked-together listener both write these bean
        // fields, so the choice survives later onStart runs.
        if (!TextUtils.isEmpty(mVehicleListBean.getReturnName())) {
            mTvReturnCarPosition.setText(mVehicleListBean.getReturnName());
            returnDotLon = mVehicleListBean.getReturnDotLon();
            returnDotId = mVehicleListBean.getReturnDotId();
            returnDotLat = mVehicleListBean.getReturnDotLat();
        }
        // An empty isElectric or "0" takes the battery-icon branch; any other value takes the gas
        // branch with the progress bar.
        if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getIsElectric()) || "0".equals(mVehicleListBean.getIsElectric())) {
            mImageCarType.setImageResource(R.drawable.ic_ele_use_car);
            mIvElectric.setVisibility(View.VISIBLE);
            mPbOilQuantity.setVisibility(View.GONE);
            // Charge is bucketed in steps of 10, each range open at the bottom and closed at the
            // top; for example 35 selects ic_electric_four. A value of 0 or anything above 100
            // matches no branch, so the image is left as it was.
            if (mVehicleListBean.getElectricity() > 0.00 && mVehicleListBean.getElectricity() <= 10.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_one);
            } else if (mVehicleListBean.getElectricity() > 10.00 && mVehicleListBean.getElectricity() <= 20.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_two);
            } else if (mVehicleListBean.getElectricity() > 20.00 && mVehicleListBean.getElectricity() <= 30.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_three);
            } else if (mVehicleListBean.getElectricity() > 30.00 && mVehicleListBean.getElectricity() <= 40.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_four);
            } else if (mVehicleListBean.getElectricity() > 40.00 && mVehicleListBean.getElectricity() <= 50.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_five);
            } else if (mVehicleListBean.getElectricity() > 50.00 && mVehicleListBean.getElectricity() <= 60.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_six);
            } else if (mVehicleListBean.getElectricity() > 60.00 && mVehicleListBean.getElectricity() <= 70.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_seven);
            } else if (mVehicleListBean.getElectricity() > 70.00 && mVehicleListBean.getElectricity() <= 80.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_eight);
            } else if (mVehicleListBean.getElectricity() > 80.00 && mVehicleListBean.getElectricity() <= 90.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_night);
            } else if (mVehicleListBean.getElectricity() > 90.00 && mVehicleListBean.getElectricity() <= 100.00) {
                mIvElectric.setImageResource(R.drawable.ic_electric_night);
            }
        } else {
            mImageCarType.setImageResource(R.drawable.ic_gas_icon);
            mIvElectric.setVisibility(View.GONE);
            mPbOilQuantity.setVisibility(View.VISIBLE);
            mPbOilQuantity.setMax(100);
            // BigDecimal.intValue truncates, so 57.8 shows as 57 on a bar whose maximum is 100.
            mPbOilQuantity.setProgress(new BigDecimal(mVehicleListBean.getElectricity()).intValue());
        }
        // Replaced on every initData run. Unchecking the insurance box opens the warning dialog;
        // checking it again, including the re-check from the dialog's cancel button, shows
        // nothing.
        mCbInsuranceFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    initDialog();
                    dialog.showDialog();
                }
            }
        });
        // On the first run the together listener is not attached yet, so these setChecked calls do
        // not trigger it. When isRemote is 0 the return dot is copied from the pickup dot and
        // locked, and the remote fee row is hidden.
        if (!isRemoteCheck) {
            if (isRemote == 0) {
                udpateTakeAndReturnData();
                mCbTogether.setEnabled(false);
                mCbTogether.setChecked(true);
                mTvReturnCarPosition.setEnabled(false);
                mLlOtherPlaceFee.setVisibility(View.GONE);
            } else {
                mCbTogether.setEnabled(true);
                mCbTogether.setChecked(false);
                mTvReturnCarPosition.setEnabled(true);
            }
            // The parking-fee request is sent only once, on the first fill.
            parkingFee();
            isRemoteCheck = true;
        }
        // Runs on every fill so the remote fee row and the return badges match the current pickup
        // and return ids.
        otherPlaceFee();
        // Checked copies the pickup dot into the return fields. Unchecked clears the return text,
        // the fields and the badges, so the user has to pick a return dot. Both paths then refresh
        // the fee row.
        mCbTogether.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    udpateTakeAndReturnData();
                } else {
                    // returnDotId becomes "" while the bean id becomes "0". The empty field makes
                    // otherPlaceFee hide the fee row and makes the use button ask for a return
                    // dot.
                    endPosition = "";
                    returnDotId = "";
                    mVehicleListBean.setReturnName("");
                    mVehicleListBean.setReturnDotLat(0);
                    mVehicleListBean.setReturnDotLon(0);
                    mVehicleListBean.setReturnDotId("0");
                    mTvReturnCarPosition.setText("");
                    mTvLinReturn.setVisibility(View.GONE);
                    mTvKuaReturn.setVisibility(View.GONE);
                    mTvChaoReturn.setVisibility(View.GONE);
                }
                otherPlaceFee();
            }
        });


        // Pickup badges use INVISIBLE rather than GONE, so the badge row keeps its width when a
        // flag is off.
        if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_temporarystop) || "0".equals(mTake_temporarystop)) {
            mTvLin.setVisibility(View.INVISIBLE);
        } else {
            mTvLin.setVisibility(View.VISIBLE);
        }
        if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_superstop) || "0".equals(mTake_superstop)) {
            mTvChao.setVisibility(View.INVISIBLE);
        } else {
            mTvChao.setVisibility(View.VISIBLE);
        }
        if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_isCrosscity) || "0".equals(mTake_isCrosscity)) {
            mTvKua.setVisibility(View.INVISIBLE);
        } else {
            mTvKua.setVisibility(View.VISIBLE);
        }
        // With an empty allowVisible, the whole block below is skipped: the rent rows, the level
        // lock, the default rent type, the cross-city badge and the insurance row.
        if (!com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getAllowVisible())) {
            // allowVisible is matched with contains, so a value holding "0" and "2" shows both the
            // time-sharing and the night rows.
            if (mVehicleListBean.getAllowVisible().contains("0") && !com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getMinutePrice())) {
                mLlTimeSharing.setVisibility(View.VISIBLE);
                // Reads as "¥ <per km>/km + ¥ <per minute>/minute".
                mTvTimeSharing.setText("¥ " + mVehicleListBean.getMilesPrice() + "/公里+¥ " + mVehicleListBean.getMinutePrice() + "/分钟");
            } else {
                mLlTimeSharing.setVisibility(View.GONE);
            }
            if (mVehicleListBean.getAllowVisible().contains("1") && !com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getDrpuPrice())) {
                mLlDailyRent.setVisibility(View.VISIBLE);
                // With drcAmount 99 this shows "24小时内¥ 99", meaning "within 24 hours ¥ 99"; the
                // detail line adds the per-km and per-minute prices that apply beyond 24 hours.
                mTvDailyRent.setText("24小时内¥ " + mVehicleListBean.getDrcAmount());
                mTvDailyRentDetail.setText("超过24小时,¥ " + mVehicleListBean.getDrcAmount() + "+¥ " + mVehicleListBean.getDmuPrice() + "/公里+¥ " + mVehicleListBean.getDrpuPrice() + "/分钟");
            } else {
                mLlDailyRent.setVisibility(View.GONE);
            }
            // The night row also requires the server's now time to lie strictly between
            // RightToRentStartTime and RightToRentOverTime.
            if (mVehicleListBean.getAllowVisible().contains("2") && !com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getNmuPrice()) && mCarinfo.getNowTime() > mCarinfo.getRightToRentStartTime() && mCarinfo.getNowTime() < mCarinfo.getRightToRentOverTime()) {
                mLlNightRent.setVisibility(View.VISIBLE);
                mTvNightRent.setText("¥ " + mVehicleListBean.getNrcAmount());
                // The night window's start time is formatted as HH:mm and shown before the base
                // amount and the per-km and per-minute prices.
                mTvNightRentDetail.setText(TimeUtils.timeFormat(mCarinfo.getRightToRentStartTime(), "HH:mm") + "后,¥ " + mVehicleListBean.getNrcAmount() + "+¥ " + mVehicleListBean.getNmuPrice() + "/公里+¥ " + mVehicleListBean.getNrpuPrice() + "/分钟");
            } else {
                mLlNightRent.setVisibility(View.GONE);
            }
            int levelType = 0;
            // Levels are scanned in list order against the vipLevelName kept in SharedPreferences,
            // and the scan stops at the first match.
            for (int i = 0; i < mAccountLevelListList.size(); i++) {
                if (SharedPreferencesUtil.getString("vipLevelName", "").equals(mAccountLevelListList.get(i).getLevel_name()) && !mAccountLevelListList.get(i).getVehicle_type_ids().contains(mVehicleListBean.getVehicleTypeId() + "")) {
                    levelType = i + 1;
                    break;
                }
            }
            // levelType is the index of the level after the first one whose name matches the
            // stored vipLevelName and whose vehicle_type_ids text does not contain this vehicle's
            // type id. 0 means no such level, and size-1 or more is also treated as no limit.
            // For example, with 4 levels and a match at index 0, levelType is 1, so the button
            // shows level 1's level_num and the car is locked. A match at index 2 gives 3, which
            // is size-1, and a match at the last level gives size, so the car is not locked.
            if (levelType == 0 || levelType >= mAccountLevelListList.size() - 1) {
                isRankLimit = false;
            } else {
                // Locked: the button reads "<level_num>星会员专享" ("exclusive to level_num-star
                // members") on a gray background, and the level name is kept for the upgrade
                // dialog.
                mLevelNumVip = mAccountLevelListList.get(levelType).getLevel_name();
                mUsecar.setText(mAccountLevelListList.get(levelType).getLevel_num() + "星会员专享");
                mUsecar.setBackground(getResources().getDrawable(R.drawable.shape_bt_corn_gray));
                isRankLimit = true;
            }
            // First fill only: the default is the first available of time-sharing, daily and
            // night, checked in that order. The return-time row shows only for time-sharing. If
            // none qualifies, serverType keeps its value (0 at first) and no row is highlighted.
            if (!isRentTypeCheck) {
                if (mVehicleListBean.getAllowVisible().contains("0") && !com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getMinutePrice())) {
                    serverType = 0;
                    mLlTimeSharing.setBackground(getResources().getDrawable(R.drawable.ic_item_bg_use_car));
                    mLlReturnTime.setVisibility(View.VISIBLE);
                } else if (mVehicleListBean.getAllowVisible().contains("1") && !com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getDrpuPrice())) {
                    serverType = 1;
                    mLlDailyRent.setBackground(getResources().getDrawable(R.drawable.ic_item_bg_use_car));
                    mLlReturnTime.setVisibility(View.GONE);
                } else if (mVehicleListBean.getAllowVisible().contains("2") && !com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getNmuPrice())) {
                    serverType = 2;
                    mLlNightRent.setBackground(getResources().getDrawable(R.drawable.ic_item_bg_use_car));
                    mLlReturnTime.setVisibility(View.GONE);
                }
                isRentTypeCheck = true;
            }
            // The cross-city vehicle badge shows whenever spanCity is non-empty.
            if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getSpanCity())) {
                mTvKuaVeliche.setVisibility(View.GONE);
            } else {
                mTvKuaVeliche.setVisibility(View.VISIBLE);
            }

            // Refreshes the insurance row for the current rent type on every fill.
            excludingDeductible(serverType);
        }
    }

    /**
     * Syncs the remote-return fee row and the return badges with the current pickup and return
     * ids. It is called from initData and from the together checkbox listener.
     */
    private void otherPlaceFee() {
        // TextUtils.equals is also true when both ids are null, which counts as a same-place
        // return.
        if (TextUtils.equals(takeDotId, returnDotId)) {
            mLlOtherPlaceFee.setVisibility(View.GONE);
            // With a same-place return, the return badges mirror the pickup dot's flag strings.
            if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_temporarystop) || "0".equals(mTake_temporarystop)) {
                mTvLinReturn.setVisibility(View.INVISIBLE);
            } else {
                mTvLinReturn.setVisibility(View.VISIBLE);
            }
            if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_superstop) || "0".equals(mTake_superstop)) {
                mTvChaoReturn.setVisibility(View.INVISIBLE);
            } else {
                mTvChaoReturn.setVisibility(View.VISIBLE);
            }
            if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_isCrosscity) || "0".equals(mTake_isCrosscity)) {
                mTvKuaReturn.setVisibility(View.INVISIBLE);
            } else {
                mTvKuaReturn.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty return id means no return dot is chosen yet, so the fee row is hidden and
            // the return badges are left as they are.
            if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(returnDotId)) {
                mLlOtherPlaceFee.setVisibility(View.GONE);
            } else {
                mLlOtherPlaceFee.setVisibility(View.VISIBLE);
                // A missing remotePic shows as "¥ 0.00"; otherwise the raw string is shown after
                // "¥ ".
                if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getRemotePic())) {
                    mTvOtherPlaceFee.setText("¥ 0.00");
                } else {
                    mTvOtherPlaceFee.setText("¥ " + mVehicleListBean.getRemotePic());
                }
            }
            if (!com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(returnDotId)) {
                // For a different return dot, the badges come from the return-dot fields on
                // mVehicleListBean, not from the pickup strings.
                if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getTemporarystop()) || "0".equals(mVehicleListBean.getTemporarystop())) {
                    mTvLinReturn.setVisibility(View.INVISIBLE);
                } else {
                    mTvLinReturn.setVisibility(View.VISIBLE);
                }
                if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getSuperstop()) || "0".equals(mVehicleListBean.getSuperstop())) {
                    mTvChaoReturn.setVisibility(View.INVISIBLE);
                } else {
                    mTvChaoReturn.setVisibility(View.VISIBLE);
                }
                if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mVehicleListBean.getIsCrosscity()) || "0".equals(mVehicleListBean.getIsCrosscity())) {
                    mTvKuaReturn.setVisibility(View.INVISIBLE);
                } else {
                    mTvKuaReturn.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Shows the non-deductible insurance row for the first entry in the car info whose serviceType
     * string equals the rent type, for example "2" for night rent.
     */
    private void excludingDeductible(int serviceType) {
        // Hidden first, so the row stays hidden when no entry matches the rent type; the checkbox
        // state is then left as it was.
        mLlInsuranceFee.setVisibility(View.GONE);
        List<CarInfoEntity.ContentBean.ExcludingDeductibleBean> excludingDeductibleList = mCarinfo.getExcludingDeductible();
        for (int i = 0; i < excludingDeductibleList.size(); i++) {
            if (excludingDeductibleList.get(i).getServiceType().equals(serviceType + "")) {
                if (mLlInsuranceFee.getVisibility() == View.GONE) {
                    mLlInsuranceFee.setVisibility(View.VISIBLE);
                }
                // A mandatory entry ("1") forces the box checked and makes it unclickable. A
                // non-mandatory entry makes it clickable again but keeps its current checked
                // state.
                if (excludingDeductibleList.get(i).getIsMandatory().equals("1")) {
                    mCbInsuranceFee.setClickable(false);
                    mCbInsuranceFee.setChecked(true);
                } else {
                    mCbInsuranceFee.setClickable(true);
                }
                try {
                    // The cap suffix is dropped when chargingMax is null, empty or not above zero.
                    // Charging "0.1" with max "30" gives "(¥ 0.1/分钟，封顶¥30)"; max "0" gives "(¥
                    // 0.1/分钟)".
                    String max = (excludingDeductibleList.get(i).getChargingMax() == null || excludingDeductibleList.get(i).getChargingMax().equals("")) ? "" :
                            (Double.parseDouble(excludingDeductibleList.get(i).getChargingMax()) <= 0 ? "" : "，封顶¥" + excludingDeductibleList.get(i).getChargingMax());
                    mTvInsuranceFeeMoney.setText("(¥ " + excludingDeductibleList.get(i).getCharging() + "/分钟" + max + ")");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mTvInsuranceFeeMoney.setText("(¥ " + excludingDeductibleList.get(i).getCharging() + "/分钟，封顶¥ " + excludingDeductibleList.get(i).getChargingMax() + ")");
                }
                // Only the first matching entry is used.
                break;
            }
        }
    }

    /**
     * Asks the server for the estimated parking fee of this vehicle at the pickup dot, keyed by
     * DotId and carId.
     */
    public void parkingFee() {
        RequestParams params = new RequestParams();
        params.put("DotId", takeDotId);
        params.put("carId", mVehicleListBean.getId());
        MineApi.parkingfee(getActivity(), params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object obj) {
                // isRankLimit is read when the response arrives, so a level-locked card keeps its
                // membership label and parkingFee stays unchanged.
                if (!isRankLimit) {
                    ParkingFeeEntity entity = (ParkingFeeEntity) obj;
                    parkingFee = entity.getContent().getParkingPic() + "";
                    // A zero fee is stored as text but leaves the button label unchanged; a
                    // non-zero fee shows it on a green button.
                    if (entity.getContent().getParkingPic() != 0) {
                        mUsecar.setText("用车(预估停车费：" + entity.getContent().getParkingPic() + ")");
                        mUsecar.setBackground(getResources().getDrawable(R.drawable.shape_bt_corn_green));
                    }
                }
            }

            // Failures and network errors are ignored, so parkingFee keeps its prior value, "0" on
            // the first request.
            @Override
            public void onFailure(int statusCode, String error, Object obj) {

            }

            @Override
            public void onNetworkError(String message) {

            }
        });
    }

    /**
     * Makes the return dot equal the pickup dot and badges it from the pickup flags. It is used
     * for isRemote 0 and when the together box is checked.
     */
    private void udpateTakeAndReturnData() {
        mTvReturnCarPosition.setText(startPosition);
        returnDotLat = takeDotLat;
        returnDotLon = takeDotLon;
        endPosition = startPosition;
        returnDotId = takeDotId;
        // Writing the bean too means the return-name branch in initData applies the same values
        // again on the next onStart.
        mVehicleListBean.setReturnName(startPosition);
        mVehicleListBean.setReturnDotLat(returnDotLat);
        mVehicleListBean.setReturnDotLon(returnDotLon);
        mVehicleListBean.setReturnDotId(takeDotId);
        if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_temporarystop) || "0".equals(mTake_temporarystop)) {
            mTvLinReturn.setVisibility(View.INVISIBLE);
        } else {
            mTvLinReturn.setVisibility(View.VISIBLE);
        }
        if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_superstop) || "0".equals(mTake_superstop)) {
            mTvChaoReturn.setVisibility(View.INVISIBLE);
        } else {
            mTvChaoReturn.setVisibility(View.VISIBLE);
        }
        if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mTake_isCrosscity) || "0".equals(mTake_isCrosscity)) {
            mTvKuaReturn.setVisibility(View.INVISIBLE);
        } else {
            mTvKuaReturn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the insurance warning and the upgrade prompt in useCarSubmit; each of them builds
     * a new instance into this field.
     */
    private GeneralDialog dialog;

    /**
     * Warns that, for an accident covered by insurance, the user pays up to 1500 yuan in damages,
     * with the amount set by the loss assessment. Confirm keeps the box unchecked; cancel checks
     * it again.
     */
    private void initDialog() {
        dialog = new GeneralDialog(getActivity());
        dialog.setCancel(false);
        dialog.setContent("用车时出险，在保险理赔范围内，需自行承担1500元以内的赔偿费用，具体金额以定损为准。");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbInsuranceFee.setChecked(true);
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.costEvaluation, R.id.img_insurance_fee, R.id.img_take_car_description_question, R.id.ll_time_sharing, R.id.ll_daily_rent, R.id.ll_night_rent, R.id.ll_return_time, R.id.tv_return_car_position, R.id.usecar})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.costEvaluation:
                // The cost estimate needs a return dot; the empty return text is the check here,
                // not returnDotId.
                if (TextUtils.isEmpty(mTvReturnCarPosition.getText().toString())) {
                    ToastUtil.toastShow(getActivity(), "请先选择还车网点");
                    return;
                }
                intent = new Intent(getActivity(), CostEstimateActivity.class);
                intent.putExtra("vehicleId", vehicleId);
                // The return-time text is passed as is, while useCarSubmit parses the same text as
                // an integer.
                intent.putExtra("returnCarTimeCur", mTvReturnTime.getText().toString());
                intent.putExtra("takeDotLat", takeDotLat);
                intent.putExtra("takeDotLon", takeDotLon);
                intent.putExtra("returnDotLat", returnDotLat);
                intent.putExtra("returnDotLon", returnDotLon);
                intent.putExtra("startPosition", startPosition);
                intent.putExtra("endPosition", endPosition);
                startActivity(intent);
                break;
            case R.id.ll_night_rent:
                // Night rent has no return-time picker; the other two rows are drawn unselected,
                // and the insurance row is reloaded for type 2.
                serverType = 2;
                excludingDeductible(serverType);
                mLlReturnTime.setVisibility(View.GONE);
                mLlNightRent.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_use_car));
                mLlTimeSharing.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_unuse_car));
                mLlDailyRent.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_unuse_car));
                break;
            case R.id.img_insurance_fee:
                // Opens the agreement page for the non-deductible service, identified by the type
                // and h5type extras.
                intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("title", "不计免赔服务");
                intent.putExtra("type", "NON-DEDUCTIBLE-SERVICE");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.img_take_car_description_question:
                intent = new Intent(getActivity(), DotDescriptionActivity.class);
                // Passes whether same-place return is on, together with both dots' pickup and
                // return instructions and pictures from the arguments.
                intent.putExtra("takeAndReturn", mCbTogether.isChecked());
                intent.putExtra("take_Takecarsinstructions", mTake_takecarsinstructions);
                intent.putExtra("take_Takecarsinstructionspic", mTake_takecarsinstructionspic);
                intent.putExtra("take_Returncarinstructions", mTake_returncarinstructions);
                intent.putExtra("take_Returncarinstructionspic", mTake_returncarinstructionspic);
                startActivity(intent);
                break;
            case R.id.ll_time_sharing:
                serverType = 0;
                excludingDeductible(serverType);
                mLlReturnTime.setVisibility(View.VISIBLE);
                mLlTimeSharing.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_use_car));
                mLlDailyRent.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_unuse_car));
                mLlNightRent.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_unuse_car));
                break;
            case R.id.ll_daily_rent:
                serverType = 1;
                excludingDeductible(serverType);
                mLlReturnTime.setVisibility(View.GONE);
                mLlDailyRent.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_use_car));
                mLlTimeSharing.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_unuse_car));
                mLlNightRent.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_item_bg_unuse_car));
                break;
            case R.id.ll_return_time:
                onConstellationPicker();
                break;
            case R.id.tv_return_car_position:
                // Picking a return dot is allowed only while same-place return is off; with
                // isRemote 0 the box stays checked and disabled, so this never opens.
                if (!mCbTogether.isChecked()) {
                    intent = new Intent(getActivity(), ReturnCarPointActivity.class);
                    intent.putExtra("takeDotLat", takeDotLat);
                    intent.putExtra("takeDotLon", takeDotLon);
                    intent.putExtra("takeDotId", takeDotId);
                    intent.putExtra("position", position);
                    intent.putExtra("isRemote", isRemote);
                    intent.putExtra("spanCity", mVehicleListBean.getSpanCity());
                    intent.putExtra("mTake_isCrosscity", mTake_isCrosscity);
                    intent.putExtra("serviceType", serverType);
                    intent.putExtra("typeFrom", "0");
                    // Started for a result with request code 898; the chosen dot's data is not
                    // read in this method.
                    startActivityForResult(intent, 898);
                }
                break;

            case R.id.usecar:
                // Checks in order: a return dot must be set, the level lock must be off, and a
                // non-zero parking fee must be confirmed in a dialog before submitting.
                if (com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(returnDotId)) {
                    ToastUtil.toastShow(getActivity(), "请选择还车网点");
                    return;
                }
                if (isRankLimit) {
                    ((CRUseCarActivity) getActivity()).setDialogTwoButton(mLevelNumVip + " 才能享用该车型\n 赶紧去升级吧！", R.drawable.ic_photo3, "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), RankActivity.class);
                                    startActivity(intent);
                                    ((CRUseCarActivity) getActivity()).dismissMyDialog();
                                }
                            });
                    return;
                }
                // Compared as text, so only the exact string "0" skips the confirmation.
                if ("0".equals(parkingFee)) {
                    useCarSubmit();
                } else {
                    ((CRUseCarActivity) getActivity()).setDialogTwoButton("已选车辆预估停车费为¥ " + parkingFee + " \n 无异议，点击确定进行用车", R.drawable.ic_photo3, "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    useCarSubmit();
                                }
                            });
                }
                break;
        }

    }

    /**
     * Submits the booking once GPS is on. Success either opens an upgrade prompt (code 2) or opens
     * the booked trip and finishes the activity.
     */
    public void useCarSubmit() {
        if (!CommonUtils.isOpenGPS(getActivity())) {
            ToastUtil.toastShow(getActivity(), R.string.local_service_tip);
        } else {
            // Disabled until one of the three callbacks enables it again, which keeps repeated
            // taps from sending duplicate orders.
            mUsecar.setEnabled(false);
            RequestParams params = new RequestParams();
            params.put("vehicleId", Long.parseLong(vehicleId + ""));
            // takeDotId and returnDotId must be integer strings, and the return-time text must be
            // an integer such as "2" from the picker, or the parse calls throw before the request
            // is sent.
            params.put("takeDotId", Long.parseLong(takeDotId));
            params.put("returnDotId", Long.parseLong(returnDotId));
            params.put("isDeductible", mCbInsuranceFee.isChecked() ? 1 : 0);
            params.put("usedTime", Integer.parseInt(mTvReturnTime.getText().toString()));
            // The current position and city come from static fields on ZXApplication; each
            // coordinate goes through a string and back to a double.
            params.put("nowLatitude", Double.parseDouble(ZXApplication.nowLatitude + ""));
            params.put("nowLongitude", Double.parseDouble(ZXApplication.nowLongitude + ""));
            params.put("cityName", ZXApplication.nowCity);
            params.put("type", serverType);
            // Sends the same text the confirmation dialog showed, "0" when no fee was estimated.
            params.put("parkingFee", parkingFee);//预估的停车费
            HomeApi.confirmUseCar(getActivity(), params, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String message, Object obj) {
                    mUsecar.setEnabled(true);
                    UseCarEntity entity = (UseCarEntity) obj;
                    // Code 2 is a level rejection: the server's message appears in a dialog whose
                    // confirm button opens RankActivity.
                    if (entity.getCode() == 2) {
                        dialog = new GeneralDialog(getActivity());
                        dialog.setCancel(false);
                        dialog.setContent(entity.getMsg());
                        dialog.setTitleVisible(View.GONE);
                        dialog.setSureText("去升级");
                        dialog.setCancelText("取消");
                        dialog.sure(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), RankActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.cancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.showDialog();
                    } else {
                        // Any other success opens the booked trip with its order id and plate
                        // number, refreshes the home fragments and closes the host activity.
                        Intent intent = new Intent(getActivity(), MyTripsBookedActivity.class);
                        intent.putExtra("orderId", entity.getContent().getOrderId());
                        intent.putExtra("plateNumber", entity.getContent().getPlateNumber());
                        startActivity(intent);
                        HomeActivity.refreshAllFragment();
                        getActivity().finish();
                    }

                }

                @Override
                public void onFailure(int statusCode, String error, Object obj) {
                    mUsecar.setEnabled(true);
                    // Checked in order: status 5 means the user is too far from the car, an error
                    // containing "续航里程低" means the car's range is low, and status 4 means another
                    // user took the car first. Any other failure shows the server's error text.
                    if (statusCode == 5) {
                        GeneralDialog2.toastDialog(getActivity(), R.drawable.ic_photo3, "您距离车太远了 \n 请靠近尝试");
                    } else if (error.contains("续航里程低")) {
                        GeneralDialog2.toastDialog(getActivity(), R.drawable.ic_photo4, "当前车辆续航里程低 \n 请更换车辆");
                    } else if (statusCode == 4) {
                        GeneralDialog2.toastDialog(getActivity(), R.drawable.ic_photo2, "下手慢了，车被抢走了");
                    } else {
                        GeneralDialog2.toastDialog(getActivity(), R.drawable.ic_photo3, error);
                    }
                    // The raw error is also toasted in every failure case, on top of the dialog.
                    ToastUtil.toastShow(getActivity(), error);
                }

                @Override
                public void onNetworkError(String message) {
                    mUsecar.setEnabled(true);
                    ToastUtil.toastShow(getActivity(), message);
                }
            });
        }
    }

    /**
     * Hour choices 0 to 6 offered by the return-time picker.
     */
    private String[] type_menu = new String[]{"0", "1", "2", "3", "4", "5", "6"};

    /**
     * Lets the user pick the hour count shown in mTvReturnTime, which is sent as usedTime on
     * submit.
     */
    public void onConstellationPicker() {
        OptionPicker picker = new OptionPicker(getActivity(), type_menu);
        picker.setCycleDisable(true);
        picker.setTopBackgroundColor(0xFFFFFFFF);
        picker.setTopHeight(43);
        picker.setTopLineColor(0xFFA2D237);
        picker.setTopLineHeight(1);
        picker.setTitleText("请选择");
        picker.setTitleTextColor(0xFFA2D237);
        picker.setTitleTextSize(16);
        picker.setCancelTextColor(0xFFA2D237);
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(0xFFA2D237);
        picker.setSubmitTextSize(13);
        picker.setTextColor(0xFFA2D237, 0xFF999999);
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(0xFFA2D237);
        config.setAlpha(140);
        config.setRatio(1.0f / 8.0f);
        picker.setDividerConfig(config);
        picker.setBackgroundColor(0xFFFFFFFF);
        // Index 2 preselects "2".
        picker.setSelectedIndex(2);
        // The unit label reads "h later, start trying to lock the parking space".
        picker.setLabel("h后，开始尝试锁定车位");
        picker.setCanceledOnTouchOutside(true);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Only the picked text is stored; nothing is sent until the booking is submitted.
                mTvReturnTime.setText(item);
            }
        });
        picker.show();

    }
}
