/*
 * onCreate reads the destination and the mode from the intent, prepares the map and registers the
 * activity with the shared navigation engine. Once the engine reports it is ready, the start point
 * comes from the application's cached position or from a one-shot location fix, and calculateRoute
 * asks for either a walking or a driving route. onCalculateRouteSuccess then draws the route and
 * writes its distance and time. The lifecycle methods forward to MapView, and onDestroy releases
 * the location client and the engine. The engine is the single AMapNavi instance, so its listener
 * and its destruction are tied to this activity.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.route;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内导航（未装高德地图时）：从当前位置到 endLatitude/endLongitude 规划路线并画在地图上，
 * 显示全程距离和预计用时。intentType 为 2 时是步行去找车，没有时是驾车去还车网点。
 */
public class SingleRouteCalculateActivity extends BaseActivity implements AMapNaviListener, AMapLocationListener {

    /** 步行到车辆 */
    private static final int TYPE_WALK = 2;

    /**
     * Read once in onCreate; it is 0 when the extra is missing, which selects driving.
     */
    private int intentType;
    /**
     * Missing extras default to 0, and that 0,0 destination is passed to the route call unchanged.
     */
    private double endLatitude;
    private double endLongitude;

    /**
     * MapView must receive every lifecycle call below (create, resume, pause, save and destroy) to
     * render and to release its resources.
     */
    private MapView mapView;
    private AMap aMap;
    private TextView mTvRouteInfo;
    /**
     * Obtained through AMapNavi.getInstance; this activity adds itself as a listener and destroys
     * the instance in onDestroy.
     */
    private AMapNavi mAMapNavi;
    /**
     * Created only when no cached position exists, which is why onDestroy checks it for null.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_route_calculate);
        // The extras are read before initToolbar because the title depends on intentType.
        intentType = getIntent().getIntExtra("intentType", 0);
        endLatitude = getIntent().getDoubleExtra("endLatitude", 0);
        endLongitude = getIntent().getDoubleExtra("endLongitude", 0);
        initToolbar();
        mTvRouteInfo = (TextView) findViewById(R.id.tv_route_info);
        mapView = (MapView) findViewById(R.id.mapView);
        // The saved state must reach the MapView before getMap so that the map can restore itself.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 导航引擎初始化成功（onInitNaviSuccess）后再规划路线
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because a toolbar was just installed as the action
        // bar.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(intentType == TYPE_WALK ? "步行寻车" : "导航至还车网点");
    }

    /** 已有定位时直接规划，否则先定位一次 */
    @Override
    public void onInitNaviSuccess() {
        // A cached position counts as valid if either coordinate is non-zero; only when both are
        // exactly 0 is a fresh fix requested.
        if (ZXApplication.nowLatitude != 0 || ZXApplication.nowLongitude != 0) {
            calculateRoute(ZXApplication.nowLatitude, ZXApplication.nowLongitude);
        } else {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode makes the client report a single fix, so onLocationChanged normally
            // runs once.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            // The client is stopped before planning so that later callbacks do not start another
            // route calculation.
            mLocationClient.stopLocation();
            calculateRoute(amapLocation.getLatitude(), amapLocation.getLongitude());
        } else {
            // No retry is made on failure, so the map stays without a route.
            ToastUtil.toastShow(this, "定位失败，无法规划路线");
        }
    }

    private void calculateRoute(double startLatitude, double startLongitude) {
        NaviLatLng start = new NaviLatLng(startLatitude, startLongitude);
        NaviLatLng end = new NaviLatLng(endLatitude, endLongitude);
        // Walking takes single points, while driving takes lists for start, end and waypoints;
        // here that is one point each and an empty waypoint list.
        if (intentType == TYPE_WALK) {
            mAMapNavi.calculateWalkRoute(start, end);
        } else {
            List<NaviLatLng> startList = new ArrayList<>();
            startList.add(start);
            List<NaviLatLng> endList = new ArrayList<>();
            endList.add(end);
            // The first flag asks for congestion avoidance; avoiding highways, avoiding tolls,
            // preferring highways and multiple routes all stay off, so only one route is planned.
            int strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
            mAMapNavi.calculateDriveRoute(startList, endList, new ArrayList<NaviLatLng>(), strategy);
        }
    }

    /** 画出路线、起终点，并显示距离和用时 */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // With multiple routes off, getNaviPath returns the one planned route, so routeIds is not
        // needed.
        AMapNaviPath path = mAMapNavi.getNaviPath();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng point : path.getCoordList()) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        // A width of 6 dp is converted to pixels with the display density; for example, density 3
        // gives 18 px.
        aMap.addPolyline(new PolylineOptions().addAll(points)
                .width(6 * getResources().getDisplayMetrics().density)
                .color(ContextCompat.getColor(this, R.color.colorPrimary)));
        // Requires a non-empty coordinate list, because the first and last points (get(0) and
        // get(size - 1)) are used for the start and end markers.
        aMap.addMarker(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start)));
        aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_end)));
        // Centres the camera on the start at zoom level 16, not on the whole route.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 16));

        int length = path.getAllLength();
        // Below 1000 the length shows as whole metres, otherwise as kilometres to one decimal: 950
        // gives 950米 and 12345 gives 12.3公里. The decimal uses the default locale's format.
        String distance = length >= 1000 ? String.format("%.1f公里", length / 1000f) : length + "米";
        // Divides seconds by 60, rounds, and floors the result at 1 minute: 20 s gives 1, and 150
        // s gives 3 because 2.5 rounds up.
        int minutes = Math.max(1, Math.round(path.getAllTime() / 60f));
        mTvRouteInfo.setText("全程" + distance + "，" + (intentType == TYPE_WALK ? "步行" : "驾车") + "约" + minutes + "分钟");
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // Only the error code is shown and nothing is redrawn or retried.
        ToastUtil.toastShow(this, "路线规划失败，错误码：" + errorCode);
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

    @Override
    protected void onDestroy() {
        // Releases the map, then the location client if one was made, then removes the listener
        // before destroying the shared engine, so that no callbacks reach this finishing activity.
        super.onDestroy();
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
    }

    /*************************** 以下导航回调本页不用 ***************************/

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    /**
     * The three OnUpdateTrafficFacility overloads each take a different parameter type, and all
     * three are declared here as empty.
     */
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }
}
