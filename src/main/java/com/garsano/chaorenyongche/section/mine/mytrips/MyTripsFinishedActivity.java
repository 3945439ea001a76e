/*
 * Shows the details of a finished rental order. onCreate reads orderId from the launching Intent,
 * binds views in initView, sets up the AMap view, then initData requests the order detail. The
 * success callback stores the entity, fills the price and car fields using one of two layouts
 * chosen by service type, appends four operation records, and copies the track points for
 * addLineInMap to draw. When the order has no evaluation record, showDialog opens a rating dialog
 * whose commit button posts through accountEvaluateRecordAdd. The red-packet image opens a share
 * dialog, and a tap on the map opens the track screen with the same entity.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.DialogShare;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollListView;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.general.widget.imageview.DragImageView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 已结束行程
 */
public class MyTripsFinishedActivity extends BaseActivity implements View.OnClickListener,AMap.OnMapClickListener{
	/**
	 * Set to this in onCreate before initView runs, because the adapter built there and the API
	 * calls in initData both use it as their context.
	 */
	private Context mContext;
	private TextView mTvCarname;
	private TextView mTvCarnum;
	private TextView mTvCarnumContent;
	private TextView mTvDrivingDistance;
	private TextView mTvDrivingDistanceContent;
	private TextView mTvCarsit;
	private TextView mTvCarsitContent;
	private TextView mTvDrivingFee;
	private TextView mAllKilometre;
	private TextView mAllTime;
	private TextView mKilometreFee;
	private TextView mTimeFee;
	private TextView mReturnCarFee;
	private TextView mInsurance;
	private TextView mShouldpay;
	private TextView mCoupon;
	private TextView mBalance;
	private TextView mTotal;
	private TextView mTvGetCarPosition;
	private TextView mTvReturnCarPosition;
	private TextView mTvReturnTime;
	private TextView mTvOrderNum;
	private ScrollView scrollView;
	private NoScrollListView mListOperationRecord;
	private DragImageView mIvSendRedPackets;
	/**
	 * Null until the detail request succeeds; showDialog and onMapClick read it afterwards.
	 */
	private MyTripsDetailsEntity entity;
	/**
	 * The adapter built in initView holds this same list, so appending to it and calling
	 * notifyDataSetChanged is how the operation record list refreshes.
	 */
	private List<OperationRecordEntity> mData = new ArrayList<>();
	private LinearLayout mReturntimeLayout;
	private LinearLayout mRouteView;
	/**
	 * Cleared and refilled from the response on each successful load; addLineInMap reads only this
	 * list, and an empty list hides the route view.
	 */
	private List<MyTripsDetailsEntity.ContentBean.TrackListBean> trackList = new ArrayList<>();
	
	private TextView mTvDrivingFeeContent;
	private TextView tv_charging_type;
	private TextView tv_time_share_content;
	private RelativeLayout rl_miles;
	private RelativeLayout rl_time;
	private RelativeLayout rl_miles_out;
	private TextView tv_out_mile_title;
	private TextView tv_out_mile_content;
	private RelativeLayout rl_time_out;
	private TextView tv_out_time_title;
	private TextView tv_out_time_content;
	private RelativeLayout rl_superstop_price;
	private RelativeLayout rl_coupon;
	private TextView tv_superstop_price;
	private RelativeLayout rl_rent_type;
	private TextView tv_rent_type_title;
	private TextView tv_rent_type_content;
	
	/**
	 * Read from the "orderId" Intent extra. It is sent with the detail request, built into the
	 * share link and posted with the evaluation.
	 */
	private String orderId;
	/**
	 * Created in initView; initData switches it to loading before the request and to content only
	 * in the success callback.
	 */
	public LoadingAndRetryManager mLoadingAndRetryManager;
	private CommonAdapter<OperationRecordEntity> adapter;
	private TextView mTvHaveRebate;

	/**
	 * Order matters here: mContext must be set and the views bound before initMap and initData,
	 * because the request callback writes into those views and addLineInMap draws on aMap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_trips_finished);

		orderId =getIntent().getStringExtra("orderId");
		mContext = this;
		initView();
		initMap(savedInstanceState);
		initData();
	}
	/**
	 * Only the success path fills the screen. Failure and network error show the message and hand
	 * off to MyNetworkErrorUtils, and neither calls showContent.
	 */
	private void initData() {
		mLoadingAndRetryManager.showLoading();
		MineApi.orderDetail(mContext,orderId,new BaseApi.RequestCallBack() {

			@Override
			public void onSuccess(int statusCode, String msg, Object bean) {
				mLoadingAndRetryManager.showContent();
				// The bean is cast directly, so orderDetail must deliver a MyTripsDetailsEntity on
				// success.
				entity = (MyTripsDetailsEntity) bean;
				// A flag of "0" hides the red-packet image and "1" shows it; any other value
				// leaves the layout's default visibility.
				if ("0".equals(entity.getContent().getIsSendRedPackage())) {
					mIvSendRedPackets.setVisibility(View.GONE);
				}else if ("1".equals(entity.getContent().getIsSendRedPackage())) {
					mIvSendRedPackets.setVisibility(View.VISIBLE);
				}
				mTvCarname.setText(entity.getContent().getBrandName() + " " + entity.getContent().getTypeName());
				mTvCarnum.setText(entity.getContent().getPlateNumber());
				mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance()) + "公里");
				// Seating and construction are joined with a slash into a single text.
				mTvCarsit.setText(entity.getContent().getSeating() + "/" + entity.getContent().getConstruction());
				MyTripsDetailsEntity.ContentBean contentBean = entity.getContent();
				//是否评论
				if(!entity.getContent().isAccountEvaluateRecord()){
					// The rating dialog opens as soon as no evaluation record exists. showDialog
					// reads getParam from entity, which is assigned above, so the order of these
					// steps must stay.
					showDialog();
				}

				// Service type "0" shows the payment amount and a per-kilometre plus per-minute
				// rate line, hiding the fixed-fee views. Every other type shows price with the
				// fixed-fee views instead.
				if ("0".equals(entity.getContent().getServiceType())){
					mShouldpay.setText("¥ " + StringUtils.save2Money(entity.getContent().getPaymentAmount()));
					tv_charging_type.setText("分时");
					mTvDrivingFee.setVisibility(View.GONE);
					mTvDrivingFeeContent.setVisibility(View.GONE);
					tv_time_share_content.setVisibility(View.VISIBLE);
					tv_time_share_content.setText("¥" + StringUtils.save2Money(entity.getContent().getMilesPrice()) + "/公里 + "
								+ StringUtils.save2Money(entity.getContent().getMinutePrice()) + "/分钟" );
				}else{
					mShouldpay.setText("¥ " + StringUtils.save2Money(entity.getContent().getPrice()));
					mTvDrivingFee.setVisibility(View.VISIBLE);
					mTvDrivingFeeContent.setVisibility(View.VISIBLE);
					tv_time_share_content.setVisibility(View.GONE);
					// Type "1" uses the daily seal money and daily rates. Any other non-zero type
					// falls into the night branch, where the rent start time is formatted as
					// HH:mm.
					if ("1".equals(entity.getContent().getServiceType())){
						mTvDrivingFee.setText("24小时内¥ " + entity.getContent().getDailySealMoney());
						mTvDrivingFeeContent.setText("超过24小时," + "¥ " + entity.getContent().getDailySealMoney()
								+ "+" + "¥ " + entity.getContent().getDailyMileagePrice() + "/公里+"
								+ "¥ " + entity.getContent().getDailyTimePrice() + "/分钟");
						tv_charging_type.setText("日租");
					}else{
						tv_charging_type.setText("夜租");
						mTvDrivingFee.setText("¥ " + entity.getContent().getNightrentSealMoney());
						mTvDrivingFeeContent.setText(TimeUtils.timeFormat(entity.getContent().getRightToRentStartTime(),"HH:mm")
								+ "后,¥ " + entity.getContent().getNightrentSealMoney()
								+ "+" + "¥ " + entity.getContent().getNightrentMileagePrice() + "/公里+"
								+ "¥ " + entity.getContent().getNightrentTimePrice() + "/分钟");
					}
				}
				// 租赁方式 0-分时，1-日租，2-夜租
				if("1".equals(entity.getContent().getServiceType()) || "2".equals(entity.getContent().getServiceType())){
					// Daily and night rentals hide the coupon, mileage and time rows and show the
					// rent-type and over-limit rows instead; time-share does the reverse in the
					// else branch.
					rl_coupon.setVisibility(View.GONE);
					rl_rent_type.setVisibility(View.VISIBLE);
					rl_time_out.setVisibility(View.VISIBLE);
					rl_miles_out.setVisibility(View.VISIBLE);

					rl_miles.setVisibility(View.GONE);
					rl_time.setVisibility(View.GONE);


					if ("1".equals(entity.getContent().getServiceType())) {
						tv_rent_type_title.setText("日租");
						tv_rent_type_content.setText("¥ " + contentBean.getDailySealMoney());
						// Each over-limit title shows quantity times rate, taken from the daily or
						// the night prices according to the service type.
						tv_out_mile_title.setText("超出里程费" + " (" + contentBean.getMileage()+ "公里x"
								+ "¥ " + contentBean.getDailyMileagePrice() + "/公里)");
						tv_out_time_title.setText("超出用时费" + " (" + contentBean.getDiffTime() + "分钟x"
								+ "¥ " + contentBean.getDailyTimePrice() + "/分钟)");
					}else{
						tv_rent_type_title.setText("夜租");
						tv_rent_type_content.setText("¥ " + contentBean.getNightrentSealMoney());
						tv_out_mile_title.setText("超出里程费" + " (" + contentBean.getMileage()+ "公里x"
								+ "¥ " + contentBean.getNightrentMileagePrice() + "/公里)");
						tv_out_time_title.setText("超出用时费" + " (" + contentBean.getDiffTime() + "分钟x"
								+ "¥ " + contentBean.getNightrentTimePrice() + "/分钟)");
					}
					// Over-limit totals come from the server as sumKmPrice and sumTimePrice; they
					// are not computed here from the quantities in the titles.
					tv_out_mile_content.setText("¥ " + contentBean.getSumKmPrice());
					tv_out_time_content.setText("¥ " + contentBean.getSumTimePrice());


				}else {
					rl_coupon.setVisibility(View.VISIBLE);
					rl_rent_type.setVisibility(View.GONE);
					rl_time_out.setVisibility(View.GONE);
					rl_miles_out.setVisibility(View.GONE);

					rl_miles.setVisibility(View.VISIBLE);
					rl_time.setVisibility(View.VISIBLE);

					// Time-share fees are multiplied locally before formatting. For example,
					// milesPrice 1.5 times miles 20 gives 30, and minutePrice 0.5 times minute 40
					// gives 20.
					mKilometreFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getMilesPrice() * entity.getContent().getMiles()));
					mTimeFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getMinutePrice() * entity.getContent().getMinute()));
				}


				// The superstop row is only ever made visible here, never hidden, so with an empty
				// price it keeps its layout visibility.
				if (!StringUtils.isEmpty(entity.getContent().getSuperstopPrice())){
					rl_superstop_price.setVisibility(View.VISIBLE);
					tv_superstop_price.setText("¥ " + entity.getContent().getSuperstopPrice());
				}
				mTvGetCarPosition.setText(entity.getContent().getTakeDotName());
				mTvReturnCarPosition.setText(entity.getContent().getReturnDotName());
				mTvReturnTime.setText(TimeUtils.timeFormat(entity.getContent().getEstimateReturnTime(),"yyyy年MM月dd日 HH:mm:ss"));
				mTvOrderNum.setText(entity.getContent().getOrderNo());
				mAllKilometre.setText(StringUtils.save2Money(entity.getContent().getMiles()));
				mAllTime.setText(StringUtils.save2Money(entity.getContent().getMinute()));
				mReturnCarFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getRemotePrice()));
				mInsurance.setText("¥ " + StringUtils.save2Money(entity.getContent().getDeductible()));
				mCoupon.setText("-¥ " + StringUtils.save2Money(entity.getContent().getCouponAmount()));
				mBalance.setText("¥ " + StringUtils.save2Money(entity.getContent().getBalanceAmount()));
				mTotal.setText("¥ " + StringUtils.save2Money(entity.getContent().getTotalAmount()));
				// Four records are appended in a fixed order: booked, started, returned and
				// charged. The adapter colours the last row differently, so the charged step is
				// the highlighted one.
				mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(entity.getContent().getPresetTime(),"yyyy年MM月dd日 HH:mm:ss")));
				mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(),"yyyy年MM月dd日 HH:mm:ss")));
				mData.add(new OperationRecordEntity("还车成功", TimeUtils.timeFormat(entity.getContent().getFinishTime(),"yyyy年MM月dd日 HH:mm:ss")));
				mData.add(new OperationRecordEntity("系统扣款成功", TimeUtils.timeFormat(entity.getContent().getPayTime(),"yyyy年MM月dd日 HH:mm:ss")));

				adapter.notifyDataSetChanged();
				// Scrolls back to the top once the list has grown, so the car summary is what the
				// screen opens on.
				scrollView.smoothScrollTo(0, 0);

				if (entity.getContent().getIsRemote() == 0) {		//isRemote为0时不显示
					mReturntimeLayout.setVisibility(View.GONE);
				} else {
					mReturntimeLayout.setVisibility(View.VISIBLE);
				}
				// The list is cleared first and refilled only when the response has a track list,
				// so a null track list leaves it empty and addLineInMap then hides the route view.
				trackList.clear();
				if(entity.getContent().getTrackList()!=null){
					trackList.addAll(entity.getContent().getTrackList());
				}
				// A rebate flag of 1 shows the rebate label; any other value hides it.
				mTvHaveRebate.setVisibility(entity.getContent().getIsHaveRebate() == 1 ? View.VISIBLE : View.GONE);
				// Runs last, after trackList has been refilled from this response.
				addLineInMap();
			}

			@Override
			public void onFailure(int statusCode, String msg, Object bean) {
				// The server message is shown before the shared failure handling runs.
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
	private AMap aMap;
	private UiSettings mUiSettings;
	private MapView mapView;
	/**
	 * mapView.onCreate receives the saved state before getMap is called. The lifecycle overrides
	 * further down forward resume, pause, save and destroy to this same view, and map taps are
	 * routed to onMapClick.
	 */
	private void initMap(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(false);
		// Zoom buttons are switched off as well.
		mUiSettings.setLogoBottomMargin(-50);   //隐藏logo
		aMap.setOnMapClickListener(this);
	}

	private DialogShare dialogShare;
	/**
	 * 绑定UI
	 */
	private void initView() {
		// The toolbar is bound first so the title and back arrow exist before the loading manager
		// is created.
		initToolbar();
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
		mAllKilometre = (TextView) findViewById(R.id.allKilometre);
		mAllTime = (TextView) findViewById(R.id.allTime);
		mKilometreFee = (TextView) findViewById(R.id.kilometreFee);
		mTimeFee = (TextView) findViewById(R.id.timeFee);
		mReturnCarFee = (TextView) findViewById(R.id.returnCarFee);
		mInsurance = (TextView) findViewById(R.id.insurance);
		mShouldpay = (TextView) findViewById(R.id.shouldpay);

		mCoupon = (TextView) findViewById(R.id.coupon);
		mBalance = (TextView) findViewById(R.id.balance);
		mTotal = (TextView) findViewById(R.id.total);
		mTvGetCarPosition = (TextView) findViewById(R.id.tv_get_car_position);
		mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
		mTvReturnTime = (TextView) findViewById(R.id.tv_return_time);
		mTvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
		mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
		mIvSendRedPackets = (DragImageView) findViewById(R.id.iv_send_red_packets);
		// Taps on the red-packet image are handled in onClick, which opens the share dialog.
		mIvSendRedPackets.setOnClickListener(this);
		
		mTvDrivingFeeContent = (TextView) findViewById(R.id.tv_drivingFee_content);
		
		tv_charging_type = (TextView) findViewById(R.id.tv_charging_type);
		tv_time_share_content = (TextView) findViewById(R.id.tv_time_share_content);
		rl_miles = (RelativeLayout) findViewById(R.id.rl_miles);
		rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		rl_miles_out = (RelativeLayout) findViewById(R.id.rl_miles_out);
		tv_out_mile_title = (TextView) findViewById(R.id.tv_out_mile_title);
		tv_out_mile_content = (TextView) findViewById(R.id.tv_out_mile_content);
		rl_time_out = (RelativeLayout) findViewById(R.id.rl_time_out);
		tv_out_time_title = (TextView) findViewById(R.id.tv_out_time_title);
		tv_out_time_content = (TextView) findViewById(R.id.tv_out_time_content);
		rl_superstop_price = (RelativeLayout) findViewById(R.id.rl_superstop_price);
		rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
		tv_superstop_price = (TextView) findViewById(R.id.tv_superstop_price);
		rl_rent_type = (RelativeLayout) findViewById(R.id.rl_rent_type);
		tv_rent_type_title = (TextView) findViewById(R.id.tv_rent_type_title);
		tv_rent_type_content = (TextView) findViewById(R.id.tv_rent_type_content);

		// convert gives the last row the bg_button colour and every other row txt_999999. With
		// four records, only position 3 satisfies position + 1 == 4.
		adapter =new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
			@Override
			public void convert(ViewHolder holder, OperationRecordEntity entity1, int position) {
				if (position + 1 == mData.size()) {
					holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
				}else {
					holder.setTextColorRes(R.id.tv_status, R.color.txt_999999);
				}
				holder.setText(R.id.tv_time, entity1.getTime());
				holder.setText(R.id.tv_status, entity1.getStatusName());
			}
		};
		mListOperationRecord.setAdapter(adapter);
		mReturntimeLayout = (LinearLayout) findViewById(R.id.returntime_layout);
		mRouteView = (LinearLayout) findViewById(R.id.route_view);
		mTvHaveRebate = (TextView) findViewById(R.id.tv_HaveRebate);
	}

	/**
	 * A new DialogShare is built on each click. Index 0 shares to WEIXIN and index 1 to
	 * WEIXIN_CIRCLE, both with the same web page made from ApiConfig.SHARE_URL and orderId, with
	 * shareTitle, shareContent and the app logo as thumbnail; any other index does nothing.
	 */
	private void initDialogShare() {
		dialogShare = new DialogShare();
		dialogShare.setCallBack(new DialogShare.DialogShareCallBack() {
			@Override
			public void handle(int index) {
				if(index == 0){//微信好友
					UMWeb web = new UMWeb(ApiConfig.SHARE_URL+"mobile/after/coupon/getRedPackage-wait?orderId="+orderId);
					web.setTitle(shareTitle);//标题
					web.setDescription(shareContent);//描述
					web.setThumb(new UMImage(mContext, R.mipmap.ic_logo));  //本地缩略图
					// The cast holds because mContext is this activity.
					new ShareAction((Activity) mContext).withMedia(web)
						.setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(umShareListener)
						.share();
				}else if(index == 1){//微信好友圈
					UMWeb web = new UMWeb(ApiConfig.SHARE_URL+"mobile/after/coupon/getRedPackage-wait?orderId="+orderId);
					web.setTitle(shareTitle);//标题
					web.setDescription(shareContent);//描述
					web.setThumb(new UMImage(mContext, R.mipmap.ic_logo));  //本地缩略图
					new ShareAction((Activity) mContext).withMedia(web)
						.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.setCallback(umShareListener)
						.share();
				}
			}
		});
		dialogShare.showDialog(mContext);
	}

	/**
	 * Title and description sent with the shared web page.
	 */
	private String shareTitle = "潮人随心行，优惠享不停！";
	private String shareContent = "快来瓜分潮人用车抵用券！";


	/**
	 * Every share outcome is only logged; no message reaches the user. On error the throwable's
	 * message is logged when one is given.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//分享开始的回调
			Log.e("umengshare", "onStart");
		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.e("umengshare", "onResult");
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Log.e("umengshare", "onError");
			if(t!=null){
				Log.d("throw","throw:"+t.getMessage());
			}
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Log.e("umengshare", "onCancel");
		}
	};
	/**
	 * Every result is forwarded to UMShareAPI so the share library can handle results of the
	 * platform screens it launched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 绑定toolbar
	 */
	private void initToolbar() {
		// The default title is hidden in favour of the tvTitle view, a back arrow is set, and the
		// status bar is tinted with colorPrimary through SystemBarTintManager.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		actionBar.setDisplayHomeAsUpEnabled(true);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("行程详情");
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.colorPrimary);
	}

	@Override
	public void onClick(View view) {
		// Only the red-packet image is handled; other ids fall through without effect.
		switch (view.getId()) {
			case R.id.iv_send_red_packets:		//发红包
				initDialogShare();
				break;

		}
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed before the activity goes away, so its window does
		// not outlive the activity.
		if (showHintDialogbuilder != null && showHintDialogbuilder.isShowing()) {
			showHintDialogbuilder.dismiss();
		}
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Created once by showDialog and reused on later calls; the views below are looked up only on
	 * that first call.
	 */
	AlertDialog showHintDialogbuilder;
	private View layout;
	TextView tv_one_description;
	TextView tv_two_description;
	TextView tv_three_description;
	TextView tv_commit;
	TextView tv_close;
	EditText edt__advise;
	MaterialRatingBar tv_ratingbar_one;
	MaterialRatingBar tv_ratingbar_two;
	MaterialRatingBar tv_ratingbar_three;

	@Override
	public void onMapClick(LatLng latLng) {
		Intent intent = new Intent(mContext, TravelingTrackActivity.class);
		intent.putExtra("MyTripsDetailsEntity", entity);
		startActivity(intent);
	}
	/**
	 * 地图上描点画线
	 */
	private void addLineInMap() {
		// With no track points the route view is hidden and nothing is drawn on the map.
		if (trackList.size() == 0) {
			mRouteView.setVisibility(View.GONE);
		} else {
			mRouteView.setVisibility(View.VISIBLE);
			// Bounds start at 90/360 for the minimum and 0/0 for the maximum and shrink or grow
			// with each point. For example, points (30.0, 120.0) and (30.2, 120.4) give a latitude
			// range 30.0 to 30.2 and a longitude range 120.0 to 120.4.
			double lowerLat = 90;
			double lowerLon = 360;
			double upperLat = 0;
			double upperLon = 0;
			List<LatLng> locationTestTuceList = new ArrayList<>();
			// The start marker goes on the first point and the end marker on the last; with a
			// single point both markers sit on the same spot.
			aMap.addMarker(new MarkerOptions().position(new LatLng(trackList.get(0).getLatitude(), trackList.get(0).getLongitude()))
							.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_start))));
			aMap.addMarker(new MarkerOptions().position(new LatLng(trackList.get(trackList.size() - 1).getLatitude(), trackList.get(trackList.size() - 1).getLongitude()))
							.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_end))));
			for (MyTripsDetailsEntity.ContentBean.TrackListBean p : trackList) {
				if (p.getLatitude() <= lowerLat) {
					lowerLat = p.getLatitude();
				}
				if (p.getLongitude() <= lowerLon) {
					lowerLon = p.getLongitude();
				}
				if (p.getLatitude() >= upperLat) {
					upperLat = p.getLatitude();
				}
				if (p.getLongitude() >= upperLon) {
					upperLon = p.getLongitude();
				}
				locationTestTuceList.add(new LatLng(p.getLatitude(), p.getLongitude()));
			}
			// One polyline joins all points in list order, 5 dp wide in opaque RGB (74, 144, 226).
			aMap.addPolyline(
					new PolylineOptions().addAll(locationTestTuceList)
							.width(ScreenUtils.dp2px(mContext, 5))
							.color(Color.argb(255, 74, 144, 226))
			);
			// The camera centres on the midpoint of the bounds at a fixed zoom of 11 rather than
			// fitting the bounds. The example above centres at (30.1, 120.2).
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng((lowerLat + upperLat) / 2, (lowerLon + upperLon) / 2),
					11));
		}
	}

	/**
	 * Builds the rating dialog on first use, then on every call fills the labels, sets the button
	 * listeners, shows it and applies the window size and keyboard settings.
	 */
	public void showDialog(){
		if (showHintDialogbuilder == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MyTripsFinishedActivity.this, R.style.my_dialog));
			showHintDialogbuilder = builder.create();
			layout = View.inflate(this, R.layout.dialog_trip_evalue, null);

			tv_one_description = (TextView) layout.findViewById(R.id.tv_one_description);
			tv_two_description = (TextView) layout.findViewById(R.id.tv_two_description);
			tv_three_description = (TextView) layout.findViewById(R.id.tv_three_description);
			tv_commit = (TextView) layout.findViewById(R.id.tv_commit);
			tv_close = (TextView)layout.findViewById(R.id.tv_close);
			edt__advise = (EditText)layout.findViewById(R.id.edt__advise);
			tv_ratingbar_one = (MaterialRatingBar) layout.findViewById(R.id.tv_ratingbar_one);
			tv_ratingbar_two = (MaterialRatingBar) layout.findViewById(R.id.tv_ratingbar_two);
			tv_ratingbar_three = (MaterialRatingBar) layout.findViewById(R.id.tv_ratingbar_three);
		}
		// Param carries the three rating labels separated by commas. "a,b,c" fills all three
		// labels, while any other count of parts leaves them unchanged.
		String param = entity.getContent().getParam();
		String[] split = param.split(",");
		if (split.length==3){
			tv_one_description.setText(split[0]);
			tv_two_description.setText(split[1]);
			tv_three_description.setText(split[2]);
		}
		// Close only dismisses the dialog; commit posts the ratings and leaves dismissal to the
		// success callback.
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHintDialogbuilder.dismiss();
			}
		});
		tv_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountEvaluateRecordAdd();
			}
		});
		// The dialog is shown first, then the custom layout and attributes are applied to its
		// window. With cancelable false, the back key and outside taps do not close it, leaving
		// tv_close or a successful commit.
		showHintDialogbuilder.show();
		showHintDialogbuilder.setCancelable(false);
		Window window = showHintDialogbuilder.getWindow();
		final WindowManager.LayoutParams p = showHintDialogbuilder.getWindow().getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.widthPixels;
		// The dialog is 75 percent of the screen width; a 1080 px wide screen gives 810 px.
		p.width = (int) (width * 0.75);
		p.format = PixelFormat.TRANSPARENT;
		showHintDialogbuilder.setContentView(layout);
		showHintDialogbuilder.getWindow().setAttributes(p);
		// 允许对话框内的输入框弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Resize mode makes room for the keyboard, and the hidden state keeps it closed until the
		// input field is focused.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	/**
	 * Posts orderId, the three ratings and the trimmed suggestion. Each rating is cast to int, so
	 * 3.5 stars is sent as "3" and an untouched bar is sent as whatever its initial rating is.
	 */
	private void accountEvaluateRecordAdd(){
		String advise = edt__advise.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("orderId",orderId);
		params.put("evaluateOne",""+(int)tv_ratingbar_one.getRating());
		params.put("evaluateTwo",""+(int)tv_ratingbar_two.getRating());
		params.put("evaluateThree",""+(int)tv_ratingbar_three.getRating());
		params.put("suggest",advise);
		MineApi.accountEvaluateRecordAdd(MyTripsFinishedActivity.this, params, new BaseApi.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String msg, Object bean) {
				// The dialog closes only on success. On failure a message is shown and the dialog
				// stays open. A network error also shows a message.
				showHintDialogbuilder.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String msg, Object bean) {
				ToastUtil.showLong(MyTripsFinishedActivity.this,msg);
			}

			@Override
			public void onNetworkError(String msg) {
				ToastUtil.showLong(MyTripsFinishedActivity.this,msg);
			}
		});

	}
}
