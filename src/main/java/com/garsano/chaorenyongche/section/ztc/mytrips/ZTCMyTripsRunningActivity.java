/*
 * Shows a trip that is in progress for the order named by the "orderId" intent extra. initData
 * fetches the order detail, fills the car, package and station views and the operation-record
 * list, then starts a running-time counter; each tick of that counter polls real-time mileage into
 * the running tip. Locking and unlocking go to the server first. When the server replies with code
 * 5, the reply's BleEntity supplies idc and the control password, and the command is sent over
 * Bluetooth instead, connecting first while isConnBle is false. Returning the car or changing the
 * return station either moves on to the unpaid or finished trip screen, after setting RESULT_OK
 * and refreshing home, or reloads the trip through initData.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollListView;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.general.widget.imageview.DragImageView;
import com.garsano.chaorenyongche.other.baseble.enmu.ControlCmd;
import com.garsano.chaorenyongche.other.baseble.enmu.MsgSendType;
import com.garsano.chaorenyongche.section.api.BleApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.ReturnCarPositionActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.BleEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.RealTimeDataEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.SingleRouteCalculateActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements ControlCallBack with empty methods; the Bluetooth results that matter are handled by
 * the separate ControlCallBack objects passed to each sendBleWithCallback call in onClick.
 */
public class ZTCMyTripsRunningActivity extends BleBaseActivity implements View.OnClickListener, BleBaseActivity.ControlCallBack {

	/**
	 * Set to this activity in onCreate before initView, because the dialogs, adapter and API calls
	 * built there all use it.
	 */
	private Context mContext;
	private View mZhanweiView;
	
	/**
	 * Switched to loading before each detail request and back to content only when initData gets a
	 * successful reply.
	 */
	public LoadingAndRetryManager mLoadingAndRetryManager;
	
	private ScrollView scrollView;
	
	private TextView mTvCarname;
	private TextView mTvCarnum;
	private TextView mTvCarnumContent;
	private TextView mTvDrivingDistance;
	private TextView mTvDrivingDistanceContent;
	private TextView mTvCarsit;
	private TextView mTvCarsitContent;
	private TextView mTvGetCarPosition;
	private TextView mTvReturnCarPosition;
	private ImageView mIvChangeReturnCarPosition;
	private ImageView mIvReturnCarPosition;
	private TextView mTvTcInclude;
	private TextView mTvTcOut;
	private TextView mTvOrderNum;
	private NoScrollListView mListOperationRecord;
	
	/**
	 * Backs the operation-record adapter; initData clears and refills it on every load, so a
	 * reload never duplicates entries.
	 */
	private List<OperationRecordEntity> mData = new ArrayList<>();
	private CommonAdapter<OperationRecordEntity> adapter;
	
	private ImageView mIvReturnCar;
	private DragImageView mIvNavigation;
	private TextView mTvLockDoor;
	private TextView mTvOpenDoor;
	private TextView mTvRunningTip;
	
	private RelativeLayout mLayoutControl;
	
	private GeneralDialog dialog;
	private String orderId;
	/**
	 * At most one counter is live: startCountingUseTime removes the old one before creating a new
	 * one, and onDestroy removes the last.
	 */
	private CountDownUtil countDownV;
	/**
	 * Stays 0 until the first detail reply arrives; the door, Bluetooth report and whistle calls
	 * all send it as a string.
	 */
	private int vehicleId;
	private double milesPrice;
	private double minutePrice;
	
	/**
	 * Latest real-time reply, overwritten on every counter tick.
	 */
	private RealTimeDataEntity entity;
	/**
	 * Created on first need and reused, so repeated onResume checks do not stack new dialogs.
	 */
	private GeneralDialog2 dialogGPS;
	
	private int takeDotId;//取车网点ID
	/**
	 * Shown only when a return attempt fails with code 8; its text comes from that failure
	 * message.
	 */
	private GeneralDialog dialog2;
	/**
	 * Shared by both routes into ZTCChangeReturnPointActivity, so onActivityResult handles them in
	 * one case.
	 */
	private static final int REQUEST_CODE_SELECT_RETURN_POINT = 1001;
	/**
	 * May be null or empty, in which case the station-photo click only shows a toast.
	 */
	private String returnDotPicture;//还车网点图片
	
	/**
	 * The end coordinates come from the return station and the car coordinates from the take
	 * station; initData and getCarPosition both refresh all four.
	 */
	private double endLongitude;
	private double endLatitude;
	private double carLongitude;
	private double carLatitude;
	
	/**
	 * Built once; the order of moreTitles fixes the positions getCarPosition receives, 0 for
	 * finding the car and 1 for the return station.
	 */
	private DialogiOS moreDialog;
	private List<String> moreTitles = Arrays.asList("导航寻车", "导航至还车网点");
	private List<Integer> moreTitlesColre;
	/**
	 * Set true only inside a connSuccess callback; after that, door commands skip the scan and
	 * send straight away.
	 */
	private boolean isConnBle = false;//是否连接手机蓝牙
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// orderId must be read before initView and initData, and initView must run first because
		// the detail callback writes into its views and adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_trips_running_ztc);
		orderId = getIntent().getStringExtra("orderId");
		mContext = this;
		initView();
		initData();
	}
	
	/**
	 * useTime is the number of seconds already elapsed; initData passes the server's
	 * now-minus-start gap divided by 1000. Any older counter is removed first, so a reload after a
	 * station change does not leave two counters polling together.
	 */
	private void startCountingUseTime(long useTime){
		if(countDownV != null){
			countDownV.removeCallBack();
			countDownV = null;
		}
		countDownV = new CountDownUtil();
		
		countDownV.setTimesSecond(5);
		
		
		countDownV.startCountingUseTime(mTvRunningTip, useTime, new CountDownUtil.OnCountDownListener() {
			
			@Override
			public void onStart() {
				// Placeholder text with zero mileage until the first real-time reply replaces the
				// suffix.
				countDownV.setCountDownText("已用时", "，行驶里程0.00，计费中…");
			}
			
			@Override
			public void onRun(long surplus) {
				
				// Each tick sends one realTimeData request. On success it updates the
				// remaining-range view and the mileage in the suffix. Failures are ignored, so the
				// tip keeps its last values.
				MineApi.realTimeData(mContext, orderId, new BaseApi.RequestCallBack() {
					
					@Override
					public void onSuccess(int code, String msg, Object data) {
						entity = (RealTimeDataEntity)data;
						// Writes the same view initData fills, so the range shown tracks the live
						// value while the trip runs.
						mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance()) + "公里");
						countDownV.setCountDownText("已用时", "，行驶里程" + StringUtils.save2Money(entity.getContent().getMiles()) + "，计费中…");
					}
					
					@Override
					public void onFailure(int code, String msg, Object data) {
					}
					
					@Override
					public void onNetworkError(String msg) {
					}
				});
			}
			
			@Override
			public void onFinish() {
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countDownV!= null){
			countDownV.removeCallBack();
			countDownV = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isOpenGPS();
	}
	
	/**
	 * Does nothing when location is on. Otherwise it shows a non-cancelable dialog whose single
	 * button opens the system location settings.
	 */
	private void isOpenGPS() {
		if (!CommonUtils.isOpenGPS(mContext)) {
			if (dialogGPS == null) {
				dialogGPS = new GeneralDialog2(mContext);
			}
			dialogGPS.setContent("请开启位置服务并允许\n示例出行定位权限");
			dialogGPS.setTitleVisible(View.GONE);
			dialogGPS.setCancel(false);
			dialogGPS.sure(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// Request code 0 is not matched in onActivityResult; the check in onResume
					// covers the return from settings.
					startActivityForResult(intent, 0); 
					dialogGPS.dismiss();
				}
			});
			dialogGPS.setOneButton2("去设置");
			dialogGPS.setImageview(R.drawable.ic_photo9);
			dialogGPS.showDialog();
		}
	}
	
	/**
	 * Fetches the order detail again instead of reusing the stored fields, so a return station
	 * changed meanwhile is honoured. Position 0 routes to the take-station coordinates and 1 to
	 * the return-station coordinates. An installed external navigation app is used when
	 * isInstallByRead finds it; otherwise the in-app SingleRouteCalculateActivity is used.
	 */
	private void getCarPosition(final int position) {
		MineApi.orderDetailHasLoading(mContext, orderId, new BaseApi.RequestCallBack() {
			
			@Override
			public void onSuccess(int code, String msg, Object data) {
				MyTripsDetailsEntity entity = (MyTripsDetailsEntity) data;
				
				endLongitude = entity.getContent().getReturnLongitude();
				endLatitude = entity.getContent().getReturnLatitude();
				carLongitude = entity.getContent().getTakeLongitude();
				carLatitude = entity.getContent().getTakeLatitude();
				
				switch (position) {
				case 0://导航寻车
					if (GaoDeMapUtils.isInstallByRead("com.autonavi.minimap")) {
						// Coordinates are passed as strings built by concatenation, latitude
						// before longitude.
						GaoDeMapUtils.goToRoutePlanActivity(mContext, "示例出行", null, null, null, null, null, null, carLatitude+"", carLongitude+"", "0", "2");
					} else {
						Intent intent = new Intent(mContext,SingleRouteCalculateActivity.class);
						// Only the find-the-car route sets intentType 2; the return-station route
						// leaves it unset.
						intent.putExtra("intentType", 2);
						intent.putExtra("endLongitude", carLongitude);
						intent.putExtra("endLatitude", carLatitude);
						startActivity(intent);
					}
					break;
				case 1://导航至还车网点
					if (GaoDeMapUtils.isInstallByRead("com.autonavi.minimap")) {
						GaoDeMapUtils.goToRoutePlanActivity(mContext, "示例出行", null, null, null, null, null, null, endLatitude+"", endLongitude+"", "0", "0");
					} else {
						Intent intent = new Intent(mContext,SingleRouteCalculateActivity.class);
						intent.putExtra("endLongitude", endLongitude);
						intent.putExtra("endLatitude", endLatitude);
						startActivity(intent);
					}
					
					break;

				default:
					break;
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
	
	/**
	 * Called from onCreate and again after a return-point change that did not end the order. On
	 * success it fills every view and restarts the counter. On failure or network error it toasts
	 * the message and hands off to MyNetworkErrorUtils.
	 */
	private void initData(){
		mLoadingAndRetryManager.showLoading();
		MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {
			
			@Override
			public void onSuccess(int code, String msg, Object data) {
				mLoadingAndRetryManager.showContent();
				MyTripsDetailsEntity entity = (MyTripsDetailsEntity)data;
				vehicleId = entity.getContent().getVehicleId();
				takeDotId = entity.getContent().getTakeDotId();
				
				endLongitude = entity.getContent().getReturnLongitude();
				endLatitude = entity.getContent().getReturnLatitude();
				carLongitude = entity.getContent().getTakeLongitude();
				carLatitude = entity.getContent().getTakeLatitude();
				
				mTvCarname.setText(entity.getContent().getBrandName() + " " + entity.getContent().getTypeName());
				mTvCarnum.setText(entity.getContent().getPlateNumber());
				mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance()) + "公里");
				mTvCarsit.setText(entity.getContent().getSeating() + "/" + entity.getContent().getConstruction());
				milesPrice = entity.getContent().getMilesPrice();
				minutePrice = entity.getContent().getMinutePrice();
				mTvGetCarPosition.setText(entity.getContent().getTakeDotName());
				mTvReturnCarPosition.setText(entity.getContent().getReturnDotName());
				mTvOrderNum.setText(entity.getContent().getOrderNo());
				mTvTcInclude.setText(StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getInMile()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getInMinute()) + "分钟");
				mTvTcOut.setText("超出计费¥" + StringUtils.save2Money(entity.getContent().getMilePriceOutPackage()) + "/公里+" + StringUtils.save2Money(entity.getContent().getMinutePriceOutPackage()) + "/分钟");
				
				// A zero through-preset time gives a two-entry record list (booked, started). Any
				// other value gives five entries, from through-preset to started, each formatted
				// with the same pattern.
				if (entity.getContent().getThroughPresetTime()==0) {
					mData.clear();
					mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(entity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
					mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
					adapter.notifyDataSetChanged();
				} else {
					mData.clear();
					mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(entity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
					mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(entity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
					mData.add(new OperationRecordEntity("预订成功", TimeUtils.timeFormat(entity.getContent().getThroughPresetSuccessTime(), "yyyy年MM月dd日 HH:mm:ss")));
					mData.add(new OperationRecordEntity("车辆上线", TimeUtils.timeFormat(entity.getContent().getThroughAssignTime(), "yyyy年MM月dd日 HH:mm:ss")));
					mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
					adapter.notifyDataSetChanged();
				}
				// Scrolls back to the top once the list has been refilled and may have grown.
				scrollView.smoothScrollTo(0, 0);
				
				// Both times are in milliseconds; for example, nowTime 1,000,000 and startTime
				// 400,000 give 600 seconds already used.
				long usedTime = (entity.getContent().getNowTime() - entity.getContent().getStartTime()) / 1000;
				startCountingUseTime(usedTime);
				returnDotPicture = entity.getContent().getReturnDotPicture();
				// The change icon becomes visible only here, so takeDotId is already set before
				// the change screen can be opened.
				mIvChangeReturnCarPosition.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFailure(int code, String msg, Object data) {
				ToastUtil.toastShow(mContext, msg);
				MyNetworkErrorUtils.onFailure(mContext);
			}
			
			@Override
			public void onNetworkError(String msg) {
				ToastUtil.toastShow(mContext, msg);
				MyNetworkErrorUtils.networkError(mContext);
			}
		});
	}
	
	/**
	 * Confirmation before returning the car. The sure button starts returnCar and dismisses the
	 * dialog at once, without waiting for the reply.
	 */
	private void initDialog(){
		dialog = new GeneralDialog(mContext);
		dialog.setCancel(false);
		dialog.setContent("还车后订单将停止计费\n请确认您已到达还车网点并还车吗？");
		dialog.setTitleVisible(View.GONE);
		dialog.setSureText("确定");
		dialog.setCancelText("取消");
		dialog.sure(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ZTCHomeApi.returnCar(mContext, orderId, new BaseApi.RequestCallBack() {
					
					@Override
					public void onSuccess(int code, String msg, Object data) {
						Intent intent = new Intent(mContext, ZTCMyTripsUnpayActivity.class);
						intent.putExtra("orderId", orderId);
						
						HomeActivity.refreshAllFragment();
						// setResult comes before finish so the caller receives RESULT_OK, and
						// refreshAllFragment updates the home screen before the unpaid screen
						// opens.
						setResult(Activity.RESULT_OK);
						startActivity(intent);
						finish();
					}
					
					@Override
					public void onFailure(int code, String msg, Object data) {
						// Codes 4 and 9 are treated like success and go to the unpaid screen; only
						// code 4 also toasts the message. Code 8 offers a station change through
						// dialog2, and any other code just toasts.
						if (code == 4) {
							ToastUtil.toastShow(mContext, msg);
							setResult(Activity.RESULT_OK);
							Intent intent = new Intent(mContext, ZTCMyTripsUnpayActivity.class);
							HomeActivity.refreshAllFragment();
							intent.putExtra("orderId", orderId);
							startActivity(intent);
							finish();
						} else if (code == 9) {//车辆已经还车成功
							setResult(Activity.RESULT_OK);
							Intent intent = new Intent(mContext, ZTCMyTripsUnpayActivity.class);
							HomeActivity.refreshAllFragment();
							intent.putExtra("orderId", orderId);
							startActivity(intent);
							finish();
						} else if(code == 8) {//当前网点不是可还网点
							// dialog2 has no fixed text; the server message for code 8 is placed
							// in it right before it is shown.
							dialog2.setContent(msg);
							dialog2.showDialog();
						} else {
							ToastUtil.toastShow(mContext, msg);
						}
					}
					
					@Override
					public void onNetworkError(String msg) {
						ToastUtil.toastShow(mContext, msg);
					}
				});
				dialog.dismiss();
			}
		});
		dialog.cancel(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Built with empty content. Confirming opens the return-point change screen with the order and
	 * take station, so the result comes back through REQUEST_CODE_SELECT_RETURN_POINT.
	 */
	private void initDialog2() {//当前网点不是可还网点
		dialog2 = new GeneralDialog(mContext);
		dialog2.setCancel(false);
		dialog2.setContent("");
		dialog2.setTitleVisible(View.GONE);
		dialog2.setSureText("确定");
		dialog2.setCancelText("取消");
		dialog2.sure(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				HomeActivity.refreshAllFragment();
				setResult(Activity.RESULT_OK);
				Intent intent = new Intent(mContext, ZTCChangeReturnPointActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("takeDotId", takeDotId);
				startActivityForResult(intent, REQUEST_CODE_SELECT_RETURN_POINT);
				dialog2.dismiss();
			}
		});
		dialog2.cancel(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog2.dismiss();
			}
		});
	}

	/**
	 * The right-hand toolbar text acts as the whistle-search button, handled by the tvRight case
	 * in onClick. The status bar is tinted with the primary color.
	 */
	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setHomeAsUpIndicator(R.drawable.ic_back);
		actionbar.setDisplayHomeAsUpEnabled(true);
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setText("行程详情");
		TextView tvRight = (TextView) findViewById(R.id.tvRight);
		tvRight.setText("鸣笛寻车");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(this);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏设置
		tintManager.setStatusBarTintEnabled(true);
		// 设置一个颜色给系统栏
		tintManager.setStatusBarTintResource(R.color.colorPrimary);
	}
	
	/**
	 * Both dialogs are built before any click listener can use them. progressDialog, a field
	 * inherited from BleBaseActivity, is created here because the Bluetooth paths show and dismiss
	 * it.
	 */
	private void initView() {
		initToolbar();
		initDialog();
		initDialog2();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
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
		mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
		mIvChangeReturnCarPosition = (ImageView) findViewById(R.id.iv_change_return_car_position);
		mIvChangeReturnCarPosition.setOnClickListener(this);
		mIvReturnCarPosition = (ImageView) findViewById(R.id.iv_return_car_position);
		mIvReturnCarPosition.setOnClickListener(this);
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
		
		// Only the last row gets the bg_button color and the rest get grey. With five records,
		// position 4 matches position+1 == size and is highlighted.
		adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
			
			@Override
			public void convert(ViewHolder helper, OperationRecordEntity item, int position) {
				if (position+1 == mData.size()) {
					helper.setTextColorRes(R.id.tv_status, R.color.bg_button);
				} else {
					helper.setTextColorRes(R.id.tv_status, R.color.txt_999999);
				}
				helper.setText(R.id.tv_time, item.getTime());
				helper.setText(R.id.tv_status, item.getStatusName());
			}
			
		};
		
		mListOperationRecord.setAdapter(adapter);
		
		mZhanweiView = findViewById(R.id.zhanwei_view);
		mLayoutControl = (RelativeLayout) findViewById(R.id.layout_control);
		
		mTvTcInclude = (TextView) findViewById(R.id.tv_tc_include_now);
		mTvTcOut = (TextView) findViewById(R.id.tv_tc_out_now);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_running_tip: {
			Intent intent = new Intent(mContext, ZTCChargingInformationActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			break;
		}
		case R.id.iv_return_car:
			dialog.showDialog();
			break;
		case R.id.tv_lock_door://关门
			// The lock and unlock requests send ZXApplication's current latitude and longitude, so
			// location must be on before either is attempted.
			if (!CommonUtils.isOpenGPS(mContext)) {
				ToastUtil.toastShow(mContext, R.string.local_service_tip);
				return;
			}
			// On success the server message is shown. A failure with code 5 switches to the
			// Bluetooth path, and any other failure is only toasted.
			MineApi.closeDoorUsual(mContext, vehicleId+"", ZXApplication.nowLatitude+"", ZXApplication.nowLongitude+"", orderId, new BaseApi.RequestCallBack() {
				
				@Override
				public void onSuccess(int code, String msg, Object data) {
					ToastUtil.toastShow(mContext,msg);
				}
				
				@Override
				public void onFailure(int code, String msg, Object data) {
					if (code == 5) {
						BleEntity entity = (BleEntity) data;
						// idc and control are fields inherited from BleBaseActivity, and the
						// Bluetooth sends below use them.
						idc = entity.getContent().getIdc();
						control = entity.getContent().getPassword();
						// When not yet connected, the scan callback is registered first and then
						// openBle and checkBluetoothPermission start the connection; the command
						// goes out only from connSuccess.
						if(!isConnBle){//没连接上蓝牙
							progressDialog.setMessage("请稍后...");
							initPeriodScanCallBack(new ConnCallBack() {
								@Override
								public void connSuccess() {
									isConnBle = true;
									progressDialog.show();
									// Locking takes two steps: CONTROL_OUTAGE first, then on
									// outageSuccess a one-second wait before
									// CONTROL_CLOSE_DOOR_OUTAGE. closeDoorSuccess dismisses the
									// progress dialog and reports "0" to the server, ignoring the
									// reply.
									sendBleWithCallback(ControlCmd.CONTROL_OUTAGE.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
										
										@Override
										public void closeDoorSuccess() {
											progressDialog.dismiss();
											BleApi.commonCallback(mContext, vehicleId+"", "0", orderId, new BaseApi.RequestCallBack() {


												@Override
												public void onSuccess(int code, String msg, Object data) {
												}
												
												@Override
												public void onFailure(int code, String msg, Object data) {
												}
												
												@Override
												public void onNetworkError(String msg) {
												}
											});
										}
										
										@Override
										public void outageSuccess() {
											progressDialog.show();
											// The one-second sleep runs on a background thread so
											// the UI is not blocked, and the send is posted back
											// to the UI thread.
											new Thread(new Runnable() {
												
												@Override
												public void run() {
													try {
														Thread.sleep(1000);
													} catch (InterruptedException e) {
													}
													runOnUiThread(new Runnable() {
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
									});
								}
							});
							openBle();
							checkBluetoothPermission();
						} else {
							// Already connected, so the same two-step lock sequence runs without
							// scanning.
							progressDialog.show();
							sendBleWithCallback(ControlCmd.CONTROL_OUTAGE.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
								
								@Override
								public void closeDoorSuccess() {
									progressDialog.dismiss();
									BleApi.commonCallback(mContext, vehicleId+"", "0", orderId, new BaseApi.RequestCallBack() {
										
										@Override
										public void onSuccess(int code, String msg, Object data) {
										}
										
										@Override
										public void onFailure(int code, String msg, Object data) {
										}
										
										@Override
										public void onNetworkError(String msg) {
										}
									});
								}
								
								@Override
								public void outageSuccess() {
									progressDialog.show();
									new Thread(new Runnable() {
										
										@Override
										public void run() {
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e) {
											}
											runOnUiThread(new Runnable() {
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
							});
						}
						
					} else {
						ToastUtil.toastShow(mContext,msg);
					}
				}
				
				@Override
				public void onNetworkError(String msg) {
					ToastUtil.toastShow(mContext,msg);
				}
			});
			break;
		case R.id.tv_open_door:
			if (!CommonUtils.isOpenGPS(mContext)) {
				ToastUtil.toastShow(mContext, R.string.local_service_tip);
				return;
			}
			MineApi.openDoorUsual(mContext, vehicleId+"", ZXApplication.nowLatitude+"", ZXApplication.nowLongitude+"", orderId, new BaseApi.RequestCallBack() {
				
				@Override
				public void onSuccess(int code, String msg, Object data) {
					ToastUtil.toastShow(mContext,msg);
				}
				
				@Override
				public void onFailure(int code, String msg, Object data) {
					if (code == 5) {
						// As in the close path, idc and the password come from this reply's BleEntity.
						BleEntity entity = (BleEntity) data;
						idc = entity.getContent().getIdc();
						control = entity.getContent().getPassword();
						// Unlocking needs one command, CONTROL_OPEN_DOOR_POWER. Its
						// openDoorSuccess dismisses the progress dialog and reports "1"; the other
						// two callbacks do nothing.
						if(!isConnBle){//没连接成功
							progressDialog.setMessage("请稍后...");
							initPeriodScanCallBack(new ConnCallBack() {
								@Override
								public void connSuccess() {
									isConnBle = true;
									progressDialog.show();
									sendBleWithCallback(ControlCmd.CONTROL_OPEN_DOOR_POWER.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
										
										@Override
										public void openDoorSuccess() {
											progressDialog.dismiss();
											BleApi.commonCallback(mContext, vehicleId+"", "1", orderId, new BaseApi.RequestCallBack() {
												
												@Override
												public void onSuccess(int code, String msg, Object data) {
												}
												
												@Override
												public void onFailure(int code, String msg, Object data) {
												}
												
												@Override
												public void onNetworkError(String msg) {
												}
											});
										}
										
										@Override
										public void outageSuccess() {
											
										}
										
										@Override
										public void closeDoorSuccess() {
											
										}
									});
								}
							});
							// Called after the scan callback is registered, so connSuccess has a
							// handler ready when the connection completes.
							openBle();
							checkBluetoothPermission();
						} else {
							// Same unlock command, sent directly because a connection was made
							// earlier.
							progressDialog.show();
							sendBleWithCallback(ControlCmd.CONTROL_OPEN_DOOR_POWER.getCmd(), control, MsgSendType.MSG_CONTROL, new ControlCallBack() {
								
								@Override
								public void openDoorSuccess() {
									progressDialog.dismiss();
									BleApi.commonCallback(mContext, vehicleId+"", "1", orderId, new BaseApi.RequestCallBack() {
										
										@Override
										public void onSuccess(int code, String msg, Object data) {
										}
										
										@Override
										public void onFailure(int code, String msg, Object data) {
										}
										
										@Override
										public void onNetworkError(String msg) {
										}
									});
								}
								
								@Override
								public void outageSuccess() {
									
								}
								
								@Override
								public void closeDoorSuccess() {
									
								}
							});
						}
					} else {
						ToastUtil.toastShow(mContext,msg);
					}
				}
				
				@Override
				public void onNetworkError(String msg) {
					ToastUtil.toastShow(mContext,msg);
				}
			});
			break;
		case R.id.iv_navigation:
			chooseMore();
			break;
		case R.id.iv_change_return_car_position:
			// The home refresh and RESULT_OK are set before the change screen opens, just as in
			// dialog2's confirm button.
			HomeActivity.refreshAllFragment();
			setResult(Activity.RESULT_OK);
			Intent intent0 = new Intent(mContext, ZTCChangeReturnPointActivity.class);
			intent0.putExtra("orderId", orderId);
			intent0.putExtra("takeDotId", takeDotId);
			startActivityForResult(intent0, REQUEST_CODE_SELECT_RETURN_POINT);
			break;
		case R.id.iv_return_car_position:
			// TextUtils.isEmpty covers both null and an empty string.
			if (TextUtils.isEmpty(returnDotPicture)) {
				ToastUtil.toastShow(mContext, "该网点暂未提供相关照片");
			} else {
				Intent intent = new Intent(mContext, ReturnCarPositionActivity.class);
				intent.putExtra("returnDotPicture", returnDotPicture);
				startActivity(intent);
			}
			break;
		case R.id.tvRight:
			// Whatever the outcome, the whistle request only shows the server message.
			MineApi.whistleSearch(mContext, vehicleId+"", new BaseApi.RequestCallBack() {
				
				@Override
				public void onSuccess(int code, String msg, Object data) {
					ToastUtil.toastShow(mContext, msg);
				}
				
				@Override
				public void onFailure(int code, String msg, Object data) {
					ToastUtil.toastShow(mContext,msg);
				}
				
				@Override
				public void onNetworkError(String msg) {
					ToastUtil.toastShow(mContext,msg);
				}
			});
			break;
		}
	}

	/**
	 * The dialog is built once, but its colors and item listener are applied again on every call.
	 * Item 0 is blue and item 1 is red, and the chosen index goes straight to getCarPosition.
	 */
	private void chooseMore() {
		if (moreDialog == null) {
			moreDialog = new DialogiOS(mContext).setTitles(moreTitles);
		}
		moreTitlesColre = Arrays.asList(getResources().getColor(R.color.txt_ios_dialog_blue), getResources().getColor(R.color.txt_ios_dialog_red));
		moreDialog.setColors(moreTitlesColre);
		moreDialog.setCancelColors(getResources().getColor(R.color.txt_ios_dialog_blue));
		moreDialog.setTextSize(20).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
			
			@Override
			public void onItemClick(int position, String item) {
				getCarPosition(position);
			}
		}).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_RETURN_POINT://选择还车网点返回
				int code = data.getIntExtra("code", 0);
				if (code == 4) {
					HomeActivity.refreshAllFragment();
					setResult(Activity.RESULT_OK);
					Intent intent = new Intent(mContext, ZTCMyTripsFinishedActivity.class);
					intent.putExtra("orderId", orderId);
					startActivity(intent);
					finish();
				} else {
					initData();
				}
				break;
			}
		}
	}

	@Override
	public void closeDoorSuccess() {
		
	}

	@Override
	public void openDoorSuccess() {
		
	}

	@Override
	public void outageSuccess() {
		
	}
	
}
