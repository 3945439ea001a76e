/*
 * Shows the detail screen of a trip that is still unpaid, and lets the user pay for it or view its
 * route. onCreate reads the order id from the launching intent, binds the views, prepares the map
 * and then requests the order detail. On success the response fills the text fields, builds the
 * operation-record list and draws the driven track on the map. The pay button opens the payment
 * screen for a result, and a successful payment replaces this screen with the finished-trip
 * screen. MapView lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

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
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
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
import com.garsano.chaorenyongche.section.mine.mytrips.TravelingTrackActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class ZTCMyTripsUnpayActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapClickListener {
    /**
     * Request code for the payment screen; onActivityResult reacts only to results that carry this
     * code.
     */
    private static final int REQUEST_CODE_PAY = 1000;
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;

    private String orderId;
    private String orderNo;
    private Context mContext;

    private TextView mTvCarname;
    private TextView mTvCarnum;
    private TextView mTvCarnumContent;
    private TextView mTvDrivingDistance;
    private TextView mTvDrivingDistanceContent;
    private TextView mTvCarsit;
    private TextView mTvCarsitContent;
    private TextView mTvGetCarPosition;
    private TextView mTvReturnCarPosition;
    private TextView mTvOrderNum;
    private TextView mTvShouldpayMoney;
    private NoScrollListView mListOperationRecord;
    private Button mPay;
    private CommonAdapter<OperationRecordEntity> adapter;
    /**
     * The adapter is built over this very list, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<OperationRecordEntity> mData = new ArrayList<>();
    public LoadingAndRetryManager mLoadingAndRetryManager;
    private ScrollView scrollView;
    private LinearLayout mRouteView;
    /**
     * Null until the detail request succeeds; onMapClick forwards whatever it holds at that
     * moment.
     */
    private MyTripsDetailsEntity entity;    //订单详情实体

    /**
     * Refilled from each detail response and read by addLineInMap to place markers, draw the
     * polyline and centre the camera.
     */
    private List<MyTripsDetailsEntity.ContentBean.TrackListBean> trackList = new ArrayList<>();  //途经点
    private TextView mTvTcInclude;
    private TextView mTvTcOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_unpay_ztc);
        // The same order id is sent with the detail request and forwarded to the payment and
        // finished-trip screens.
        orderId = getIntent().getStringExtra("orderId");
        // Must be set before initView, because the adapter created there is constructed with
        // mContext.
        mContext = this;
        // The order matters: initData uses the loading manager and adapter from initView, and its
        // success path calls addLineInMap, which needs aMap from initMap.
        initView();
        initMap(savedInstanceState);
        initData();
    }

    private void initData() {
        // The content view is shown again only in onSuccess; the failure and network-error paths
        // show a toast and hand off to MyNetworkErrorUtils.
        mLoadingAndRetryManager.showLoading();
        MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int errorCode, String msg, Object response) {
                mLoadingAndRetryManager.showContent();
                entity = (MyTripsDetailsEntity) response;
                mTvCarname.setText(entity.getContent().getBrandName() + " " + entity.getContent().getTypeName());   //车名
                mTvCarnum.setText(entity.getContent().getPlateNumber());    //车牌号
                mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance()) + "公里");//续航
                mTvCarsit.setText(entity.getContent().getSeating() + "/" + entity.getContent().getConstruction());//座位数/构造
                mTvGetCarPosition.setText(entity.getContent().getTakeDotName());    //取车地点
                mTvReturnCarPosition.setText(entity.getContent().getReturnDotName());   //还车地点
                orderNo = entity.getContent().getOrderNo();
                mTvOrderNum.setText(orderNo);  //订单号
                // The amount shown is the payment amount minus the amount covered by the package,
                // e.g. 58.5 - 30 = 28.5, formatted by save2Money with a "¥" prefix.
                mTvShouldpayMoney.setText("¥" + StringUtils.save2Money(entity.getContent().getPaymentAmount() - entity.getContent().getAmountInPackage())); //实际待支付
                mTvTcInclude.setText(StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getInMile()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getInMinute()) + "分钟");//套餐包含
                mTvTcOut.setText("超出计费¥" + StringUtils.save2Money(entity.getContent().getMilePriceOutPackage()) + "/公里+" + StringUtils.save2Money(entity.getContent().getMinutePriceOutPackage()) + "/分钟");//套餐超出
                // A throughPresetTime of 0 marks an order without a reservation, which gets three
                // records; any other value yields the six-step reservation timeline. Every
                // timestamp uses the same date-time pattern.
                if (entity.getContent().getThroughPresetTime() == 0) {
                    // 非预约
                    mData.clear();
                    mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(entity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("还车成功", TimeUtils.timeFormat(entity.getContent().getFinishTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    // Without this call the list would keep drawing the rows it had before mData
                    // was changed.
                    adapter.notifyDataSetChanged();
                } else {
                    // 预约
                    mData.clear();
                    mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(entity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(entity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预订成功", TimeUtils.timeFormat(entity.getContent().getThroughPresetSuccessTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("车辆上线", TimeUtils.timeFormat(entity.getContent().getThroughAssignTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("还车成功", TimeUtils.timeFormat(entity.getContent().getFinishTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    adapter.notifyDataSetChanged();
                }

                // Brings the scroll view back to the top once the filled-in content has been laid
                // out.
                scrollView.smoothScrollTo(0, 0);

                // Clearing first keeps points from an earlier response from piling up; a null
                // track list leaves it empty, so addLineInMap hides the route view.
                trackList.clear();
                if (entity.getContent().getTrackList() != null){
                    trackList.addAll(entity.getContent().getTrackList());
                }
                addLineInMap();
            }

            @Override
            public void onFailure(int errorCode, String msg, Object response) {
                ToastUtil.toastShow(mContext, msg);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String strError) {
                ToastUtil.toastShow(mContext, strError);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used; the later
        // lifecycle callbacks below follow the same rule.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoBottomMargin(-50);   //隐藏高德Logo
        // Map taps are routed to onMapClick in this activity.
        aMap.setOnMapClickListener(this);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);//自定义ActionBar的返回按钮图标
        actionBar.setDisplayHomeAsUpEnabled(true);//让ActionBar中的返回按钮可用
        ((TextView) findViewById(R.id.tvTitle)).setText("行程详情");
        SystemBarTintManager tintManager = new SystemBarTintManager(ZTCMyTripsUnpayActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        // Wraps this activity's content so that the loading state and the content can be swapped;
        // initData depends on it being created here.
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
        mTvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
        mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
        mPay = (Button) findViewById(R.id.pay);
        mPay.setOnClickListener(this);
        mTvShouldpayMoney = (TextView) findViewById(R.id.tv_shouldpay_money);
        // Binds one operation record per row, setting its time and status name; only the status
        // text colour depends on position.
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder helper, OperationRecordEntity item, int position) {
                // Only the last row gets the highlight colour, e.g. with three records position 2
                // matches because 2 + 1 == 3, so the newest step stands out.
                if (position + 1 == mData.size()) {   //最后一条记录
                    helper.setTextColorRes(R.id.tv_status, R.color.bg_button);
                } else {
                    helper.setTextColorRes(R.id.tv_status, R.color.txt_999999);
                }
                helper.setText(R.id.tv_time, item.getTime());
                helper.setText(R.id.tv_status, item.getStatusName());
            }
        };
        mListOperationRecord.setAdapter(adapter);

        mRouteView = (LinearLayout) findViewById(R.id.route_view);
        mTvTcInclude = (TextView) findViewById(R.id.tv_tc_include_now);
        mTvTcOut = (TextView) findViewById(R.id.tv_tc_out_now);
    }

    @Override
    public void onClick(View v) {
        // The pay button is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.pay:
                Intent intent = new Intent(mContext, ZTCPaymentActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderNo", orderNo);
                // The payment screen gets both the order id and the order number taken from the
                // detail response; its outcome arrives in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_PAY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //成功
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PAY) {
            // Runs only for a RESULT_OK from the payment request; any other result leaves this
            // screen open. It refreshes the home fragments, reports RESULT_OK to this screen's
            // caller, opens the finished-trip screen for the same order and closes itself.
            Intent tripsIntent = new Intent(mContext, ZTCMyTripsFinishedActivity.class);
            tripsIntent.putExtra("orderId", orderId);
            HomeActivity.refreshAllFragment();
            setResult(RESULT_OK);
            startActivity(tripsIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs to be paused and resumed together with the activity that hosts
        // it.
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
        // Stores the map's own state in the same bundle that onCreate later hands to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the activity is destroyed.
        mapView.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent(mContext, TravelingTrackActivity.class);
        // putExtra accepts the entity directly, so the detail type is Serializable or Parcelable;
        // the track screen receives the whole loaded order.
        intent.putExtra("MyTripsDetailsEntity", entity);
        startActivity(intent);
    }

    private void addLineInMap() {
        // With no track points no markers or line are drawn and the route section is hidden.
        if (trackList.size() == 0) {
            mRouteView.setVisibility(View.GONE);
        } else {
            mRouteView.setVisibility(View.VISIBLE);

            // The minimums start at 90 and 360, and the first point lowers them to its own
            // latitude and longitude.
            double minLat = 90.0;
            double minLng = 360.0;

            List<LatLng> listline = new ArrayList<>();

            // The start marker sits on the first track point and the end marker on the last; with
            // a single point both land in the same place.
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(trackList.get(0).getLatitude(),
                            trackList.get(0)
                                    .getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_start))));
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(trackList.get(trackList.size() - 1).getLatitude(),
                            trackList.get(trackList.size() - 1)
                                    .getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_end))));

            // The maximums start at 0 and only grow when a point's value is larger.
            double maxLat = 0;
            double maxLng = 0;
            for (MyTripsDetailsEntity.ContentBean.TrackListBean items : trackList) {
                minLat = Math.min(minLat, items.getLatitude());
                minLng = Math.min(minLng, items.getLongitude());

                maxLat = Math.max(maxLat, items.getLatitude());
                maxLng = Math.max(maxLng, items.getLongitude());

                // The polyline follows the points in the order the response listed them.
                listline.add(new LatLng(items.getLatitude(), items.getLongitude()));
            }

            // The line is 5 dp wide, converted to pixels for this screen, and drawn in an opaque
            // blue (74, 144, 226).
            aMap.addPolyline(new PolylineOptions()
                    .addAll(listline)
                    .width(ScreenUtils.dp2px(mContext, 5))
                    .color(Color.argb(255, 74, 144, 226)));

            // The camera target is the centre of the points' bounding box, e.g. latitudes 30.0 to
            // 30.2 and longitudes 120.0 to 120.4 give (30.1, 120.2).
            double midLat = (minLat + maxLat) / 2.0;
            double midLng = (minLng + maxLng) / 2.0;

            LatLng mark = new LatLng(midLat, midLng);

            // The zoom stays at level 11 whatever the size of the track; animateCamera moves there
            // smoothly instead of jumping.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mark, 11);
            aMap.animateCamera(cameraUpdate);
        }
    }
}
