/*
 * Shows the booking screen for one pick-up point and lets the user confirm the use of a car.
 * onCreate reads the point ids, coordinates, display names, a remote flag and a serialized
 * CarInfoEntity from the launching intent. It then builds the views and fills the fee labels and a
 * banner with one page per vehicle. The selected banner page sets vehicleId. The return point,
 * return time and insurance checkbox also change state that the confirm click sends through
 * HomeApi.confirmUseCar. A reply with code 2 opens an upgrade prompt. Any other reply opens the
 * booked trip and finishes with RESULT_OK.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.wheeldialog.dialog.WheelDialogFragment;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.UseCarEntity;
import com.garsano.chaorenyongche.section.mine.deposit.StarLevelActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsBookedActivity;

import java.util.ArrayList;
import java.util.List;

public class UseCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One page per entry of mData, in the same order, so a page position indexes mData directly.
     */
    private BGABanner mBackgroundBanner;
    private List<View> viewList = new ArrayList<View>();
    /**
     * Filled once in initData from the intent's CarInfoEntity before the banner is given its data.
     */
    private List<CarInfoEntity.ContentBean.VehicleListBean> mData = new ArrayList<>();

    private View layout_return_time;
    private TextView usecar, costEvaluation;
    private CheckBox cb_insuranceFee;
    private CarInfoEntity entity;

    private Context mContext;
    private TextView tv_get_car_position, tv_return_car_position;
    private TextView tv_differentFee, tv_return_time, tv_help, tv_help_yuji;
    /**
     * vehicleId is the id of the vehicle on the selected banner page, kept as a string. It stays
     * null while the vehicle list is empty.
     */
    private String startPosition, endPosition, takeDotId, returnDotId, vehicleId;
    private double takeDotLat, takeDotLon;//取车点经纬度
    /**
     * Values offered by the return-time wheel; the chosen one is written to tv_return_time as
     * text.
     */
    private String[] type_menu = new String[]{"0", "1", "2", "3", "4", "5", "6"};
    /**
     * Shared by the insurance prompt and the upgrade prompt; each time one is shown a new
     * GeneralDialog replaces the previous one here.
     */
    private GeneralDialog dialog;
    private int isRemote;//是否异地取车

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_car);
        // The extras are read before initView because initView already checks isRemote to decide
        // whether the return-time row is shown.
        takeDotId = getIntent().getStringExtra("takeDotId");
        takeDotLat = getIntent().getDoubleExtra("takeDotLat", 0);
        takeDotLon = getIntent().getDoubleExtra("takeDotLon", 0);
        returnDotId = getIntent().getStringExtra("returnDotId");
        startPosition = getIntent().getStringExtra("startPosition");
        endPosition = getIntent().getStringExtra("endPosition");
        isRemote = getIntent().getIntExtra("isRemote", 0);
        // initData dereferences this entity without a check, so the launching intent must carry it
        // under this key.
        entity = (CarInfoEntity) getIntent().getSerializableExtra("CarInfoEntity");
        mContext = this;
        // initView must run before initData, which writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        tv_get_car_position.setText(startPosition);
        tv_return_car_position.setText(endPosition);
        // Sets the starting return-time value: "3" for a remote pick-up, "0" otherwise. The wheel
        // in initEvent can later replace it with any of "0" to "6".
        if (isRemote == 1) {//是否异地取车
            tv_return_time.setText("3");
        } else {
            tv_return_time.setText("0");
        }
        tv_differentFee.setText("¥" + StringUtils.save2Money(entity.getContent().getRemotePrice()));
        // The deductible label doubles as data: the confirm click strips its first character, the
        // "¥" added here, and sends the remaining amount text.
        cb_insuranceFee.setText("¥" + StringUtils.save2Money(entity.getContent().getDeductible()));
        mData.addAll(entity.getContent().getVehicleList());
        // Runs after mData is filled, so the banner gets every vehicle and vehicleId defaults to
        // the first one.
        processLogic();
    }

    private void initView() {
        initToolbar();
        mBackgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
        tv_get_car_position = (TextView) findViewById(R.id.tv_get_car_position);
        tv_return_car_position = (TextView) findViewById(R.id.tv_return_car_position);
        tv_return_car_position.setOnClickListener(this);
        tv_differentFee = (TextView) findViewById(R.id.tv_differentFee);
        tv_return_time = (TextView) findViewById(R.id.tv_return_time);
        usecar = (TextView) findViewById(R.id.usecar);
        usecar.setOnClickListener(this);
        costEvaluation = (TextView) findViewById(R.id.costEvaluation);
        costEvaluation.setOnClickListener(this);
        cb_insuranceFee = (CheckBox) findViewById(R.id.cb_insuranceFee);
        cb_insuranceFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking opens the prompt. Its cancel button calls setChecked(true),
                // which calls this listener again with isChecked true and so opens no second
                // prompt.
                if (!isChecked) {
                    initDialog();
                    dialog.showDialog();
                }
            }
        });
        layout_return_time = findViewById(R.id.layout_return_time);
        // The return-time row becomes visible and clickable only for a remote pick-up; otherwise
        // it keeps the visibility set in the layout.
        if (isRemote == 1) {
            layout_return_time.setVisibility(View.VISIBLE);
            layout_return_time.setOnClickListener(this);
        }

        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        tv_help_yuji = (TextView) findViewById(R.id.tv_help_yuji);
        tv_help_yuji.setOnClickListener(this);
    }

    private void initDialog() {
        dialog = new GeneralDialog(mContext);
        // setCancel(false) keeps the prompt up until the user picks one of its two buttons.
        dialog.setCancel(false);
        dialog.setContent("用车时出险，在保险理赔范围内，需自行承担1500元以内的赔偿费用，具体金额以定损为准。");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming leaves the box unchecked, so the confirm click will send "0" as the
                // insurance amount.
                dialog.dismiss();
            }
        });
        dialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores the checked state, so the deductible stays part of the
                // booking.
                cb_insuranceFee.setChecked(true);
                dialog.dismiss();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("用车");
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        // Tints the status bar with the primary colour through the system-bar tint helper.
        mTintManager.setStatusBarTintResource(R.color.colorPrimary);//通知栏所需颜色
    }

    private void processLogic() {
        mBackgroundBanner.setAdapter(new BGABanner.Adapter<View, CarInfoEntity.ContentBean.VehicleListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, CarInfoEntity.ContentBean.VehicleListBean model, int position) {
                // Binds one vehicle to one banner page: name, range, seats, body type, plate and
                // picture.
                ImageView iv_carImg = (ImageView) itemView.findViewById(R.id.iv_carimg);

                ((TextView) itemView.findViewById(R.id.tv_car_name)).setText(model.getBrandName() +
                        " " + model.getTypeName());
                ((TextView) itemView.findViewById(R.id.tv_mileage)).setText(StringUtils.save2Money(model.getEndurance()) + "KM");
                ((TextView) itemView.findViewById(R.id.tv_seat)).setText(model.getSeating() + "座");
                ((TextView) itemView.findViewById(R.id.tv_compartment)).setText(model.getConstruction());
                ((TextView) itemView.findViewById(R.id.tv_licence_plate)).setText(model.getPlateNumber());
                // The image URL comes from ApiConfig.getImageUrl applied to the vehicle's picture
                // field, and Glide loads it into the page's image view.
                Glide.with(UseCarActivity.this).load(ApiConfig.getImageUrl(model.getPicture())).into(iv_carImg);

                ProgressBar pb_oil_quantity = (ProgressBar) itemView.findViewById(R.id.pb_oil_quantity);
                // The bar is set to 60 of 600, one tenth, for every vehicle; no field of the model
                // is read here.
                pb_oil_quantity.setMax(600);
                pb_oil_quantity.setProgress(60);
            }
        });
        mBackgroundBanner.setData(R.layout.layout_usecar_top_new, mData, null);
        // An interval of Integer.MAX_VALUE keeps the banner from turning pages by itself, so only
        // the user's swipes change the selection.
        mBackgroundBanner.setAutoPlayInterval(Integer.MAX_VALUE);
        // Without this default, vehicleId would stay null until the first swipe, and the
        // cost-estimate click would do nothing.
        if (mData.size() > 0) {
            vehicleId = mData.get(0).getId() + "";
        }
        mBackgroundBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps vehicleId in step with the visible page, so the estimate and the booking
                // always use the car on screen.
                vehicleId = mData.get(position).getId() + "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.costEvaluation:
                // With no vehicle there is nothing to estimate, so the click is ignored.
                if (vehicleId == null) {
                    break;
                }
                Intent estimateIntent = new Intent(mContext, CostEstimateActivity.class);
                // Forwards every extra this screen was started with. It adds the current vehicle
                // id as an int and the current return-time text.
                estimateIntent.putExtras(getIntent().getExtras());
                // parseInt needs vehicleId to hold only decimal digits, which holds when the id is
                // an integer turned into a string.
                estimateIntent.putExtra("vehicleId", Integer.parseInt(vehicleId));
                estimateIntent.putExtra("returnCarTimeCur", tv_return_time.getText().toString());
                startActivity(estimateIntent);
                break;

            case R.id.layout_return_time:
                initEvent();
                break;

            // Both help links open AgreementActivity with a title, a type key and an h5type. Only
            // the title and type key differ between the two cases.
            case R.id.tv_help:
                Intent intent2 = new Intent(mContext, AgreementActivity.class);
                intent2.putExtra("title", "不计免赔服务");
                intent2.putExtra("type", "NON-DEDUCTIBLE-SERVICE");
                intent2.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent2);
                break;
            case R.id.tv_help_yuji:
                Intent intent3 = new Intent(mContext, AgreementActivity.class);
                intent3.putExtra("title", "预计用车时长");
                intent3.putExtra("type", "EXPECTED-VEHICLE-LENGTH");
                intent3.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent3);
                break;

            case R.id.usecar:
                // Location services must be on, because the request carries the phone's current
                // coordinates and city; otherwise a tip is shown and nothing is sent.
                if (!CommonUtils.isOpenGPS(mContext)) {
                    ToastUtil.toastShow(mContext, R.string.local_service_tip);
                    return;
                }

                // The insurance argument is the label text minus its leading "¥" when the box is
                // checked, else "0". For example, a label of "¥20.00" sends "20.00". The
                // coordinates come from ZXApplication and are sent as strings.
                HomeApi.confirmUseCar(mContext, vehicleId, takeDotId, returnDotId, cb_insuranceFee.isChecked() ? cb_insuranceFee.getText().toString().substring(1): "0",
                        tv_return_time.getText().toString(), ZXApplication.nowLatitude + "", ZXApplication.nowLongitude + "",
                        ZXApplication.nowCity, new BaseApi.RequestCallBack() {
                            @Override
                            public void onSuccess(int what, String message, Object response) {
                                UseCarEntity vo = (UseCarEntity) response;
                                // Code 2 shows the server's message with a button that opens
                                // StarLevelActivity. Every other code is treated as a booked order
                                // and must carry content with an orderId.
                                if (vo.getCode() == 2) {
                                    dialog = new GeneralDialog(mContext);
                                    dialog.setCancel(false);
                                    dialog.setContent(vo.getMsg());
                                    dialog.setTitleVisible(View.GONE);
                                    dialog.setSureText("去升级");
                                    dialog.setCancelText("取消");
                                    dialog.sure(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent1 = new Intent(mContext, StarLevelActivity.class);
                                            startActivity(intent1);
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
                                    Intent intent = new Intent(mContext, MyTripsBookedActivity.class);
                                    intent.putExtra("orderId", vo.getContent().getOrderId());
                                    startActivity(intent);
                                    // After the booked trip is opened, the home screen is
                                    // refreshed and this screen finishes with RESULT_OK, so going
                                    // back does not return to the booking form.
                                    HomeActivity.refreshAllFragment();
                                    setResult(RESULT_OK);
                                    finish();
                                }

                            }

                            @Override
                            public void onFailure(int what, String message, Object response) {
                                // Failure and network error both only show the message; every
                                // field keeps its value, so the user can try again.
                                ToastUtil.toastShow(mContext, message);
                            }

                            @Override
                            public void onNetworkError(String message) {
                                ToastUtil.toastShow(mContext, message);
                            }
                        });
                break;
            // The pick-up point's id and coordinates are passed on. The chosen return point comes
            // back in onActivityResult.
            case R.id.tv_return_car_position:
                Intent orderPositionIntent = new Intent(mContext, ChoiceReturnPointActivity.class);
                orderPositionIntent.putExtra("takeDotLat", takeDotLat);
                orderPositionIntent.putExtra("takeDotLon", takeDotLon);
                orderPositionIntent.putExtra("takeDotId", takeDotId);
                // The request code is not checked in onActivityResult; any result with RESULT_OK
                // is treated as a chosen return point.
                startActivityForResult(orderPositionIntent, 1000);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择的还车点
        if (resultCode == RESULT_OK) {
            // The new returnDotId replaces the one from the launching intent and is what the next
            // confirm click sends. The intent must carry returnDotId and returnDotName.
            returnDotId = data.getStringExtra("returnDotId");
            tv_return_car_position.setText(data.getStringExtra("returnDotName"));
        }
    }

    private void initEvent() {
        // A new wheel dialog is built on each click, with the seven values of type_menu and left
        // and right buttons labelled cancel and confirm.
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                type_menu, "", "取消", "确定", true, false, false);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String selectedDataStr) {
                // The left button closes the wheel and keeps the previous return time.
                wheelViewDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(String selectedDataStr) {
                wheelViewDialogFragment.dismiss();
                // Only the right button writes the chosen value, which both the estimate and the
                // booking then read from this view.
                tv_return_time.setText(selectedDataStr);
            }

            @Override
            public void onValueChanged(String selectedDataStr) {
                // Scrolling the wheel is only logged; the shown return time changes on the right
                // button alone.
                Log.i("", "current value: " + selectedDataStr);
            }
        });
        wheelViewDialogFragment.show(getSupportFragmentManager(), "");
    }


}
