/*
 * Shows a trip that is in progress and lets the renter operate the car from this screen. Each
 * onResume fetches the order detail and fills the views. It then restarts a timer; each tick
 * updates the elapsed-time text, polls live mileage when the tick value is divisible by 5, and
 * drives the return-space countdown, which reloads the order when it reaches zero. Door lock and
 * unlock requests go to the server first; a code-5 failure supplies Bluetooth credentials, and the
 * activity then sends the command to the car through the base class's Bluetooth helpers and
 * reports the outcome back. Returning the car, changing the return point, navigation and
 * parking-space locking hand off to other screens or APIs, and a result from the return-point
 * screen either reloads this screen or replaces it with the finished-trip screen.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;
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
import com.garsano.chaorenyongche.other.baseble.enmu.ControlCmd;
import com.garsano.chaorenyongche.other.baseble.enmu.MsgSendType;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.BleApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.home.ReturnCarPointActivity;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.BleEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.CarAgoEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.OperationRecordEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.RealTimeDataEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.SingleRouteCalculateActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：行程详情 行驶中
 */
public class MyTripsRunningActivity extends BleBaseActivity implements View.OnClickListener, BleBaseActivity.ControlCallBack {

    /**
     * The order matters: index 0 (navigate to find the car) and index 1 (navigate to the return
     * point) are the positions that getCarPosition switches on.
     */
    private List<String> moreTitles = Arrays.asList("导航寻车", "导航至还车网点");
    private RelativeLayout mLayoutControl;
    private TextView mTvCarname, mTvCarnum, mTvCarnumContent, mTvDrivingDistance, mTvDrivingDistanceContent, mTvCarsit, mTvCarsitContent, mTvDrivingFee, mTvDrivingFeeContent, mTvGetCarPosition, mTvReturnCarPosition, mTvReturnTime, mTvOrderNum, mTvLockDoor, mTvOpenDoor, mTvRunningTip, tv_time_share_content, tv_charging_type;
    private ImageView mIvReturnCarPosition, mIvReturnCar, mIvChangeReturnCarPosition;
    private LinearLayout mReturntimeLayout;
    private DragImageView mIvNavigation, iv_park_feedback;
    private View mZhanweiView;
    private NoScrollListView mListOperationRecord;
    private ScrollView scrollView;
    /**
     * Rows shown by the operation-record list; initData clears this list and refills it with
     * exactly two entries on each successful load.
     */
    private List<OperationRecordEntity> mData = new ArrayList();
    private CommonAdapter<OperationRecordEntity> adapter;
    /**
     * The last order detail received by initData; the parking-proof click, returnCarAgo, openDoor
     * and lockCarWarming all read it, so they depend on at least one successful load.
     */
    private MyTripsDetailsEntity mEntity;
    /**
     * Latest live data from the timer's polling; only its remaining range and its mileage reach
     * the screen.
     */
    private RealTimeDataEntity entity;
    private String orderId;
    private DialogiOS moreDialog;
    private List<Integer> moreTitlesColre;
    /**
     * isConnBle becomes true when a Bluetooth connection callback fires, and later door commands
     * then skip scanning. stopCutdownTime is a latch: a countdown that reaches zero triggers one
     * refresh, and another only after a positive remaining time has been seen again.
     */
    private boolean isConnBle = false, isHasOpenDoor = false, stopCutdownTime = false;
    /**
     * All three are taken from the order detail; parkingStatus selects which return-space message
     * onRun shows (values 1 to 5; any other value leaves the text as it was).
     */
    private int vehicleId, takeDotId,parkingStatus;
    private TextView tv_lock_car_warming, mTvReturnPointInfo, mTvHaveRebate;
    private GeneralDialog2 dialogGPS;
    private GeneralDialog dialog2;
    GeneralDialog dialogCarAgo;
    private RelativeLayout mRlReturnInfo;
    private String returnDotPicture;
    /**
     * Navigation targets: the return point's coordinates, and the take-point coordinates, which
     * are used as the car's location for the find-car route.
     */
    private double endLongitude, endLatitude, carLongitude, carLatitude;
    private Context mContext;
    /**
     * Times from the order detail, so the countdown is measured against server time rather than
     * the device clock: webNowTime is the server's current time, and startLockTime and endLockTime
     * bound the space-locking window.
     */
    private long startLockTime,webNowTime,endLockTime;
    /**
     * initDialog2 passes the literal 1001, which equals this value, so both ways of opening a
     * return-point screen reach the same branch of onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_RETURN_POINT = 1001;
    public LoadingAndRetryManager mLoadingAndRetryManager;

    private CountDownUtil countDownV;

    /**
     * Options for the parking-space lock picker; the chosen string is passed unchanged as the time
     * argument of confirmChange.
     */
    private String[] type_menu = {"0.5", "1", "2", "3", "4", "5", "6"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_running);
        // The order id extra identifies the trip for every request this screen makes.
        orderId = getIntent().getStringExtra("orderId");
        mContext = this;
        // initView must run before any request, because every callback writes straight into the
        // views that it looks up.
        initView();
        // The loading state stays until initData succeeds and switches to content; onResume, which
        // follows onCreate, starts that request.
        mLoadingAndRetryManager.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is checked again on every resume, so coming back from the settings screen that
        // the dialog opens re-evaluates it without any handling in onActivityResult.
        isOpenGPS();
        // Reloading on each resume also rebuilds the timer that onPause tore down.
        initData();
    }

    /**
     * 判断定位开关
     */
    private void isOpenGPS() {
        // Nothing happens when location is on, and a dialog already on screen is not dismissed
        // here.
        if (!CommonUtils.isOpenGPS(mContext)) {
            // The dialog is created once and reused, so repeated resumes reconfigure the same
            // instance.
            if (dialogGPS == null) {
                dialogGPS = new GeneralDialog2(mContext);
            }
            dialogGPS.setContent("请开启位置服务并允许\n潮人用车定位权限");
            dialogGPS.setTitleVisible(View.GONE);
            // The dialog is not cancelable, so the user can leave it only through the settings
            // button.
            dialogGPS.setCancel(false);
            dialogGPS.sure(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(viewIntent, 0);//此为设置完成后返回到获取界面
                    MyTripsRunningActivity.this.dialogGPS.dismiss();
                }
            });
            dialogGPS.setOneButton2("去设置");
            dialogGPS.setImageview(R.drawable.ic_photo9);
            dialogGPS.showDialog();
        }
    }

    private void startCountingUseTime(final long nowTime) {
        // Any earlier timer is removed first. initData calls this method after every successful
        // load (each resume, each countdown expiry, each lock change), and without this step
        // several timers would tick and poll at once.
        if (countDownV != null) {
            countDownV.removeCallBack();
            countDownV = null;
        }
        countDownV = new CountDownUtil();
        countDownV.setTimesSecond(1);
        countDownV.startCountingUseTime(mTvRunningTip, nowTime, new CountDownUtil.OnCountDownListener() {
            @Override
            public void onStart() {
                // Initial text before the first poll answers; mileage shows 0.00 until
                // realTimeData returns.
                countDownV.setCountDownText("已用时", "，行驶里程0.00，计费中…");
            }

            @Override
            public void onRun(long millisUntilFinished) {
                // The server is polled only when the tick value is divisible by 5, for example at
                // 10, 15 and 20. The same count limits how often status 3 reloads the order.
                long count = millisUntilFinished % 5;
                if (count == 0) {
                    // Failures and network errors are ignored here, so the last shown range and
                    // mileage stay on screen.
                    MineApi.realTimeData(mContext, orderId, new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            entity = (RealTimeDataEntity) data;
                            // The remaining range returned by the poll replaces the range shown
                            // from the order detail.
                            mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance()) + "公里");
                            countDownV.setCountDownText("已用时", "，行驶里程" + StringUtils.save2Money(entity.getContent().getMiles()) + "，计费中…");
                        }

                        @Override
                        public void onFailure(int code, String message, Object data) {

                        }

                        @Override
                        public void onNetworkError(String message) {

                        }
                    });
                }
                // Status 1 counts down to startLockTime, the moment the system will try to lock
                // the return space.
                if (parkingStatus == 1) {
                    // Remaining seconds = server gap (startLockTime minus webNowTime, in
                    // milliseconds) minus the time since this timer began, which the code takes as
                    // onRun's value minus the starting nowTime, multiplied by 1000. Example: a gap
                    // of 600000 and a tick value 30 above nowTime give (600000 − 30000) / 1000 =
                    // 570 s, shown as 0:09:30.
                    long secondsLeft = ((startLockTime - webNowTime) - ((millisUntilFinished - nowTime) * 1000)) / 1000;
                    if (secondsLeft > 0) {
                        stopCutdownTime = false;
                    }
                    // When the remaining time first reaches zero, the order is reloaded once to
                    // pick up the new status. The latch blocks a reload on every later tick until
                    // fresh times make the value positive again.
                    if (secondsLeft <= 0 && !stopCutdownTime) {
                        stopCutdownTime = true;
                        initData();
                    }
                    // Example: 3725 s gives hour 1, secondsAfterHours 125, minute 2, second 5,
                    // shown as "1:02:05". Hours are not zero-padded.
                    long hour = secondsLeft / 60 / 60;
                    long secondsAfterHours = secondsLeft - (hour * 60 * 60);
                    long minute = secondsAfterHours / 60;
                    long second = secondsAfterHours - (minute * 60);
                    // Minutes and seconds are padded to two digits, and the time is wrapped in a
                    // red font tag that Html.fromHtml renders.
                    mTvReturnPointInfo.setText(Html.fromHtml("该还车位将在" + "<font color='#EC3131'>" + hour + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second) + "</font>后尝试锁定"));
                } else if (parkingStatus == 2) {    //有车位
                    // Same arithmetic, measured against endLockTime, the end of the free
                    // reservation of the space.
                    long secondsLeft = ((endLockTime - webNowTime) - ((millisUntilFinished - nowTime) * 1000)) / 1000;
                    if (secondsLeft > 0) {
                        stopCutdownTime = false;
                    }
                    if (secondsLeft <= 0 && !stopCutdownTime) {
                        stopCutdownTime = true;
                        initData();
                    }
                    long hour = secondsLeft / 60 / 60;
                    long secondsAfterHours = secondsLeft - (hour * 60 * 60);
                    long minute = secondsAfterHours / 60;
                    long second = secondsAfterHours - (minute * 60);
                    mTvReturnPointInfo.setText(Html.fromHtml("有车位，该还车位将免费为您保留" + "<font color='#EC3131'>" + hour + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second) + "</font>"));
                } else if (parkingStatus == 3) {    //无车位
                    // While no space is locked, the order is reloaded on every poll tick so that a
                    // newly locked space appears.
                    mTvReturnPointInfo.setText("无车位，尝试锁定车位中……");
                    if (count == 0) {
                        initData();
                    }
                } else if (parkingStatus == 4) {
                    // Status 4 shows a fixed message asking the user to change the return point;
                    // no reload is triggered.
                    mTvReturnPointInfo.setText("无车位，请变更还车网点");
                } else if (parkingStatus == 5) {
                    // Status 5 asks the user to tap the lock-space button, which opens the picker
                    // handled by onConstellationPicker.
                    mTvReturnPointInfo.setText("无锁定车位，请点击锁车位，尝试锁定车位。");
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The timer is stopped and dropped so that no polling or countdown refresh runs while the
        // screen is hidden; the next resume builds a new one through initData.
        if (countDownV != null) {
            countDownV.stopTime();
            countDownV.removeCallBack();
            countDownV = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After onPause this field is normally already null; the check covers the case where it is
        // not.
        if (countDownV != null) {
            countDownV.removeCallBack();
            countDownV = null;
        }
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        MineApi.orderDetail(mContext, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                // The loading and retry layout is replaced by content only on success; failures
                // leave it in place and pass handling to MyNetworkErrorUtils.
                mLoadingAndRetryManager.showContent();
                mEntity = (MyTripsDetailsEntity) data;
                // Lock state and times are stored before startCountingUseTime below, because its
                // first tick already reads them.
                parkingStatus = mEntity.getContent().getParkingStatus();
                startLockTime = mEntity.getContent().getStartLockTime();
                endLockTime = mEntity.getContent().getEndLockTime();
                webNowTime = mEntity.getContent().getNowTime();
                // Clearing before the two records are added again keeps repeated loads from
                // duplicating rows.
                mData.clear();
                vehicleId = mEntity.getContent().getVehicleId();
                takeDotId = mEntity.getContent().getTakeDotId();
                endLongitude = mEntity.getContent().getReturnLongitude();
                endLatitude = mEntity.getContent().getReturnLatitude();
                carLongitude = mEntity.getContent().getTakeLongitude();
                carLatitude = mEntity.getContent().getTakeLatitude();
                mTvCarname.setText(mEntity.getContent().getBrandName() + " " + mEntity.getContent().getTypeName());
                mTvCarnum.setText(mEntity.getContent().getPlateNumber());
                mTvDrivingDistance.setText(StringUtils.save2Money(mEntity.getContent().getEndurance()) + "公里");
                mTvCarsit.setText(mEntity.getContent().getSeating() + "/" + mEntity.getContent().getConstruction());
                // The parking-proof button appears only when isparkingFee is 0 and parkingFee is
                // non-empty and not "0". For example, isparkingFee 0 with a fee of "15" shows it,
                // while a fee of "0" or isparkingFee 1 hides it.
                if (mEntity.getContent().getIsparkingFee() == 0 && !StringUtils.isEmpty(mEntity.getContent().getParkingFee()) && !"0".equals(mEntity.getContent().getParkingFee())) {
                    iv_park_feedback.setVisibility(View.VISIBLE);
                } else {
                    iv_park_feedback.setVisibility(View.GONE);
                }
                // Service type picks the price layout: "0" shows a single per-kilometre plus
                // per-minute line, "1" shows a 24-hour sealed price with its overage rates, and
                // any other value shows the night-rent layout.
                if ("0".equals(mEntity.getContent().getServiceType())) {       //分时
                    tv_charging_type.setText("分时");
                    mTvDrivingFee.setVisibility(View.GONE);
                    mTvDrivingFeeContent.setVisibility(View.GONE);
                    tv_time_share_content.setVisibility(View.VISIBLE);
                    tv_time_share_content.setText("¥ " + StringUtils.save2Money(mEntity.getContent().getMilesPrice()) + "/公里 + " + StringUtils.save2Money(mEntity.getContent().getMinutePrice()) + "/分钟");
                } else {
                    mTvDrivingFee.setVisibility(View.VISIBLE);
                    mTvDrivingFeeContent.setVisibility(View.VISIBLE);
                    tv_time_share_content.setVisibility(View.GONE);
                    if ("1".equals(mEntity.getContent().getServiceType())) {
                        mTvDrivingFee.setText("24小时内" + "¥ " + mEntity.getContent().getDailySealMoney());
                        mTvDrivingFeeContent.setText("超过24小时," + "¥ " + mEntity.getContent().getDailySealMoney() + "" + ("+¥ " + mEntity.getContent().getDailyMileagePrice() + "" + "/公里") + "" + ("+¥ " + mEntity.getContent().getDailyTimePrice() + "/分钟"));
                        tv_charging_type.setText("日租");
                    } else {
                        tv_charging_type.setText("夜租");
                        mTvDrivingFee.setText("¥ " + mEntity.getContent().getNightrentSealMoney());
                        // The night-rent detail line starts with the rent start time formatted as
                        // HH:mm, followed by the sealed price and the per-kilometre and per-minute
                        // rates.
                        mTvDrivingFeeContent.setText(TimeUtils.timeFormat(mEntity.getContent().getRightToRentStartTime(), "HH:mm") + "后," + "¥ " + mEntity.getContent().getNightrentSealMoney() + "" + ("+¥ " + mEntity.getContent().getNightrentMileagePrice() + "" + "/公里") + "" + ("+¥ " + mEntity.getContent().getNightrentTimePrice() + "/分钟"));
                    }
                }
                mTvGetCarPosition.setText(mEntity.getContent().getTakeDotName());
                mTvReturnCarPosition.setText(mEntity.getContent().getReturnDotName());
                mTvReturnTime.setText(TimeUtils.timeFormat(mEntity.getContent().getEstimateReturnTime(), "yyyy年MM月dd日 HH:mm:ss"));
                mTvOrderNum.setText(mEntity.getContent().getOrderNo());
                mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(mEntity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(mEntity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                adapter.notifyDataSetChanged();
                // The view scrolls back to the top after the list is refilled.
                scrollView.smoothScrollTo(0, 0);
                // Elapsed trip time in seconds: server now minus trip start, divided by 1000. For
                // example, a difference of 1,000,000 gives 1000, which is the value the timer
                // starts counting from.
                long nowTime = (mEntity.getContent().getNowTime() - mEntity.getContent().getStartTime()) / 1000;
                startCountingUseTime(nowTime);
                returnDotPicture = mEntity.getContent().getReturnDotPicture();
                // Non-remote orders (isRemote 0) hide the return-time row, the change-point button
                // and the return-space info box; any other value shows all three.
                if (mEntity.getContent().getIsRemote() == 0) {    //非远程
                    mReturntimeLayout.setVisibility(View.GONE);
                    mIvChangeReturnCarPosition.setVisibility(View.GONE);
                    mRlReturnInfo.setVisibility(View.GONE);
                } else {
                    mRlReturnInfo.setVisibility(View.VISIBLE);
                    mReturntimeLayout.setVisibility(View.VISIBLE);
                    mIvChangeReturnCarPosition.setVisibility(View.VISIBLE);
                }
                // The rebate tag is shown only when the flag is exactly 1.
                mTvHaveRebate.setVisibility(mEntity.getContent().getIsHaveRebate() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // On failure the server message is shown, and the loading layout stays, since
                // showContent runs only on success.
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    private void getCarPosition(final int position) {
        // Coordinates are fetched again, through the request variant that shows loading, instead
        // of reusing initData's values, so navigation uses the current return point, for example
        // after it has been changed.
        MineApi.orderDetailHasLoading(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MyTripsDetailsEntity entity = (MyTripsDetailsEntity) data;
                endLongitude = entity.getContent().getReturnLongitude();
                endLatitude = entity.getContent().getReturnLatitude();
                carLongitude = entity.getContent().getTakeLongitude();
                carLatitude = entity.getContent().getTakeLatitude();
                // Positions other than 0 and 1 do nothing.
                switch (position) {
                    case 0:
                        // When the map app with this package name is installed, route planning
                        // goes to it through GaoDeMapUtils; otherwise the in-app
                        // SingleRouteCalculateActivity is opened.
                        if (GaoDeMapUtils.isInstallByRead("com.autonavi.minimap")) {
                            GaoDeMapUtils.goToRoutePlanActivity(mContext, "潮人用车", null, null, null, null, null, null,
                                    carLatitude + "",
                                    carLongitude + "", "0", "2");
                        } else {
                            Intent intent = new Intent(mContext, SingleRouteCalculateActivity.class);
                            // intentType 2 is set only for the find-car route; the return-point
                            // route leaves it out.
                            intent.putExtra("intentType", 2);
                            intent.putExtra("endLongitude", carLongitude);
                            intent.putExtra("endLatitude", carLatitude);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (GaoDeMapUtils.isInstallByRead("com.autonavi.minimap")) {
                            GaoDeMapUtils.goToRoutePlanActivity(mContext, "潮人用车", null, null, null, null, null, null,
                                    endLatitude + "",
                                    endLongitude + "", "0", "0");
                        } else {
                            Intent intent = new Intent(mContext, SingleRouteCalculateActivity.class);
                            intent.putExtra("endLongitude", endLongitude);
                            intent.putExtra("endLatitude", endLatitude);
                            startActivity(intent);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // On failure or network error, only the message is shown and no navigation starts.
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    private void initDialog2() {
        // Built once from initView and kept in dialog2 with empty content; its buttons are wired
        // here.
        dialog2 = new GeneralDialog(mContext);
        dialog2.setCancel(false);
        dialog2.setContent("");
        dialog2.setTitleVisible(View.GONE);
        dialog2.setSureText("确定");
        dialog2.setCancelText("取消");
        dialog2.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home fragments are refreshed and RESULT_OK is set before leaving, so this
                // activity's caller receives RESULT_OK whenever it finishes.
                HomeActivity.refreshAllFragment();
                setResult(Activity.RESULT_OK);
                Intent intent = new Intent(mContext, ChangeReturnPointActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("takeDotId", takeDotId);
                // 1001 matches REQUEST_CODE_SELECT_RETURN_POINT, so onActivityResult handles this
                // result like the one from ReturnCarPointActivity.
                startActivityForResult(intent, 1001);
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

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("行程详情");
        TextView tvRight = ((TextView) findViewById(R.id.tvRight));
        // The right-hand toolbar text is the honk-to-find-car action, handled by the tvRight case
        // in onClick.
        tvRight.setText("鸣笛寻车");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        // Tints the status bar with colorPrimary so it matches the toolbar.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        initDialog2();
        // Progress dialog shown during Bluetooth door commands; touching outside it does not close
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // The manager switches the page between loading, retry and content; onCreate, initData and
        // onActivityResult toggle it.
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
        mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
        mIvChangeReturnCarPosition = (ImageView) findViewById(R.id.iv_change_return_car_position);
        mIvChangeReturnCarPosition.setOnClickListener(this);
        mIvReturnCarPosition = (ImageView) findViewById(R.id.iv_return_car_position);
        mIvReturnCarPosition.setOnClickListener(this);
        mTvReturnTime = (TextView) findViewById(R.id.tv_return_time);
        mReturntimeLayout = (LinearLayout) findViewById(R.id.returntime_layout);
        mTvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
        mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
        mTvRunningTip = (TextView) findViewById(R.id.tv_running_tip);
        mTvRunningTip.setOnClickListener(this);
        mIvReturnCar = (ImageView) findViewById(R.id.iv_return_car);
        mIvReturnCar.setOnClickListener(this);
        mTvLockDoor = (TextView) findViewById(R.id.tv_lock_door);
        mTvLockDoor.setOnClickListener(this);
        mTvOpenDoor = (TextView) findViewById(R.id.tv_open_door);
        mTvOpenDoor.setOnClickListener(this);
        mIvNavigation = (DragImageView) findViewById(R.id.iv_navigation);
        mIvNavigation.setOnClickListener(this);
        iv_park_feedback = (DragImageView) findViewById(R.id.iv_park_feedback);
        iv_park_feedback.setOnClickListener(this);
        tv_lock_car_warming = (TextView) findViewById(R.id.tv_lock_car_warming);
        tv_lock_car_warming.setOnClickListener(this);
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder holder, OperationRecordEntity entity, final int pos) {
                // Only the last row, the most recent step, gets the highlight colour. With the two
                // rows that initData adds, that is the "started" row; the earlier row is grey.
                if (pos + 1 == mData.size()) {
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                } else {
                    holder.setTextColorRes(R.id.tv_status, R.color.txt_999999);
                }
                holder.setText(R.id.tv_time, entity.getTime());
                holder.setText(R.id.tv_status, entity.getStatusName());
            }
        };
        mListOperationRecord.setAdapter(adapter);
        mZhanweiView = findViewById(R.id.zhanwei_view);
        mLayoutControl = (RelativeLayout) findViewById(R.id.layout_control);
        mTvHaveRebate = (TextView) findViewById(R.id.tv_HaveRebate);
        mRlReturnInfo = (RelativeLayout) findViewById(R.id.rl_return_info);
        mTvReturnPointInfo = (TextView) findViewById(R.id.tv_return_point_info);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_return_car_position:    //更换还车网点
                // Same steps as the confirm button in initDialog2; the chosen point comes back
                // through onActivityResult under REQUEST_CODE_SELECT_RETURN_POINT.
                HomeActivity.refreshAllFragment();
                setResult(Activity.RESULT_OK);
                Intent intentPoint = new Intent(mContext, ReturnCarPointActivity.class);
                intentPoint.putExtra("orderId", orderId);
                intentPoint.putExtra("fromType", "1");
                // takeDotId is sent here as a string, while initDialog2 sends it as an int.
                intentPoint.putExtra("takeDotId", takeDotId + "");
                startActivityForResult(intentPoint, REQUEST_CODE_SELECT_RETURN_POINT);
                break;
            case R.id.iv_navigation:    //导航
                chooseMore();
                break;
            case R.id.iv_park_feedback:  //停车证明
                Intent intentPark = new Intent(mContext, ParkCertificateActivity.class);
                intentPark.putExtra("orderId", orderId);
                // Reads mEntity directly; initData's success callback, which sets mEntity, is what
                // makes this button visible.
                intentPark.putExtra("parkfee", mEntity.getContent().getParkingFee());
                startActivity(intentPark);
                break;
            case R.id.iv_return_car:    //还车
                returnCarAgo();
                break;

            case R.id.iv_return_car_position:   //查看还车位置
                // A null or empty picture shows a toast and stops, so the photo screen never opens
                // without a picture.
                if (TextUtils.isEmpty(returnDotPicture)) {  //未绑定图片
                    ToastUtil.toastShow(mContext, "该网点暂未提供相关照片");
                    return;
                }
                Intent intentR = new Intent(mContext, ReturnCarPositionActivity.class);
                intentR.putExtra("returnDotPicture", returnDotPicture);
                startActivity(intentR);
                break;
            case R.id.tvRight://车辆鸣笛
                whistleSearch();
                break;
            case R.id.tv_lock_car_warming://锁车位
                onConstellationPicker();
                break;
            case R.id.tv_lock_door:     //锁门
                closeDoorUsual();
                break;
            case R.id.tv_open_door:         //开门
                openDoor();
                break;
            case R.id.tv_running_tip:   //跳转计费详情
                // Tapping the elapsed-time and mileage line opens the charging details for this
                // order.
                Intent intent = new Intent(mContext, ChargingInformationActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
        }
    }

    private void returnCarAgo() {
        // A new dialog is built on each call; it warns that returning the car stops billing and
        // asks for confirmation.
        dialogCarAgo = new GeneralDialog(this);
        dialogCarAgo.setCancel(false);
        dialogCarAgo.setContent("还车后订单将停止计费\n请确认您已到达还车网点并还车吗？");
        dialogCarAgo.setTitleVisible(View.GONE);
        dialogCarAgo.setSureText("确定");
        dialogCarAgo.setCancelText("取消");
        dialogCarAgo.showDialog();
        dialogCarAgo.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RequestParams params = new RequestParams();
                params.put("orderId", orderId);
                // The dialog is dismissed right after the request is sent, without waiting for the
                // answer; failures only show a toast.
                MineApi.returnCarago(MyTripsRunningActivity.this, params, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        // The condition-feedback check applies only when a door has been opened;
                        // otherwise the flow always goes straight to ChargeAccountingActivity.
                        if (AccountConfig.isHasOpenDoor()) {    //已开门
                            //判断还车后是否需要车况检查
                            List<HomeEntity.ContentBean.VehicleconditionFeedbacksBean> vehicleconditionFeedbacks = Hawk.get("vehicleconditionFeedbacks");
                            // Rules come from Hawk storage. The first entry whose service type
                            // equals this order's and whose return-feedback flag is "1" turns the
                            // check on. Example: for order type "1" with entries ("0","1") and
                            // ("1","1"), the second entry matches.
                            boolean isVehicleconditionFeedback = false;
                            if (vehicleconditionFeedbacks != null && vehicleconditionFeedbacks.size() != 0) {
                                for (int i = 0; i < vehicleconditionFeedbacks.size(); i++) {
                                    String serviceType = mEntity.getContent().getServiceType();
                                    String mServiceType = (String) vehicleconditionFeedbacks.get(i).getServiceType();
                                    String vehiclefeedback = (String) vehicleconditionFeedbacks.get(i).getReturnvehicleFeedback();
                                    if (serviceType.equals(mServiceType) && "1".equals(vehiclefeedback)) {
                                        isVehicleconditionFeedback = true;
                                        break;
                                    }
                                }
                            }
                            Intent intent;
                            // The return-feedback screen is used only when a rule matches and the
                            // order is not already marked isRetcar.
                            if (isVehicleconditionFeedback && !mEntity.getContent().isRetcar()) {
                                //还车反馈
                                intent = new Intent(mContext, ReturnCarFeedbackActivity.class);
                            } else {   //还车页面
                                intent = new Intent(mContext, ChargeAccountingActivity.class);
                            }
                            // Code 2 marks overtime parking: the surcharge from CarAgoEntity is
                            // forwarded with the flag "1". Any other success code sends "0.00" and
                            // "0".
                            if (code == 2) {  //超时停车
                                CarAgoEntity carAgoEntity = (CarAgoEntity) data;
                                intent.putExtra("superstopPrice", carAgoEntity.getContent().getSuperstopPrice());
                                intent.putExtra("isSuperStope", "1");
                            } else {         //正常还车
                                intent.putExtra("superstopPrice", "0.00");
                                intent.putExtra("isSuperStope", "0");
                            }
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ChargeAccountingActivity.class);
                            if (code == 2) {  //超时停车
                                CarAgoEntity carAgoEntity = (CarAgoEntity) data;
                                intent.putExtra("superstopPrice", carAgoEntity.getContent().getSuperstopPrice());
                                intent.putExtra("isSuperStope", "1");
                            } else {
                                intent.putExtra("superstopPrice", "0.00");
                                intent.putExtra("isSuperStope", "0");
                            }
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        ToastUtil.toastShow(MyTripsRunningActivity.this, message);
                    }

                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.toastShow(MyTripsRunningActivity.this, message);
                    }
                });
                dialogCarAgo.dismiss();
            }
        });
        dialogCarAgo.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCarAgo.dismiss();
            }
        });
    }

    private void closeDoorUsual() {
        // Location must be on, because the request carries the app-wide current latitude and
        // longitude.
        if (!CommonUtils.isOpenGPS(mContext)) {
            ToastUtil.toastShow(mContext, R.string.local_service_tip);
        } else {
            MineApi.closeDoorUsual(mContext, vehicleId + "", ZXApplication.nowLatitude + "", ZXApplication.nowLongitude + "", orderId, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String message, Object data) {
                    ToastUtil.toastShow(mContext, message);
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    // Code 5 means the server returns Bluetooth credentials instead of locking the
                    // car. idc and the password are stored in the base-class fields and used for a
                    // direct command; any other failure code only shows the message.
                    if (code == 5) {
                        BleEntity entity = (BleEntity) data;
                        idc = entity.getContent().getIdc();
                        control = entity.getContent().getPassword();
                        // On the first Bluetooth use, a connection callback is registered and then
                        // openBle and the permission check are called. Once connected, later
                        // commands skip this step.
                        if (!isConnBle) {
                            progressDialog.setMessage("请稍后...");
                            initPeriodScanCallBack(new ConnCallBack() {
                                @Override
                                public void connSuccess() {
                                    isConnBle = true;
                                    progressDialog.show();
                                    // Locking takes two commands: CONTROL_OUTAGE first, then, on
                                    // outageSuccess, the close-door-outage command.
                                    sendBleWithCallback(ControlCmd.CONTROL_OUTAGE.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
                                        @Override
                                        public void outageSuccess() {
                                            progressDialog.show();
                                            // The one-second pause runs on a background thread so
                                            // the UI thread is not blocked; runOnUiThread brings
                                            // the second send back to it.
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (InterruptedException e) {
                                                    }
                                                    MyTripsRunningActivity.this.runOnUiThread(new Runnable() {
                                                        // 在这里调用UI线程
                                                        @Override
                                                        public void run() {
                                                            sendBle(ControlCmd.CONTROL_CLOSE_DOOR_OUTAGE.getCmd(), control, MsgSendType.MSG_CONTROL);
                                                        }
                                                    });
                                                }
                                            }).start();
                                        }

                                        @Override
                                        public void openDoorSuccess() {

                                        }

                                        @Override
                                        public void closeDoorSuccess() {    //锁车回调
                                            // When the car confirms the lock, the progress dialog
                                            // closes and the server is told through commonCallback
                                            // with "0"; the callback's outcomes are ignored.
                                            progressDialog.dismiss();
                                            BleApi.commonCallback(mContext, vehicleId + "", "0", orderId, new BaseApi.RequestCallBack() {
                                                @Override
                                                public void onSuccess(int code, String message, Object data) {

                                                }

                                                @Override
                                                public void onFailure(int code, String message, Object data) {

                                                }

                                                @Override
                                                public void onNetworkError(String message) {

                                                }
                                            });
                                        }
                                    });
                                }
                            });
                            // These calls come after the callback registration above, so
                            // connSuccess is already in place when scanning starts.
                            openBle();
                            checkBluetoothPermission();
                        } else {
                            // Already connected: the same two-command sequence is sent directly.
                            progressDialog.show();
                            sendBleWithCallback(ControlCmd.CONTROL_OUTAGE.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
                                @Override
                                public void openDoorSuccess() {

                                }

                                @Override
                                public void closeDoorSuccess() {
                                    progressDialog.dismiss();
                                    BleApi.commonCallback(mContext, vehicleId + "", "0", orderId, new BaseApi.RequestCallBack() {
                                        @Override
                                        public void onSuccess(int code, String message, Object data) {

                                        }

                                        @Override
                                        public void onFailure(int code, String message, Object data) {

                                        }

                                        @Override
                                        public void onNetworkError(String message) {

                                        }
                                    });
                                }

                                @Override
                                public void outageSuccess() {
                                    progressDialog.show();
                                    new Thread(new Runnable() {
                                        public void run() {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                            }
                                            MyTripsRunningActivity.this.runOnUiThread(new Runnable() {
                                                // 在这里调用UI线程
                                                @Override
                                                public void run() {
                                                    sendBle(ControlCmd.CONTROL_CLOSE_DOOR_OUTAGE.getCmd(), control, MsgSendType.MSG_CONTROL);
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            });
                        }
                    } else {
                        ToastUtil.toastShow(mContext, message);
                    }
                }

                @Override
                public void onNetworkError(String message) {
                    ToastUtil.toastShow(mContext, message);
                }
            });
        }
    }

    private void whistleSearch() {
        // Server-only request; every outcome just shows the server message.
        MineApi.whistleSearch(mContext, vehicleId + "", new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);

            }

            @Override
            public void onFailure(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    private void openDoor() {
        boolean isVehiclefeedback = false;
        //车况检查
        List<HomeEntity.ContentBean.VehicleconditionFeedbacksBean> vehicleconditionFeedbacks = Hawk.get("vehicleconditionFeedbacks");
        // Before unlocking, the stored rules are searched for an entry that matches this order's
        // service type and has vehicle feedback set to "1".
        if (vehicleconditionFeedbacks != null && vehicleconditionFeedbacks.size() != 0) {
            //车辆反馈
            for (int i = 0; i < vehicleconditionFeedbacks.size(); i++) {
                String serviceType = mEntity.getContent().getServiceType();
                String mServiceType = vehicleconditionFeedbacks.get(i).getServiceType();
                String vehiclefeedback = vehicleconditionFeedbacks.get(i).getVehicleFeedback();
                if (serviceType.equals(mServiceType) && "1".equals(vehiclefeedback)) {
                    isVehiclefeedback = true;
                    break;
                }
            }
        }
        // The pre-use condition form replaces unlocking only when a rule matches, the order has
        // neither isVehiclefeedback nor isUsecar, and the local preference isVehiclefeedback is
        // false; if any of these is true, unlocking goes ahead.
        if (isVehiclefeedback && !mEntity.getContent().isVehiclefeedback() && !mEntity.getContent().isUsecar() && !SharedPreferencesUtil.getBoolean("isVehiclefeedback", false)) {    //未填写用车前车况反馈
            Intent intent = new Intent(this, UseCarFeedbackActivity.class);
            intent.putExtra("vehicleId", vehicleId + "");
            intent.putExtra("orderId", orderId + "");
            startActivity(intent);
        } else {
            if (!CommonUtils.isOpenGPS(mContext)) {
                ToastUtil.toastShow(mContext, R.string.local_service_tip);
            } else {
                // Unlocking goes to the server first; on success the opened state is recorded
                // through AccountConfig, and returnCarAgo later reads AccountConfig.isHasOpenDoor.
                MineApi.openDoorUsual(mContext, vehicleId + "", ZXApplication.nowLatitude + "", ZXApplication.nowLongitude + "", orderId, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        ToastUtil.toastShow(mContext, message);
                        AccountConfig.setIsOpenDoor(true);
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        // Code 5 switches to Bluetooth. Unlike locking, this is a single
                        // CONTROL_OPEN_DOOR_POWER command, and only openDoorSuccess acts on the
                        // result.
                        if (code == 5) {
                            BleEntity entity = (BleEntity) data;
                            idc = entity.getContent().getIdc();
                            control = entity.getContent().getPassword();
                            if (!isConnBle) {
                                progressDialog.setMessage("请稍后...");
                                initPeriodScanCallBack(new ConnCallBack() {
                                    @Override
                                    public void connSuccess() {
                                        isConnBle = true;
                                        progressDialog.show();
                                        sendBleWithCallback(ControlCmd.CONTROL_OPEN_DOOR_POWER.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
                                            @Override
                                            public void outageSuccess() {
                                            }

                                            @Override
                                            public void openDoorSuccess() {
                                                progressDialog.dismiss();
                                                // The Bluetooth path also records the opened state,
                                                // then reports to the server through commonCallback
                                                // with "1"; the outcome is ignored.
                                                AccountConfig.setIsOpenDoor(true);
                                                BleApi.commonCallback(mContext, vehicleId + "", "1", orderId, new BaseApi.RequestCallBack() {
                                                    @Override
                                                    public void onSuccess(int code, String message, Object data) {
                                                    }

                                                    @Override
                                                    public void onFailure(int code, String message, Object data) {
                                                    }

                                                    @Override
                                                    public void onNetworkError(String message) {
                                                    }
                                                });
                                            }

                                            @Override
                                            public void closeDoorSuccess() {
                                            }
                                        });
                                    }
                                });
                                openBle();
                                checkBluetoothPermission();
                            } else {
                                // Already connected: the open command is sent without scanning.
                                progressDialog.show();
                                sendBleWithCallback(ControlCmd.CONTROL_OPEN_DOOR_POWER.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
                                    @Override
                                    public void openDoorSuccess() {
                                        progressDialog.dismiss();
                                        AccountConfig.setIsOpenDoor(true);
                                        BleApi.commonCallback(mContext, vehicleId + "", "1", orderId, new BaseApi.RequestCallBack() {
                                            @Override
                                            public void onSuccess(int code, String message, Object data) {
                                            }

                                            @Override
                                            public void onFailure(int code, String message, Object data) {
                                            }

                                            @Override
                                            public void onNetworkError(String message) {
                                            }
                                        });
                                    }

                                    @Override
                                    public void closeDoorSuccess() {
                                    }

                                    @Override
                                    public void outageSuccess() {
                                    }

                                });
                            }
                        } else {
                            ToastUtil.toastShow(mContext, message);
                        }
                    }

                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.toastShow(mContext, message);
                    }
                });
            }
        }
    }

    private void lockCarWarming(String time) {
        // Sends the order, its current return point and the picked option to confirmChange.
        MineApi.confirmChange(mContext, orderId, mEntity.getContent().getReturnDotId() + "", time, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                // Reloading refreshes parkingStatus and the lock times, which also restarts the
                // countdown.
                initData();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    private void chooseMore() {
        // The dialog is created once; colours and the click listener are applied again on each
        // call.
        if (moreDialog == null) {
            moreDialog = new DialogiOS(mContext).setTitles(moreTitles);

        }
        // Colours follow the order of moreTitles: blue for the find-car item, red for the
        // return-point item.
        moreTitlesColre = Arrays.asList(getResources().getColor(R.color.txt_ios_dialog_blue), getResources().getColor(R.color.txt_ios_dialog_red));
        moreDialog.setColors(moreTitlesColre);
        moreDialog.setCancelColors(getResources().getColor(R.color.txt_ios_dialog_blue));
        moreDialog.setTextSize(20).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String title) {
                // pos is the index into moreTitles, which matches the cases in getCarPosition.
                getCarPosition(pos);
            }
        }).show();
    }

    /**
     * These activity-level ControlCallBack methods are empty; each door command passes its own
     * anonymous callback instead.
     */
    @Override
    public void closeDoorSuccess() {

    }

    @Override
    public void outageSuccess() {

    }

    @Override
    public void openDoorSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE_SELECT_RETURN_POINT is handled; other codes, including
        // the request code 0 used for location settings, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_RETURN_POINT) {    //更换还车网点
            // A missing code extra defaults to 0, which takes the reload branch.
            int code = data.getIntExtra("code", 0);
            // Code 4 refreshes home fragments, sets RESULT_OK, opens the finished-trip screen and
            // closes this one.
            if (code == 4) {    //状态为4 跳转已完成
                HomeActivity.refreshAllFragment();
                setResult(Activity.RESULT_OK);
                Intent intent = new Intent(mContext, MyTripsFinishedActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                finish();
            } else {
                // Any other code shows the loading state and reloads the order so the new return
                // point and parking status appear.
                mLoadingAndRetryManager.showLoading();
                initData();
            }
        }
    }

    public void onConstellationPicker() {
        OptionPicker picker = new OptionPicker(this, type_menu);
        // Cycling is disabled, so the wheel stops at "0.5" and "6" instead of wrapping around.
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
        config.setRatio(1f / 8f);
        picker.setDividerConfig(config);
        picker.setBackgroundColor(0xFFFFFFFF);
        // The picker starts at index 2, the option "2".
        picker.setSelectedIndex(2);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picked string goes unchanged to lockCarWarming, which sends it to the server
                // and reloads the order on success.
                lockCarWarming(item);
            }
        });
        picker.show();
    }
}
