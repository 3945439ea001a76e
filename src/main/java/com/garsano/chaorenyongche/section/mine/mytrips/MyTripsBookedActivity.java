/*
 * Shows a booked vehicle order before pickup and counts down to the start of billing. onCreate
 * reads orderId and wires views and dialogs. Each onResume checks location services and reloads
 * the order detail, which fills in the car, price, pickup and return fields, adds one
 * operation-record row and starts a countdown of up to 900 seconds measured from the preset time.
 * When the countdown ends or the open-door icon is tapped, updateOrderStatus sends status 3, hands
 * off to MyTripsRunningActivity and returns RESULT_OK; a finished cancellation from the more menu
 * also closes the screen with RESULT_OK. The countdown callback is removed in onPause and stopped
 * in onDestroy.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BleBaseActivity;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.GaoDeMapUtils;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollListView;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.general.widget.imageview.DragImageView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.OperationRecordEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.SingleRouteCalculateActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 预定成功界面
 */

public class MyTripsBookedActivity extends BleBaseActivity implements View.OnClickListener {


    /**
     * Set to this in onCreate, so the anonymous callbacks and dialogs below can reach the
     * activity.
     */
    private Context mContext;

    private DragImageView mIvNavigation;
    private TextView mTvCountDown;
    private TextView mTvCarname;
    private TextView mTvCarnum, mTvCarnumContent;
    private TextView mTvDrivingDistance, mTvDrivingDistanceContent;
    private TextView mTvCarsit, mTvCarsitContent;
    private TextView tv_charging_type;
    private TextView mTvDrivingFee, mTvDrivingFeeContent;
    private TextView tv_time_share_content;
    private TextView mTvGetCarPosition;
    private ImageView mIvGetCarPosition;
    private TextView mTvReturnCarPosition;
    private TextView mTvReturnTime;
    private TextView mTvOrderNum;
    private NoScrollListView mListOperationRecord;
    private ImageView mIvOpenCardoor;
    private TextView mTvMarkVoice;
    private TextView mTvRepair;
    private GeneralDialog dialog;
    private GeneralDialog2 dialogGPS;
    public LoadingAndRetryManager mLoadingAndRetryManager;

    /**
     * Backing list for the operation-record adapter; initData clears it and adds one entry on
     * every successful load, so repeated resumes never stack up rows.
     */
    private List<OperationRecordEntity> mData = new ArrayList<>();
    private CommonAdapter<OperationRecordEntity> adapter;
    /**
     * Reassigned on each successful detail load; onPause and onDestroy check it for null because a
     * load may not have finished yet.
     */
    private CountDownUtil countDownV;
    /**
     * Stays 0 until the first successful detail load; the whistle request in onClick sends it as a
     * string.
     */
    private int vehicleId;
    private String orderId;
    /**
     * Pickup coordinates, written by both initData and getCarPosition; the navigation path uses
     * the fresh values from getCarPosition.
     */
    private double endLongitude;
    private double endLatitude;
    /**
     * Null or empty means the pickup point has no photo, and tapping the pickup icon then only
     * shows a toast.
     */
    private String takeDotPicture;
    private ScrollView scrollView;  //主界面顶部滑动到顶
    private DialogiOS moreDialog;   //更多选项
    /**
     * The index order must match the switch in chooseMore (0 = contact service, 1 = cancel order)
     * and the colour list built there.
     */
    private List<String> moreTitles = Arrays.asList("联系客服", "取消订单");
    private List<Integer> moreTitlesColre;
    private GeneralDialog dialog2;
    /**
     * Request code for CancelOrderActivity, matched in onActivityResult to close this screen after
     * a cancellation.
     */
    private static final int REQUEST_CODE_FINISH = 1000;
    private LinearLayout mReturntimeLayout;
    private RelativeLayout mLayoutControl;
    private View mZhanweiView;
    private TextView mTvHaveRebate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_booked);
        mContext = this;
        // The other methods depend on orderId; updateOrderStatus parses it as a long, so a missing
        // or non-numeric extra makes that call throw NumberFormatException.
        orderId = getIntent().getStringExtra("orderId");
        // The views, adapter and loading manager must exist before onResume, because initData uses
        // them there.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the location settings screen, so the GPS
        // prompt reappears until location is on.
        isOpenGPS();
        // Reloads on every resume, so coming back from another screen refreshes the fields and
        // restarts the countdown from the server times.
        initData();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the screen is hidden; the countdown is not resumed from where it
        // stopped, because the next onResume recomputes it through initData.
        if (countDownV != null) {
            countDownV.removeCallBack();
        }
    }

    /**
     * 开始倒计时
     *
     * @param time 已过去的时间 /s
     */
    private void startCountDown(long time) {
        // The time parameter is the number of seconds since booking, so the remaining time is 900
        // - time; for example, a booking 240 s old shows 660 s followed by "后，开始计费".
        // TimeUnit.SECONDS.toSeconds leaves the value unchanged.
        countDownV = CountDownUtil.getInstance();
        countDownV.setCountDownText("", "后，开始计费");
        countDownV.startCountingDown2(mTvCountDown, TimeUnit.SECONDS.toSeconds(900 - time), new CountDownUtil.OnCountDownListener() {

            @Override
            public void onFinish() {  //倒计时结束
                // Reaching zero moves the order forward on the server, which opens the
                // running-trip screen.
                updateOrderStatus();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onRun(long leftTime) {

            }
        });
    }

    /**
     * 修改订单状态
     */
    private void updateOrderStatus() {
        RequestParams params = new RequestParams();
        // The orderId string from the intent must parse as a long, or this line throws before any
        // request is sent.
        params.put("orderId", Long.parseLong(orderId));
        // Sends 3 as the new order status; the same call serves both countdown expiry and the
        // open-door icon.
        params.put("orderStatus", 3);
        MineApi.updateOrderStatus(this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseStr, Object data) {
                // Refreshes the home fragments, returns RESULT_OK, opens the running screen with
                // the same orderId, and finishes so Back does not return to this booked view.
                Intent intent = new Intent(mContext, MyTripsRunningActivity.class);
                intent.putExtra("orderId", orderId);
                HomeActivity.refreshAllFragment();
                setResult(Activity.RESULT_OK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String responseStr, Object data) {
                // On failure the user stays here with the server message, and nothing retries the
                // request.
                ToastUtil.toastShow(mContext, responseStr);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    /**
     * 获取停车地点经纬度
     */
    private void getCarPosition() {

        // Fetches the order detail again on each tap and navigates to the pickup coordinates from
        // that response, not to the ones stored earlier.
        MineApi.orderDetailHasLoading(mContext, orderId, new BaseApi.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String responseStr, Object data) {
                MyTripsDetailsEntity myTripsDetailsEntity = (MyTripsDetailsEntity) data;
                endLongitude = myTripsDetailsEntity.getContent().getTakeLongitude();
                endLatitude = myTripsDetailsEntity.getContent().getTakeLatitude();
                // If the package com.autonavi.minimap is installed, route planning is handed to
                // that app, with latitude given before longitude as strings; otherwise the in-app
                // SingleRouteCalculateActivity gets the coordinates as doubles with intentType 2.
                if (GaoDeMapUtils.isInstallByRead("com.autonavi.minimap")) {
                    GaoDeMapUtils.goToRoutePlanActivity(mContext, "潮人用车", null, null, null, null, null, null, endLatitude + "", endLongitude + "", "0", "2");
                } else {
                    Intent intent = new Intent(mContext, SingleRouteCalculateActivity.class);
                    intent.putExtra("intentType", 2);
                    intent.putExtra("endLongitude", endLongitude);
                    intent.putExtra("endLatitude", endLatitude);
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(int statusCode, String responseStr, Object data) {
                ToastUtil.toastShow(mContext, responseStr);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });

    }

    /**
     * 判断 GPS 是否开启
     */
    private void isOpenGPS() {
        // The dialog is created once and reused, and it cannot be cancelled, so its only way out
        // is the settings button.
        if (!CommonUtils.isOpenGPS(mContext)) {
            if (dialogGPS == null) {
                dialogGPS = new GeneralDialog2(mContext);
            }
            dialogGPS.setContent("请开启位置服务并允许\n潮人用车定位权限");
            dialogGPS.setTitleVisible(View.GONE);
            dialogGPS.setCancel(false);
            dialogGPS.sure(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent localIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0 is not handled in onActivityResult; the check runs again in
                    // onResume when the user comes back.
                    startActivityForResult(localIntent, 0);
                    dialogGPS.dismiss();
                }
            });
            dialogGPS.setOneButton2("去设置");
            dialogGPS.setImageview(R.drawable.ic_photo9);
            dialogGPS.showDialog();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The loading view stays up until onSuccess calls showContent; the failure paths hand off
        // to MyNetworkErrorUtils.
        mLoadingAndRetryManager.showLoading();
        MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String responseStr, Object data) {
                mLoadingAndRetryManager.showContent();
                MyTripsDetailsEntity myTripsDetailsEntity = (MyTripsDetailsEntity) data;
                // vehicleId and the pickup coordinates are kept for the whistle and navigation
                // clicks.
                vehicleId = myTripsDetailsEntity.getContent().getVehicleId();
                endLongitude = myTripsDetailsEntity.getContent().getTakeLongitude();
                endLatitude = myTripsDetailsEntity.getContent().getTakeLatitude();
                mTvCarname.setText(myTripsDetailsEntity.getContent().getBrandName() + " " + myTripsDetailsEntity.getContent().getTypeName());
                mTvCarnum.setText(myTripsDetailsEntity.getContent().getPlateNumber());
                mTvDrivingDistance.setText(StringUtils.save2Money(myTripsDetailsEntity.getContent().getEndurance()) + "公里");
                mTvCarsit.setText(myTripsDetailsEntity.getContent().getSeating() + "/" + myTripsDetailsEntity.getContent().getConstruction());
                // serviceType "0" shows one per-kilometre plus per-minute price line, "1" shows
                // daily-rent prices, and any other value, null included, falls into the night-rent
                // branch.
                if ("0".equals(myTripsDetailsEntity.getContent().getServiceType())) {
                    //分时
                    tv_charging_type.setText("分时");
                    mTvDrivingFee.setVisibility(View.GONE);
                    mTvDrivingFeeContent.setVisibility(View.GONE);
                    tv_time_share_content.setVisibility(View.VISIBLE);
                    tv_time_share_content.setText("¥" + StringUtils.save2Money(myTripsDetailsEntity.getContent().getMilesPrice()) + "/公里" + " + " + StringUtils.save2Money(myTripsDetailsEntity.getContent().getMinutePrice()) + "/分钟");
                } else {
                    mTvDrivingFee.setVisibility(View.VISIBLE);
                    mTvDrivingFeeContent.setVisibility(View.VISIBLE);
                    tv_time_share_content.setVisibility(View.GONE);
                    if ("1".equals(myTripsDetailsEntity.getContent().getServiceType())) {
                        //日租
                        mTvDrivingFee.setText("24小时内¥ " + myTripsDetailsEntity.getContent().getDailySealMoney());
                        mTvDrivingFeeContent.setText("超过24小时,¥ " + myTripsDetailsEntity.getContent().getDailySealMoney()
                                + "+¥ " + myTripsDetailsEntity.getContent().getDailyMileagePrice() + "/公里"
                                + "+¥ " + myTripsDetailsEntity.getContent().getDailyTimePrice() + "/分钟");
                        tv_charging_type.setText("日租");
                    } else {
                        //夜租
                        tv_charging_type.setText("夜租");
                        mTvDrivingFee.setText("¥ " + myTripsDetailsEntity.getContent().getNightrentSealMoney());
                        // The night price applies from the rent start time, formatted as HH:mm,
                        // followed by the base amount plus the mileage and time rates.
                        mTvDrivingFeeContent.setText(TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getRightToRentStartTime(), "HH:mm") + "后,¥ " + myTripsDetailsEntity.getContent().getNightrentSealMoney()
                                + "+¥ " + myTripsDetailsEntity.getContent().getNightrentMileagePrice() + "/公里"
                                + "+¥ " + myTripsDetailsEntity.getContent().getNightrentTimePrice() + "/分钟");
                    }

                }


                mTvGetCarPosition.setText(myTripsDetailsEntity.getContent().getTakeDotName());
                mTvReturnCarPosition.setText(myTripsDetailsEntity.getContent().getReturnDotName());
                mTvReturnTime.setText(TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getEstimateReturnTime(), "yyyy年MM月dd日 HH:mm:ss"));
                mTvOrderNum.setText(myTripsDetailsEntity.getContent().getOrderNo());
                // Clearing before adding keeps exactly one "预定成功" row, stamped with the preset
                // time.
                mData.clear();
                mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                adapter.notifyDataSetChanged();
                // Scrolls back to the top after the refreshed content replaces the old values.
                scrollView.smoothScrollTo(0, 0);
                // Both times come from the response, so the elapsed time uses the server clock,
                // not the device clock; the difference is in milliseconds and is cut to whole
                // seconds below, so 125 900 ms becomes 125 s.
                long time = myTripsDetailsEntity.getContent().getNowTime() - myTripsDetailsEntity.getContent().getPresetTime();
                startCountDown(time / 1000);
                takeDotPicture = myTripsDetailsEntity.getContent().getTakeDotPicture();

                // An isRemote value of 0 hides the return-time section; any other value shows it.
                if (myTripsDetailsEntity.getContent().getIsRemote() == 0) {
                    //不支持远程取车
                    mReturntimeLayout.setVisibility(View.GONE);
                } else {
                    //支持远程取车
                    mReturntimeLayout.setVisibility(View.VISIBLE);
                }
                // The rebate label appears only when isHaveRebate is exactly 1.
                mTvHaveRebate.setVisibility(myTripsDetailsEntity.getContent().getIsHaveRebate() == 1 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onFailure(int statusCode, String responseStr, Object data) {
                ToastUtil.toastShow(mContext, responseStr);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });

    }

    /**
     * 初始化弹出框
     */
    private void initDialog() {
        // Builds a confirm dialog that cannot be cancelled, for opening the door. Its confirm
        // button closes the dialog first and then, if GPS is on, sends openDoor with the current
        // coordinates from ZXApplication. On success it makes the same hand-off to the running
        // screen as updateOrderStatus; with GPS off it only shows a toast.
        dialog = new GeneralDialog(mContext);
        dialog.setCancel(false);
        dialog.setContent("开门后订单将开始计费\n请确保已到达车辆所在位置");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("开车门");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonUtils.isOpenGPS(mContext)) {
                    MineApi.openDoor(mContext, orderId, ZXApplication.nowLatitude + "", ZXApplication.nowLongitude + "", new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String responseStr, Object data) {
                            Intent intent = new Intent(mContext, MyTripsRunningActivity.class);
                            intent.putExtra("orderId", orderId);
                            HomeActivity.refreshAllFragment();
                            setResult(Activity.RESULT_OK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(int statusCode, String responseStr, Object data) {
                            ToastUtil.toastShow(mContext, responseStr);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            ToastUtil.toastShow(mContext, message);
                        }

                    });
                } else {
                    ToastUtil.toastShow(mContext, R.string.local_service_tip);
                }


            }
        });
        dialog.cancel(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Sets up the toolbar with a back arrow and the title "行程详情". The right icon calls back into
     * onClick, which opens the more menu. The status bar is tinted with colorPrimary.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("行程详情");
        ImageView ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_more);
        ivRight.setOnClickListener(this);
        ivRight.setVisibility(View.VISIBLE);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);//通知栏所需颜色
    }

    private void initView() {
        initToolbar();
        // Both dialogs are built once here and shown later from clicks.
        initDialog();
        initDialog2();
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mTvCarname = (TextView) findViewById(R.id.tv_carname);
        mTvCarnum = (TextView) findViewById(R.id.tv_carnum);
        mTvCarnumContent = (TextView) findViewById(R.id.tv_carnum_content);
        mTvDrivingDistance = (TextView) findViewById(R.id.tv_drivingDistance);
        mTvDrivingDistanceContent = (TextView) findViewById(R.id.tv_drivingDistance_content);
        mTvCarsit = (TextView) findViewById(R.id.tv_carsit);
        mTvCarsitContent = (TextView) findViewById(R.id.tv_carsit_content);
        mTvDrivingFee = (TextView) findViewById(R.id.tv_drivingFee);
        mTvDrivingFeeContent = (TextView) findViewById(R.id.tv_drivingFee_content);
        tv_charging_type = (TextView) findViewById(R.id.tv_charging_type);
        tv_time_share_content = (TextView) findViewById(R.id.tv_time_share_content);
        mTvGetCarPosition = (TextView) findViewById(R.id.tv_get_car_position);
        mIvGetCarPosition = (ImageView) findViewById(R.id.iv_get_car_position);
        mIvGetCarPosition.setOnClickListener(this);
        mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
        mTvReturnTime = (TextView) findViewById(R.id.tv_return_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
        mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
        mIvOpenCardoor = (ImageView) findViewById(R.id.iv_open_cardoor);
        mIvOpenCardoor.setOnClickListener(this);
        mTvMarkVoice = (TextView) findViewById(R.id.tv_mark_voice);
        mTvMarkVoice.setOnClickListener(this);
        mTvRepair = (TextView) findViewById(R.id.tv_repair);
        mTvRepair.setOnClickListener(this);
        mTvCountDown = (TextView) findViewById(R.id.tv_count_down);

        mIvNavigation = (DragImageView) findViewById(R.id.iv_navigation);
        mIvNavigation.setOnClickListener(this);
        // convert colours the last row with bg_button and the earlier rows with txt_999999; since
        // initData leaves one row, that row is always highlighted.
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder holder, OperationRecordEntity item, final int position) {
                if (position + 1 == mData.size()) {
                    //最后一条，特殊处理
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                } else {
                    holder.setTextColorRes(R.id.tv_status, R.color.txt_999999);
                }
                holder.setText(R.id.tv_time, item.getTime());
                holder.setText(R.id.tv_status, item.getStatusName());

            }
        };
        mListOperationRecord.setAdapter(adapter);
        mReturntimeLayout = (LinearLayout) findViewById(R.id.returntime_layout);
        mZhanweiView = findViewById(R.id.zhanwei_view);
        mLayoutControl = (RelativeLayout) findViewById(R.id.layout_control);
        mTvHaveRebate = (TextView) findViewById(R.id.tv_HaveRebate);
    }

    @Override
    public void onClick(View v) {
        // Only views registered with this listener in initView and initToolbar reach this switch.
        switch (v.getId()) {
            case R.id.iv_navigation:
                getCarPosition();
                break;
            case R.id.iv_get_car_position:
                // TextUtils.isEmpty treats null and "" alike, so either value shows the toast.
                if (TextUtils.isEmpty(takeDotPicture)) {  //网点没有上传图片提示，不跳转
                    ToastUtil.toastShow(mContext, "该网点暂未提供相关照片");
                } else {
                    Intent intent = new Intent(mContext, PickCarPositionActivity.class);
                    intent.putExtra("takeDotPicture", takeDotPicture);
                    startActivity(intent);
                }

                break;
            case R.id.iv_open_cardoor:
                // The open-door icon goes straight to the status update, the same path as
                // countdown expiry.
                updateOrderStatus();
                break;
            case R.id.tv_mark_voice:
                // Sends the vehicle id as a string; before the first successful load it is still
                // 0, so "0" is sent. The server message is shown for both success and failure.
                MineApi.whistleSearch(mContext, vehicleId + "", new BaseApi.RequestCallBack() {

                    @Override
                    public void onSuccess(int statusCode, String responseStr, Object data) {
                        ToastUtil.toastShow(mContext, responseStr);
                    }

                    @Override
                    public void onFailure(int statusCode, String responseStr, Object data) {
                        ToastUtil.toastShow(mContext, responseStr);
                    }

                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.toastShow(mContext, message);
                    }
                });
                break;
            case R.id.tv_repair:
                //报修
                Intent i = new Intent(mContext, FaultReportingActivity.class);
                i.putExtra("orderId", orderId);
                startActivity(i);
                break;
            case R.id.ivRight:
                chooseMore();
                break;
        }
    }

    /**
     * 初始化 联系客服弹框
     */
    private void initDialog2() {
        dialog2 = new GeneralDialog(mContext);
        // The number in the dialog text is read once, when the dialog is built in onCreate, but
        // the call button reads it again on each tap.
        dialog2.setContent("客服电话  " + SharedPreferencesUtil.getString("serviceTel", ""));
        dialog2.setTitleVisible(View.GONE);
        dialog2.setSureText("呼叫");
        dialog2.setCancelText("取消");
        dialog2.sure(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly without the dialer's confirmation, which on
                // Android requires the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedPreferencesUtil.getString("serviceTel", "")));
                startActivity(intent);
                dialog2.dismiss();
            }
        });
        dialog2.cancel(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
    }

    /**
     * 选择更多
     */
    private void chooseMore() {
        // The dialog is created once with the titles; colours, text size and the click listener
        // are set again on every open.
        if (moreDialog == null) {
            moreDialog = new DialogiOS(mContext).setTitles(moreTitles);
        }

        // The colours go by position: blue for contact service and red for cancel order, matching
        // moreTitles.
        moreTitlesColre = Arrays.asList(getResources().getColor(R.color.txt_ios_dialog_blue),
                getResources().getColor(R.color.txt_ios_dialog_red));
        moreDialog.setColors(moreTitlesColre);
        moreDialog.setCancelColors(getResources().getColor(R.color.txt_ios_dialog_blue));
        moreDialog.setTextSize(20).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String string) {
                switch (position) {
                    case 0:
                        //联系客服
                        dialog2.showDialog();
                        break;
                    case 1:
                        //取消订单
                        Intent intent2 = new Intent(mContext, CancelOrderActivity.class);
                        intent2.putExtra("orderId", orderId);
                        // Started for a result so that a finished cancellation closes this screen
                        // through onActivityResult.
                        startActivityForResult(intent2, REQUEST_CODE_FINISH);
                        break;

                }
            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownV != null) {
            // Stops the countdown for good, and removes its callback so that no tick or onFinish
            // reaches the destroyed activity.
            countDownV.stopTime();
            countDownV.removeCallBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK from REQUEST_CODE_FINISH; the settings request 0 and any other
        // result are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FINISH:
                    //取消订单完成
                    HomeActivity.refreshAllFragment();
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
