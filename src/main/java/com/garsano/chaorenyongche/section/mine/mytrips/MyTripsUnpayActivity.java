/*
 * Shows the detail screen of a trip that has ended but is not yet paid, and lets the user pay for
 * it. onCreate reads the order id from the intent, binds the views, sets up the map and then
 * requests the order detail. The success callback fills the fare texts according to the service
 * type, appends three operation records and draws the recorded track on the map. The pay button
 * first asks the server whether a free-ride coupon covers the order; otherwise it opens
 * PaymentActivity for a result, and a RESULT_OK result moves on to the finished-trip screen. The
 * map's lifecycle calls are forwarded to the MapView.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollListView;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:未支付的行程详情
 */
public class MyTripsUnpayActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapClickListener {
    /**
     * Used for every activity started for a result here; onActivityResult acts only when this code
     * arrives together with RESULT_OK.
     */
    private static final int REQUEST_CODE_PAY = 1000;//支付请求码

    private Context mContext;
    private TextView mTvCarname;  //车名字比如奔驰AMG GT C
    private LinearLayout mRouteView;  // 路线布局
    private TextView mTvCarnum;  // 车牌号
    private TextView mTvCarnumContent;
    private TextView mTvDrivingDistance;   //续航里程
    private TextView mTvDrivingDistanceContent;
    private TextView mTvCarsit;    //座椅数
    private TextView mTvCarsitContent;    //座椅设置
    private TextView mTvDrivingFee;    //24小时内，超过24小时费用
    private TextView mTvDrivingFeeContent;   //24小时内，超过24小时费用描述
    private TextView tv_charging_type;   //计费类型
    private TextView tv_time_share_content;   //分时费用单价
    private TextView mTvOrderNum;  // 编号
    private TextView mTvGetCarPosition;   //取车位置
    private TextView mTvReturnCarPosition;   //还车位置
    private TextView mTvReturnTime;   //预计还车时间
    private LinearLayout mReturntimeLayout;//预计还车时间的布局
    private Button mPay;    //支付
    private TextView mTvShouldpayMoney;   // 应付金额
    private NoScrollListView mListOperationRecord;  // 操作记录列表
    public LoadingAndRetryManager mLoadingAndRetryManager;
    private ScrollView scrollView;  //滚动布局
    /**
     * Stays null until the order-detail request succeeds; realPay and onMapClick read it, so they
     * depend on a completed load.
     */
    private MyTripsDetailsEntity entity;  //内容
    /**
     * The adapter is built over this same list, so rows appended here appear after
     * notifyDataSetChanged. It is never cleared, so each successful load adds three more rows.
     */
    private List<OperationRecordEntity> mData = new ArrayList<>();
    private CommonAdapter<OperationRecordEntity> adapter;

    /**
     * Taken from the "orderId" intent extra; realPay parses it with Long.parseLong, so it must
     * hold a numeric string.
     */
    private String orderId;
    /**
     * Filled from the loaded detail and passed on to PaymentActivity together with orderId.
     */
    private String orderNo;

    private MapView mapView;
    private UiSettings mUiSettings;
    private AMap aMap;    //高德地图类
    /**
     * Cleared and refilled on each successful load; addLineInMap draws from it.
     */
    private List<MyTripsDetailsEntity.ContentBean.TrackListBean> trackList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_unpay);
        orderId = getIntent().getStringExtra("orderId");
        // mContext must be set before initView, because the adapter is constructed with it.
        mContext=this;
        // The order matters: initView creates the loading manager and adapter that initData uses,
        // and initMap must run before the response arrives so aMap exists when addLineInMap runs.
        initView();
        initMap(savedInstanceState);
        initData();
    }

    /**
     * Shows the loading state, fetches the order detail and binds every view from the response;
     * failures only toast and hand off to the shared error helpers.
     */
    private void initData() {
        mLoadingAndRetryManager.showLoading();
        MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                mLoadingAndRetryManager.showContent();
                entity = (MyTripsDetailsEntity) data;
                mTvCarname.setText(entity.getContent().getBrandName() + " " + entity.getContent().getTypeName());
                mTvCarnum.setText(entity.getContent().getPlateNumber());
                mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance()) + "公里");
                mTvCarsit.setText(entity.getContent().getSeating() + "/" + entity.getContent().getConstruction());

                // Service type "0" is priced per kilometre plus per minute and charges
                // paymentAmount; any other type shows flat-fee lines and charges price instead.
                if ("0".equals(entity.getContent().getServiceType())) {
                    tv_charging_type.setText("分时");

                    mTvDrivingFee.setVisibility(View.GONE);
                    mTvDrivingFeeContent.setVisibility(View.GONE);

                    tv_time_share_content.setVisibility(View.VISIBLE);
                    // Produces text of the form "¥<per-km price>/公里 + <per-minute price>/分钟", with
                    // both prices formatted by save2Money.
                    tv_time_share_content.setText("¥" + StringUtils.save2Money(entity.getContent().getMilesPrice()) + "/公里 + " + StringUtils.save2Money(entity.getContent().getMinutePrice()) + "/分钟");

                    mTvShouldpayMoney.setText("¥" + StringUtils.save2Money(entity.getContent().getPaymentAmount()));
                } else {
                    mTvDrivingFee.setVisibility(View.VISIBLE);
                    mTvDrivingFeeContent.setVisibility(View.VISIBLE);

                    tv_time_share_content.setVisibility(View.GONE);

                    mTvShouldpayMoney.setText("¥" + StringUtils.save2Money(entity.getContent().getPrice()));
                    // Type "1" is the daily rent; every other non-zero type falls through to night
                    // rent.
                    if ("1".equals(entity.getContent().getServiceType())) {
                        mTvDrivingFee.setText("24小时内¥ " + entity.getContent().getDailySealMoney());
                        mTvDrivingFeeContent.setText("超过24小时,¥ " + entity.getContent().getDailySealMoney() + "+¥ " + entity.getContent().getDailyMileagePrice() + "/公里+¥ " + entity.getContent().getDailyTimePrice() + "/分钟");
                        tv_charging_type.setText("日租");
                    } else {
                        tv_charging_type.setText("夜租");
                        mTvDrivingFee.setText("¥" + entity.getContent().getNightrentSealMoney());
                        // The night-rent description starts with the rent start time formatted as
                        // hours and minutes, followed by the flat fee plus the mileage and time
                        // prices.
                        mTvDrivingFeeContent.setText(TimeUtils.timeFormat(entity.getContent().getRightToRentStartTime(), "HH:mm") + "后,¥ " + entity.getContent().getNightrentSealMoney() + "+¥ " + entity.getContent().getNightrentMileagePrice() + "/公里+¥ " + entity.getContent().getNightrentTimePrice() + "/分钟");
                    }
                }

                mTvGetCarPosition.setText(entity.getContent().getTakeDotName());
                mTvReturnCarPosition.setText(entity.getContent().getReturnDotName());
                mTvReturnTime.setText(TimeUtils.timeFormat(entity.getContent().getEstimateReturnTime(), "yyyy年MM月dd日 HH:mm:ss"));
                orderNo = entity.getContent().getOrderNo();
                mTvOrderNum.setText(orderNo);
                // The three records are always added in the same order: booked, started, returned.
                // Because the adapter highlights the last row, the return record is the one shown
                // in the accent colour.
                mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(entity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                mData.add(new OperationRecordEntity("还车成功", TimeUtils.timeFormat(entity.getContent().getFinishTime(), "yyyy年MM月dd日 HH:mm:ss")));
                adapter.notifyDataSetChanged();
                // Brings the view back to the top after the content has been filled in.
                scrollView.smoothScrollTo(0, 0);

                // An isRemote value of 0 hides the estimated return time; any other value shows
                // it.
                if (entity.getContent().getIsRemote() == 0) {
                    mReturntimeLayout.setVisibility(View.GONE);
                } else {
                    mReturntimeLayout.setVisibility(View.VISIBLE);
                }
                //获取轨迹
                trackList.clear();
                if (entity.getContent().getTrackList() != null) {
                    trackList.addAll(entity.getContent().getTrackList());
                }
                //判断是否有返利 0:没有  1:有
                mTvHaveRebate.setVisibility(entity.getContent().getIsHaveRebate() == 1 ?View.VISIBLE:View.GONE);
                // Runs after trackList has been refilled, so the map always reflects the current
                // response.
                addLineInMap();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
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

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs its onCreate call, with the saved state, before getMap is used; the
        // lifecycle overrides at the end of the class complete this forwarding.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        mUiSettings = aMap.getUiSettings();
        // 隐藏放大缩小按钮
        mUiSettings.setZoomControlsEnabled(false);
        // 改变logo坐标
        mUiSettings.setLogoBottomMargin(-50);
        // A tap anywhere on the map opens the full track screen.
        aMap.setOnMapClickListener(this);
    }

    /**
     * 初始化标题
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the layout's own tvTitle view shows the heading
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("行程详情");
        // Tints the status bar with the primary colour so it matches the toolbar.
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        mLoadingAndRetryManager = com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager.generate(this, null);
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
        tv_charging_type =(TextView) findViewById(R.id.tv_charging_type);

        tv_time_share_content =(TextView) findViewById(R.id.tv_time_share_content);
        mTvGetCarPosition = (TextView) findViewById(R.id.tv_get_car_position);
        mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
        mTvReturnTime = (TextView) findViewById(R.id.tv_return_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
        mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
        mPay = (Button) findViewById(R.id.pay);
        mPay.setOnClickListener(this);
        mTvShouldpayMoney = (TextView) findViewById(R.id.tv_shouldpay_money);
        // Row renderer for the operation records; only the last row gets the highlight colour.
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder viewHolder, OperationRecordEntity item, int position) {
                // With three rows, position 2 satisfies 2 + 1 == 3 and gets bg_button, while
                // positions 0 and 1 get the gray txt_999999.
                if (position + 1 == mData.size()) {
                    viewHolder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                } else {
                    viewHolder.setTextColorRes(R.id.tv_status, R.color.txt_999999);
                }
                viewHolder.setText(R.id.tv_time, item.getTime());
                viewHolder.setText(R.id.tv_status, item.getStatusName());
            }
        };
        mListOperationRecord.setAdapter(adapter);
        mReturntimeLayout = (LinearLayout) findViewById(R.id.returntime_layout);
        mRouteView = (LinearLayout) findViewById(R.id.route_view);

        // The rebate label is held in a field declared below this method.
        mTvHaveRebate = (TextView) findViewById(R.id.tv_HaveRebate);
    }

    private TextView mTvHaveRebate;

    @Override
    public void onClick(View v) {
        // The pay button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.pay:
                realPay();
                break;
        }
    }

    /**
     * 检查是否能用免费券，使用免单券以后就不需要跳到支付页面
     */
    private void realPay() {
        //整理请求参数
        RequestParams params = new RequestParams();
        params.put("activityCity", ZXApplication.nowCity);
        params.put("vehicletType", entity.getContent().getTypeName());
        params.put("orderId", Long.parseLong(orderId));

        MineApi.isFreeofCharge(MyTripsUnpayActivity.this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                //免单成功
                if (code == 1) {
                    String content = "免单成功\n共减免"+ StringUtils.save2Money(entity.getContent().getPaymentAmount())+"元。";
                    setDialogOneButton(content, "谢谢", R.drawable.ic_photo6, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming the dialog opens the finished-trip screen and closes this
                            // one without going through payment.
                            Intent intent = new Intent(mContext, MyTripsFinishedActivity.class);
                            intent.putExtra("orderId", orderId);
                            startActivityForResult(intent, REQUEST_CODE_PAY);
                            finish();
                        }
                    });
                } else { //不能再使用免费券
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderNo", orderNo);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                //可以继续付款
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderNo", orderNo);
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }

            @Override
            public void onNetworkError(String message) {
                // Network errors only show a message and stay on this screen.
                ToastUtil.showLong(MyTripsUnpayActivity.this, message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful payment refreshes the home fragments, returns RESULT_OK to whoever opened
        // this screen, opens the finished-trip view and closes this one.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PAY) {
                Intent intent = new Intent(mContext, MyTripsFinishedActivity.class);
                intent.putExtra("orderId", orderId);
                HomeActivity.refreshAllFragment();
                setResult(RESULT_OK);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent toTravelingTrackActivity = new Intent(mContext, TravelingTrackActivity.class);
        // Hands over the whole loaded detail, including the track, so the next screen needs no
        // second request; this also means entity must be a Serializable or Parcelable type for
        // putExtra to accept it.
        toTravelingTrackActivity.putExtra("MyTripsDetailsEntity", entity);
        startActivity(toTravelingTrackActivity);
    }

    /**
     * 在地图中，增加线条
     */
    private void addLineInMap() {
        // With no track points the route area is hidden and no markers are drawn.
        if (trackList.size() == 0) {
            mRouteView.setVisibility(View.GONE);
        } else {
            mRouteView.setVisibility(View.VISIBLE);

            //准备坐标数据
            List<LatLng> latLngList = new ArrayList<>();
            //添加起点与终点
            aMap.addMarker(new MarkerOptions().position(new LatLng(trackList.get(0).getLatitude(), trackList.get(0).getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_start))));
            aMap.addMarker(new MarkerOptions().position(new LatLng(trackList.get(trackList.size() - 1).getLatitude(), trackList.get(trackList.size() - 1).getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_end))));
            // Starting bounds for a box around every point, updated in the loop below. The maxima
            // start at 0, so the box is only correct for positive coordinates.
            double minLatitude = 90;
            double minLongitude = 360;
            double maxLatitude = 0;
            double maxLongitude = 0;
            for (MyTripsDetailsEntity.ContentBean.TrackListBean trackListBean : trackList) {
                minLatitude = Math.min(minLatitude, trackListBean.getLatitude());
                minLongitude = Math.min(minLongitude, trackListBean.getLongitude());
                maxLatitude = Math.max(maxLatitude, trackListBean.getLatitude());
                maxLongitude = Math.max(maxLongitude, trackListBean.getLongitude());
                latLngList.add(new LatLng(trackListBean.getLatitude(), trackListBean.getLongitude()));
            }
            // The line is 5dp wide, converted to pixels, and drawn in opaque blue (74, 144, 226).
            aMap.addPolyline((new PolylineOptions()).addAll(latLngList).width(ScreenUtils.dp2px(mContext, 5)).color(Color.argb(255, 74, 144, 226)));
            //移动到视野中点
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2), 11f));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked for null because the map view is only assigned in initMap.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the map's rendering in step with the activity's resume.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses map rendering while the activity is in the background.
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's own state, which initMap passes back to mapView.onCreate when the
        // activity is recreated.
        mapView.onSaveInstanceState(outState);
    }
}
