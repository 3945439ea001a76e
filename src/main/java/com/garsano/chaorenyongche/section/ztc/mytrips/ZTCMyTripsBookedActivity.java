/*
 * Shows the details of a booked trip whose id arrives in the intent as "orderId", and counts down
 * to the moment billing starts. Each resume checks location services, reloads the order detail and
 * restarts the countdown from server timestamps; each pause stops the timer. When the countdown
 * ends, when the door-open request succeeds, or when the cancel screen returns RESULT_OK, the
 * screen refreshes the home fragments, sets RESULT_OK and finishes; the first two also open
 * ZTCMyTripsRunningActivity with the same order id. Navigation, the vehicle whistle, fault
 * reporting, the pickup-point photo, the service call and cancellation are all started from click
 * handlers on this screen.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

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
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.PickCarPositionActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.SingleRouteCalculateActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 已预约行程的详情
 */
public class ZTCMyTripsBookedActivity extends BleBaseActivity implements View.OnClickListener, BleBaseActivity.ControlCallBack {

    /**
     * Request code for the cancel-order screen; onActivityResult reacts only to this code combined
     * with RESULT_OK, so results for any other code are ignored.
     */
    private final static int REQUEST_CODE_FINISH = 1000;
    private TextView mTvCountDown;
    private TextView mTvCarname;
    private TextView mTvCarnum;
    private TextView mTvCarnumContent;
    private TextView mTvDrivingDistance;
    private TextView mTvDrivingDistanceContent;
    private TextView mTvCarsit;
    private TextView mTvCarsitContent;
    private TextView mTvGetCarPosition;
    private ImageView mIvGetCarPosition;
    private TextView mTvReturnCarPosition;
    private TextView mTvOrderNum;
    private NoScrollListView mListOperationRecord;
    private ImageView mIvOpenCardoor;
    private TextView mTvMarkVoice;
    private TextView mTvRepair;
    private DragImageView mIvNavigation;
    private TextView mTvTcInclude;
    private TextView mTvTcOut;
    /**
     * Pickup coordinates, written by both initData and getCarPosition; getCarPosition overwrites
     * them with freshly fetched values just before it starts navigation.
     */
    private double endLongitude;
    private double endLatitude;
    private ScrollView scrollView;
    private GeneralDialog dialog;
    private GeneralDialog dialog2;
    private CommonAdapter<OperationRecordEntity> adapter;
    /**
     * The same list instance is handed to the adapter in initView, so initData clears and refills
     * it in place and then calls notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<OperationRecordEntity> mData = new ArrayList<>();
    public LoadingAndRetryManager mLoadingAndRetryManager;
    private String orderId;
    /**
     * Holds the running countdown so that onPause and onDestroy can remove its callback; it stays
     * null until the first successful detail load.
     */
    private CountDownUtil countDownV;
    private Context mContext;
    private GeneralDialog2 dialogGPS;
    /**
     * Menu order matters: index 0 opens the service-call dialog and index 1 opens cancellation in
     * chooseMore, and the colour list there is matched to the entries by the same index.
     */
    private List<String> moreTitles = Arrays.asList("联系客服", "取消订单");
    private DialogiOS moreDialog;
    private List<Integer> moreTitlesColre;
    /**
     * Photo of the pickup point from the last detail load; it stays null until that load succeeds,
     * and the photo click checks it for null or empty first.
     */
    private String takeDotPicture;
    /**
     * Vehicle id from the last successful detail load, sent as a string by the whistle request.
     */
    private int vehicleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_booked_ztc);

        mContext = this;
        // Every request and every follow-up screen on this page uses this id, and nothing checks
        // whether the extra is present.
        orderId = getIntent().getStringExtra("orderId");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so if location is still off after returning from settings,
        // the prompt appears again; initData then reloads the order and restarts the countdown
        // with a freshly computed remaining time.
        isOpenGPS();
        initData();
    }

    private void isOpenGPS() {
        //判断GPS是否开启
        boolean isOpen = CommonUtils.isOpenGPS(mContext);
        if (!isOpen) {
            // The dialog is created once and reused, but its content, button and click handler are
            // set again on every call.
            if (dialogGPS == null) {
                dialogGPS = new GeneralDialog2(mContext);
            }
            dialogGPS.setContent("请开启位置服务并允许\n潮人用车定位权限");
            dialogGPS.setTitleVisible(View.GONE);
            dialogGPS.setCancel(false);
            dialogGPS.sure(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0 has no case in onActivityResult; the location state is
                    // checked again by isOpenGPS when the screen resumes.
                    startActivityForResult(intent, 0);

                    dialogGPS.dismiss();
                }
            });
            dialogGPS.setOneButton2("去设置");
            dialogGPS.setImageview(R.drawable.ic_photo9);
            dialogGPS.showDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();        //定时器停止
        // Stopping the timer here is safe because onResume recomputes the remaining seconds from
        // the server's current time, not from the last tick.
        if (countDownV != null) {
            countDownV.removeCallBack();
        }
    }

    /**
     * 倒计时
     *
     * @param second
     */
    private void startCountDown(long second) {
        countDownV = CountDownUtil.getInstance();
        countDownV.setCountDownText("", "后，开始计费");
        // TimeUnit.SECONDS.toSeconds returns the same number it is given, so the argument passes
        // through unchanged; the empty prefix and the "后，开始计费" suffix are put around the remaining
        // time in mTvCountDown.
        countDownV.startCountingDown2(mTvCountDown, TimeUnit.SECONDS.toSeconds(second), new CountDownUtil.OnCountDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRun(long count) {
            }

            @Override
            public void onFinish() {
                // When the countdown reaches zero, the screen takes the same step as a successful
                // door opening: it refreshes the home fragments, reports RESULT_OK to the caller,
                // opens the running-trip screen for the same order and closes itself.
                Intent intent = new Intent(mContext, ZTCMyTripsRunningActivity.class);
                intent.putExtra("orderId", orderId);
                HomeActivity.refreshAllFragment();
                setResult(Activity.RESULT_OK);
                startActivity(intent);
                finish();
            }
        });
    }

    private void getCarPosition() {
        // The order detail is fetched again, using the variant with a loading indicator, so that
        // navigation targets the server's current pickup coordinates and not the ones cached from
        // initData.
        MineApi.orderDetailHasLoading(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String content, Object data) {
                MyTripsDetailsEntity entity = (MyTripsDetailsEntity) data;
                endLongitude = entity.getContent().getTakeLongitude();
                endLatitude = entity.getContent().getTakeLatitude();

                //已安装高德地图时用其规划路线
                if (GaoDeMapUtils.isInstallByRead("com.autonavi.minimap")) {
                    GaoDeMapUtils.goToRoutePlanActivity(mContext, "潮人用车", null, null, null, null, null, null, endLatitude + "", endLongitude + "", "0", "2");
                } else {
                    //直接导航，不需要下载高德地图
                    Intent intent = new Intent(mContext, SingleRouteCalculateActivity.class);
                    intent.putExtra("intentType", 2);
                    intent.putExtra("endLongitude", endLongitude);
                    intent.putExtra("endLatitude", endLatitude);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                ToastUtil.toastShow(mContext, msg);
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(mContext, msg);
            }
        });
    }

    private void initData() {
        // The loading view needs mLoadingAndRetryManager, which initView creates in onCreate;
        // onCreate always runs before onResume, so the manager exists by the time this is called.
        mLoadingAndRetryManager.showLoading();
        MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String msg, Object data) {
                mLoadingAndRetryManager.showContent();

                MyTripsDetailsEntity entity = (MyTripsDetailsEntity) data;
                vehicleId = entity.getContent().getVehicleId();
                endLongitude = entity.getContent().getTakeLongitude();
                endLatitude = entity.getContent().getTakeLatitude();
                mTvCarname.setText(entity.getContent().getBrandName() + " " + entity.getContent().getTypeName());
                mTvCarnum.setText(entity.getContent().getPlateNumber());
                // Endurance is formatted with StringUtils.save2Money and "公里" is appended; the
                // seat text joins seating and construction with a slash.
                mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance()) + "公里");
                mTvCarsit.setText(entity.getContent().getSeating() + "/" + entity.getContent().getConstruction());
                mTvGetCarPosition.setText(entity.getContent().getTakeDotName());
                mTvReturnCarPosition.setText(entity.getContent().getReturnDotName());
                mTvOrderNum.setText(entity.getContent().getOrderNo());
                // The package line joins the package price, the included distance and the included
                // minutes, each formatted with StringUtils.saveIntMoney.
                mTvTcInclude.setText(StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getInMile()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getInMinute()) + "分钟");
                mTvTcOut.setText("超出计费\u00a5" + StringUtils.save2Money(entity.getContent().getMilePriceOutPackage()) + "/公里+" + StringUtils.save2Money(entity.getContent().getMinutePriceOutPackage()) + "/分钟");
                // A zero through-preset time selects the plain booked state, which shows a single
                // record and counts down from the preset time; any other value selects the
                // executed-reservation state, which shows four records and counts down to the
                // reservation start time.
                if (entity.getContent().getThroughPresetTime() == 0) {
                    //已预定
                    mData.clear();
                    mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(entity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    adapter.notifyDataSetChanged();
                    // Elapsed milliseconds are divided by 1000 and subtracted from 901; for
                    // example, if nowTime is 300000 greater than presetTime, the elapsed time is
                    // 300 seconds and the countdown starts at 601 seconds.
                    startCountDown(901 - (entity.getContent().getNowTime() - entity.getContent().getPresetTime()) / 1000);
                } else {
                    //以执行预约
                    mData.clear();
                    // These four records are added in a fixed order, and the adapter highlights
                    // whichever record is last, here "车辆上线".
                    mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(entity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(entity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约成功", TimeUtils.timeFormat(entity.getContent().getThroughPresetSuccessTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("车辆上线", TimeUtils.timeFormat(entity.getContent().getThroughAssignTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    adapter.notifyDataSetChanged();
                    // Remaining milliseconds until the reservation start are divided by 1000 with
                    // truncation and increased by 1; for example, a start 120500 ms after nowTime
                    // gives 120 + 1 = 121 seconds.
                    startCountDown(1 + (entity.getContent().getThroughBespeakStartTime() - entity.getContent().getNowTime()) / 1000);
                }
                // Filling the text views and the list can change the scroll position, so the view
                // is reset to the top after every reload.
                scrollView.smoothScrollTo(0, 0);
                takeDotPicture = entity.getContent().getTakeDotPicture();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                ToastUtil.toastShow(mContext, msg);
                // Besides the toast, the failure and network-error paths call MyNetworkErrorUtils,
                // and neither path hides the loading view through the manager here.
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(mContext, msg);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    private void initDialog() {
        // The door dialog is built once in initView; location services are checked again each time
        // its confirm button is pressed, because they may have been switched off after the screen
        // opened.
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
                boolean isOpen = CommonUtils.isOpenGPS(mContext);
                if (!isOpen) {
                    ToastUtil.toastShow(mContext, R.string.local_service_tip);
                } else {
                    // The door request sends the order id together with the current position held
                    // in ZXApplication's static latitude and longitude, turned into strings.
                    ZTCHomeApi.openDoor(mContext, orderId, ZXApplication.nowLatitude + "", ZXApplication.nowLongitude + "", new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String msg, Object data) {
                            Intent intent = new Intent(mContext, ZTCMyTripsRunningActivity.class);
                            intent.putExtra("orderId", orderId);
                            HomeActivity.refreshAllFragment();
                            setResult(Activity.RESULT_OK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            ToastUtil.toastShow(mContext, msg);
                        }

                        @Override
                        public void onNetworkError(String msg) {
                            ToastUtil.toastShow(mContext, msg);
                        }
                    });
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

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("行程详情");
        ImageView ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_more);
        ivRight.setOnClickListener(this);
        ivRight.setVisibility(View.VISIBLE);

        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.colorPrimary);// 通知栏所需颜色
    }

    private void initView() {
        initToolbar();
        // Both dialogs are built before the views are looked up; the service dialog's content
        // captures the stored "serviceTel" value at this moment, so a later change to it is not
        // shown until the screen is recreated.
        initDialog();
        initDialog2();

        // Created here in onCreate so that it already exists when onResume calls initData.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mTvCarname = (TextView) findViewById(R.id.tv_carname);
        mTvCarnum = (TextView) findViewById(R.id.tv_carnum);
        mTvCarnumContent = (TextView) findViewById(R.id.tv_carnum_content);
        mTvDrivingDistance = (TextView) findViewById(R.id.tv_drivingDistance);
        mTvDrivingDistanceContent = (TextView) findViewById(R.id.tv_drivingDistance_content);
        mTvCarsit = (TextView) findViewById(R.id.tv_carsit);
        mTvCarsitContent = (TextView) findViewById(R.id.tv_carsit_content);
        mTvGetCarPosition = (TextView) findViewById(R.id.tv_get_car_position);
        mIvGetCarPosition = (ImageView) findViewById(R.id.iv_get_car_position);
        mIvGetCarPosition.setOnClickListener(this);
        mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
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
        // The adapter reads the shared mData list; convert colours the status text of the last row
        // with bg_button and every other row with txt_999999.
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder helper, OperationRecordEntity item, int position) {
                // With the four executed-reservation records, only position 3 meets position + 1
                // == 4 and gets the highlight; with the single booked record, position 0 is
                // highlighted.
                if (position + 1 == mData.size()) {
                    helper.setTextColorRes(R.id.tv_status, R.color.bg_button);
                } else {
                    helper.setTextColorRes(R.id.tv_status, R.color.txt_999999);
                }
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_status, item.getStatusName());
            }
        };
        mListOperationRecord.setAdapter(adapter);

        mTvTcInclude = (TextView) findViewById(R.id.tv_tc_include_now);
        mTvTcOut = (TextView) findViewById(R.id.tv_tc_out_now);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_open_cardoor:
                dialog.showDialog();
                break;
            case R.id.iv_navigation:
                getCarPosition();
                break;
            case R.id.ivRight:
                chooseMore();
                break;
            case R.id.tv_mark_voice:
                // The whistle request uses vehicleId as stored by the last successful initData,
                // and the server's message is shown as a toast in every outcome.
                MineApi.whistleSearch(mContext, vehicleId + "", new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String content, Object data) {
                        ToastUtil.toastShow(mContext, content);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object data) {
                        ToastUtil.toastShow(mContext, msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.toastShow(mContext, msg);
                    }
                });
                break;
            case R.id.tv_repair:
                intent = new Intent(mContext, ZTCFaultReportingActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.iv_get_car_position:
                // A null or empty photo value shows a toast instead of opening the photo screen.
                if (TextUtils.isEmpty(takeDotPicture)) {
                    ToastUtil.toastShow(mContext, "该网点暂未提供相关照片");
                } else {
                    intent = new Intent(mContext, PickCarPositionActivity.class);
                    intent.putExtra("takeDotPicture", takeDotPicture);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    //联系客服
    private void initDialog2() {
        dialog2 = new GeneralDialog(ZTCMyTripsBookedActivity.this);
        // Only the displayed number is fixed at creation; the call button reads "serviceTel" again
        // from SharedPreferencesUtil when it is pressed.
        dialog2.setContent("客服电话  " + SharedPreferencesUtil.getString("serviceTel", ""));
        dialog2.setTitleVisible(View.GONE);
        dialog2.setSureText("呼叫");
        dialog2.setCancelText("取消");
        dialog2.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials the number at once, without showing it in the dialer first.
                Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedPreferencesUtil.getString("serviceTel", "")));
                startActivity(intent1);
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

    private void chooseMore() {
        // The menu dialog is created only on the first click; its colours, text size and item
        // listener are applied again on every click.
        if (moreDialog == null) {
            moreDialog = new DialogiOS(mContext).setTitles(moreTitles);
        }
        //适配器前两个的颜色
        moreTitlesColre = Arrays.asList(getResources().getColor(R.color.txt_ios_dialog_blue),
                getResources().getColor(R.color.txt_ios_dialog_red));
        moreDialog.setColors(moreTitlesColre);
        moreDialog.setCancelColors(getResources().getColor(R.color.txt_ios_dialog_blue));
        moreDialog.setTextSize(20).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                Intent intent;
                // Positions follow the order of moreTitles: 0 opens the service-call dialog and 1
                // opens the cancel screen for a result, which onActivityResult then handles.
                switch (position) {
                    case 0:
                        dialog2.showDialog();
                        break;
                    case 1:
                        intent = new Intent(mContext, ZTCCancelOrderActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivityForResult(intent, REQUEST_CODE_FINISH);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown callback is removed here as well as in onPause, so no callback can reach a
        // destroyed screen.
        if (countDownV != null) {
            countDownV.removeCallBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed cancellation closes this screen; the home fragments are refreshed and
        // RESULT_OK is passed back so the caller also learns that the order changed.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CODE_FINISH)) {
            HomeActivity.refreshAllFragment();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void openDoorSuccess() {

    }

    @Override
    public void closeDoorSuccess() {

    }

    @Override
    public void outageSuccess() {

    }
}
