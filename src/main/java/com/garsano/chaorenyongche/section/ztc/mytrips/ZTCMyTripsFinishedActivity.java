/*
 * Shows the details of one finished trip for the order id passed in the launching Intent. onCreate
 * binds the views, sets up the embedded map, then requests the order detail. The success callback
 * fills the car, fare and package labels, rebuilds the progress timeline in mData for the list
 * adapter, and copies the track points into trackList before drawing them on the map. Tapping the
 * map opens the track screen with the loaded entity, and the floating red-packet button opens a
 * share dialog that sends a link containing the order id to WEIXIN or WEIXIN_CIRCLE. The map
 * view's lifecycle events are forwarded from the activity's own callbacks.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.garsano.chaorenyongche.section.mine.mytrips.TravelingTrackActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程 已完成 详情
 */

public class ZTCMyTripsFinishedActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapClickListener
{
    /**
     * Created in initView and used by initData: set to loading before the request and to content
     * on success, so initView must run before initData.
     */
    public LoadingAndRetryManager mLoadingAndRetryManager;
    private Context mContext;

    private AMap aMap;
    private UiSettings mUiSettings;
    private MapView mapView;

    private ScrollView scrollView;
    private TextView mTvCarname;    //车辆名字
    private TextView mTvCarnum;     //车牌号
    private TextView mTvCarnumContent;
    private TextView mTvDrivingDistance;
    private TextView mTvDrivingDistanceContent;
    private TextView mTvCarsit;
    private TextView mTvCarsitContent;
    private TextView mAllKilometre;    //总公里数
    private TextView mAllTime;    //总时间
    private TextView mInsurance;   //保险费用
    private TextView mShouldpay;     //应付
    private TextView mCoupon;        //优惠券
    private TextView mBalance;        //余额抵扣
    private TextView mTotal;      //合计支付金额
    private TextView mTvGetCarPosition;     //取车位置
    private TextView mTvReturnCarPosition;     //还车位置
    private TextView mTvOrderNum;     //订单编号
    private NoScrollListView mListOperationRecord;      //进度

    private DragImageView mIvSendRedPackets;    //分享领红包按钮

    private CommonAdapter<OperationRecordEntity> adapter;
    /**
     * Backing list owned by the activity and handed to the adapter by reference; initData clears
     * and refills it in place and then calls notifyDataSetChanged, so this same instance must stay
     * in use.
     */
    private List<OperationRecordEntity> mData = new ArrayList<>();

    // 套餐组成
    private TextView mTvTcInclude;
    private TextView mTvTcOut;

    private TextView mTvTcIncludeKilometre;
    private TextView mTvTcIncludeTime;
    private TextView mTvTcIncludeFee;

    private TextView mTvTcOutKilometre;
    private TextView mTvTcOutTime;
    private TextView mTvTcOutFee;

    private LinearLayout mRouteView;
    private String orderId;
    /**
     * Set by the last successful orderDetail response and null until then; onMapClick forwards it
     * to the track screen.
     */
    private MyTripsDetailsEntity entity;
    /**
     * Copy of the response's track points; it stays empty when the response has no track list,
     * which makes addLineInMap hide the route section.
     */
    private List<MyTripsDetailsEntity.ContentBean.TrackListBean> trackList = new ArrayList<>();

    private DialogShare dialogShare;
    /**
     * Title and description used for both share targets in initDialogShare.
     */
    private String shareTitle = "潮人随心行，优惠享不停！";
    private String shareContent = "快来瓜分潮人用车抵用券！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_finished_ztc);
        // Order id read from the Intent; it is sent to orderDetail and embedded in the share link.
        orderId = getIntent().getStringExtra("orderId");

        mContext = this;
        // Order matters: initView creates the loading manager, labels and adapter, and initMap
        // creates aMap, all of which the initData success callback uses.
        initView();
        initMap(savedInstanceState);
        initData();
    }

    private void initData() {
        // Loading layout stays up until the success callback swaps in the content; neither failure
        // path calls showContent.
        mLoadingAndRetryManager.showLoading();
        MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String mess, Object datas) {
                mLoadingAndRetryManager.showContent();

                entity = (MyTripsDetailsEntity) datas;
                // Only "0" hides and "1" shows the share button; any other value keeps the
                // visibility the layout gave it.
                if ("0".equals(entity.getContent().getIsSendRedPackage())) {
                    mIvSendRedPackets.setVisibility(View.GONE);
                } else if ("1".equals(entity.getContent().getIsSendRedPackage())) {
                    mIvSendRedPackets.setVisibility(View.VISIBLE);
                }
                mTvCarname.setText(entity.getContent().getBrandName()+" "+entity.getContent().getTypeName());
                mTvCarnum.setText(entity.getContent().getPlateNumber());
                mTvDrivingDistance.setText(StringUtils.save2Money(entity.getContent().getEndurance())+"公里");
                mTvCarsit.setText(entity.getContent().getSeating()+"/"+entity.getContent().getConstruction());
                mTvGetCarPosition.setText(entity.getContent().getTakeDotName());
                mTvReturnCarPosition.setText(entity.getContent().getReturnDotName());
                mTvOrderNum.setText(entity.getContent().getOrderNo());
                // 总里程及时间
                mAllKilometre.setText(StringUtils.save2Money(entity.getContent().getMiles()));
                mAllTime.setText(StringUtils.save2Money(entity.getContent().getMinute()));
                // 套餐内里程及时长
                mTvTcIncludeKilometre.setText(StringUtils.save2Money(entity.getContent().getInMile()));
                mTvTcIncludeTime.setText(StringUtils.save2Money(entity.getContent().getInMinute()));
                mTvTcIncludeFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getAmountInPackage()));
                // 超出计费里程和时长
                double myKilometre = entity.getContent().getMiles() - entity.getContent().getInMile()<0?0: entity.getContent().getMiles() - entity.getContent().getInMile();	// 我的超出里程
                double myTime = entity.getContent().getMinute() - entity.getContent().getInMinute()<0?0:entity.getContent().getMinute() - entity.getContent().getInMinute();	// 我的超出时长
                mTvTcOutKilometre.setText(StringUtils.save2Money(myKilometre));
                mTvTcOutTime.setText(StringUtils.save2Money(myTime));
                // Overage fee is the kilometre overage times the per-km price plus the minute
                // overage times the per-minute price; with 5 km at 1.5 and 0 minutes it is 7.5
                // before save2Money formats it.
                mTvTcOutFee.setText("¥ "+StringUtils.save2Money(
                        myKilometre * entity.getContent().getMilePriceOutPackage() +
                                myTime * entity.getContent().getMinutePriceOutPackage()));

                // 保险费用
                mInsurance.setText("¥ "+StringUtils.save2Money(entity.getContent().getDeductible()));
                // 应付 = 总支付 - 套餐费
                mShouldpay.setText("¥ "+StringUtils.save2Money(entity.getContent().getPaymentAmount() - entity.getContent().getAmountInPackage()));
                // Coupon, balance and total are shown as the server sent them; only should-pay and
                // the overage figures are computed here, should-pay being payment minus package
                // fee, e.g. 58 - 39 = 19.
                mCoupon.setText("¥ "+StringUtils.save2Money(entity.getContent().getCouponAmount()));
                mBalance.setText("¥ "+StringUtils.save2Money(entity.getContent().getBalanceAmount()));
                mTotal.setText("¥ "+StringUtils.save2Money(entity.getContent().getTotalAmount()));

                // 套餐信息
                mTvTcInclude.setText(StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" +
                        StringUtils.saveIntMoney(entity.getContent().getInMile()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getInMinute()) + "分钟");
                // Rate line for usage beyond the package, built from the same two prices that feed
                // the overage fee above.
                mTvTcOut.setText("超出计费¥" + StringUtils.save2Money(entity.getContent().getMilePriceOutPackage())
                        + "/公里+" + StringUtils.save2Money(entity.getContent().getMinutePriceOutPackage()) + "/分钟");

                // 如果预约时间为0
                if (0 == entity.getContent().getThroughPresetTime()) {
                    // A zero throughPresetTime selects the four-step timeline from booking through
                    // payment; every time uses the same TimeUtils.timeFormat pattern.
                    mData.clear();
                    mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(entity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("还车成功", TimeUtils.timeFormat(entity.getContent().getFinishTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("系统扣款成功", TimeUtils.timeFormat(entity.getContent().getPayTime(), "yyyy年MM月dd日 HH:mm:ss")));

                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero throughPresetTime selects seven steps: the reservation start,
                    // reservation, booking success and vehicle-online stages come before the same
                    // start, return and payment steps used in the short branch.
                    mData.clear();
                    mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(entity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(entity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预订成功", TimeUtils.timeFormat(entity.getContent().getThroughPresetSuccessTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("车辆上线", TimeUtils.timeFormat(entity.getContent().getThroughAssignTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("已开始", TimeUtils.timeFormat(entity.getContent().getStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("还车成功", TimeUtils.timeFormat(entity.getContent().getFinishTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("系统扣款成功", TimeUtils.timeFormat(entity.getContent().getPayTime(), "yyyy年MM月dd日 HH:mm:ss")));

                    adapter.notifyDataSetChanged();
                }
                scrollView.smoothScrollTo(0, 0);

                // Cleared before refilling so a repeated load does not append to earlier points; a
                // null track list leaves it empty.
                trackList.clear();
                if (entity.getContent().getTrackList() != null)
                    trackList.addAll(entity.getContent().getTrackList());
                // Draws the markers, polyline and camera move from trackList, or hides the route
                // section when it is empty.
                addLineInMap();
            }

            @Override
            public void onFailure(int code, String msg, Object errorEntity) {
                // Both failure paths show the message and then hand further handling to
                // MyNetworkErrorUtils.
                ToastUtil.toastShow(mContext,msg);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String errorMsg) {
                ToastUtil.toastShow(mContext,errorMsg);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    /**
     * Must run from onCreate with the saved state, because MapView needs its own onCreate before
     * getMap returns a usable map; the click listener registered here is this activity's
     * onMapClick.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoBottomMargin(-50);
        aMap.setOnMapClickListener(this);
    }

    private void initView() {
        initToolbar();
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        mTvCarname=(TextView)findViewById(R.id.tv_carname);
        mTvCarnum=(TextView)findViewById(R.id.tv_carnum);
        mTvCarnumContent=(TextView)findViewById(R.id.tv_carnum_content);
        mTvDrivingDistance = (TextView) findViewById(R.id.tv_drivingDistance);
        mTvDrivingDistanceContent = (TextView) findViewById(R.id.tv_drivingDistance_content);
        mTvCarsit = (TextView) findViewById(R.id.tv_carsit);
        mTvCarsitContent = (TextView) findViewById(R.id.tv_carsit_content);
        mAllKilometre = (TextView) findViewById(R.id.allKilometre);
        mAllTime = (TextView) findViewById(R.id.allTime);
        mInsurance = (TextView) findViewById(R.id.insurance);
        mShouldpay = (TextView) findViewById(R.id.shouldpay);
        mCoupon = (TextView) findViewById(R.id.coupon);
        mBalance = (TextView) findViewById(R.id.balance);
        mTotal = (TextView) findViewById(R.id.total);
        mTvGetCarPosition = (TextView)findViewById(R.id.tv_get_car_position);
        mTvReturnCarPosition = (TextView)findViewById(R.id.tv_return_car_position);
        mTvOrderNum = (TextView)findViewById(R.id.tv_orderNum);
        mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
        mIvSendRedPackets = (DragImageView)findViewById(R.id.iv_send_red_packets);
        mIvSendRedPackets.setOnClickListener(this);
        // Adapter shares mData by reference, so refilling that list and calling
        // notifyDataSetChanged redraws the timeline.
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder holder, OperationRecordEntity item, int position) {
                // The last step is coloured bg_button and every other step txt_999999; both
                // branches set a colour so a recycled row does not keep the highlight from an
                // earlier position.
                if (position+1 == mData.size()){
                    holder.setTextColorRes(R.id.tv_status,R.color.bg_button);
                }else{
                    holder.setTextColorRes(R.id.tv_status,R.color.txt_999999);
                }
                holder.setText(R.id.tv_time,item.getTime());
                holder.setText(R.id.tv_status,item.getStatusName());
            }
        };
        mListOperationRecord.setAdapter(adapter);

        mRouteView = (LinearLayout)findViewById(R.id.route_view);

        // 套餐相关
        mTvTcInclude = (TextView) findViewById(R.id.tv_tc_include_now);
        mTvTcOut = (TextView) findViewById(R.id.tv_tc_out_now);

        mTvTcIncludeKilometre = (TextView) findViewById(R.id.tv_tc_include_kilometre);
        mTvTcIncludeTime = (TextView) findViewById(R.id.tv_tc_include_time);
        mTvTcIncludeFee = (TextView) findViewById(R.id.tv_tc_include_fee);

        mTvTcOutKilometre = (TextView) findViewById(R.id.tv_tc_out_kilometre);
        mTvTcOutTime = (TextView) findViewById(R.id.tv_tc_out_time);
        mTvTcOutFee = (TextView) findViewById(R.id.tv_tc_out_fee);
    }
    /**
     * Builds a new DialogShare on each tap and shows it; the callback id picks the target, 0 for
     * WEIXIN and 1 for WEIXIN_CIRCLE, and any other id shares nothing.
     */
    private void initDialogShare() {
        dialogShare = new DialogShare();
        dialogShare.setCallBack(new DialogShare.DialogShareCallBack() {
            @Override
            public void handle(int id) {
                if (id == 0) {
                    // Link is SHARE_URL plus a fixed path with this order's id as the orderId
                    // query parameter; both targets get the same link, title, description and logo
                    // thumbnail.
                    UMWeb web = new UMWeb(ApiConfig.SHARE_URL + "mobile/after/coupon/getRedPackage-wait?orderId=" + orderId);
                    web.setTitle(shareTitle);//标题
                    web.setDescription(shareContent);//描述
                    web.setThumb(new UMImage(mContext,R.mipmap.ic_logo));

                    // The cast to Activity holds because onCreate sets mContext to this activity.
                    new ShareAction((Activity) mContext).withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener).share();
                } else if (id == 1) {
                    UMWeb web = new UMWeb(ApiConfig.SHARE_URL + "mobile/after/coupon/getRedPackage-wait?orderId=" + orderId);
                    web.setTitle(shareTitle);//标题
                    web.setDescription(shareContent);//描述
                    web.setThumb(new UMImage(mContext,R.mipmap.ic_logo));

                    new ShareAction((Activity) mContext).withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener).share();
                }
            }
        });
        dialogShare.showDialog(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so a share that returns through another app can
        // reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each host lifecycle event forwarded to it; onPause, onSaveInstanceState
        // and onDestroy below do the same for their events.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 分享返回监听器
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // All four callbacks only write to the log; no share outcome changes any state on this
        // screen.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("umengshare", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("umengshare", "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("umengshare", "onError");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("umengshare", "onCancel");
        }
    };

    /**
     * Called first in initView: hides the default title in favour of the tvTitle view, shows the
     * back arrow and tints the status bar with colorPrimary.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tv = (TextView) findViewById(R.id.tvTitle);
        tv.setText("行程详情");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View v) {
        // The red-packet image is the only view registered with this listener.
        if (v.getId() == R.id.iv_send_red_packets) {
            // 分享领红包
            initDialogShare();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on the map opens the full track screen, passing the entity from the last
        // successful load under the extra key "MyTripsDetailsEntity".
        Intent intent = new Intent(mContext, TravelingTrackActivity.class);
        intent.putExtra("MyTripsDetailsEntity", entity);
        startActivity(intent);
    }

    /**
     * Index 0 of trackList is drawn as the start marker and the last index as the end marker, with
     * a polyline through every point in list order and the camera centred on the points' bounds.
     */
    private void addLineInMap() {
        // 没有轨迹点时直接隐藏
        if (trackList.size() == 0) {
            mRouteView.setVisibility(View.GONE);
        } else {
            mRouteView.setVisibility(View.VISIBLE);
            // left and right collect the minimum and maximum latitude, lower and upper the minimum
            // and maximum longitude, starting from 90, 360, 0 and 0; for points (30.0, 120.0) and
            // (30.2, 120.4) the camera centre becomes (30.1, 120.2) at zoom 11.
            double left = 90d, lower = 360d, right = 0d, upper = 0d;

            List<LatLng> mLatLngs = new ArrayList<>();

            //添加开始点及结束点marker, 下标为0的数据为开始的数据，为trackList.size() - 1的数据为结束节点的数据
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(trackList.get(0).getLatitude(), trackList.get(0).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_marker_start))));
            // With a single track point the start and end markers sit on the same position.
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(trackList.get(trackList.size() - 1).getLatitude(), trackList.get(trackList.size() - 1).getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_marker_end))));

            // One pass both widens the bounds and collects the polyline points, keeping trackList
            // order.
            for (MyTripsDetailsEntity.ContentBean.TrackListBean track : trackList) {
                left = Math.min(left, track.getLatitude());
                lower = Math.min(lower, track.getLongitude());
                right = Math.max(right, track.getLatitude());
                upper = Math.max(upper, track.getLongitude());

                mLatLngs.add(new LatLng(track.getLatitude(), track.getLongitude()));
            }
            // Line width is 5 dp converted to pixels, drawn in an opaque blue.
            aMap.addPolyline(new PolylineOptions().addAll(mLatLngs).width(ScreenUtils.dp2px(mContext, 5)).color(Color.argb(255, 74, 144, 226)));
            // 以轨迹范围的中心点为中心
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((left + right) / 2, (lower + upper) / 2), 11));

        }
    }
}
