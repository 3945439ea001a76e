/*
 * Draws a finished trip's recorded route on an AMap map. onCreate takes the trip entity passed as
 * the "MyTripsDetailsEntity" serializable extra and copies its track points into trackList. It
 * then sets up the toolbar and map and draws the route. Drawing means a start marker, an end
 * marker, a polyline through all points and a camera move to the centre of the points' bounding
 * box. The activity's lifecycle callbacks are forwarded to the MapView, as the AMap SDK requires
 * for rendering and state restore.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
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
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class TravelingTrackActivity extends BaseActivity {


    private UiSettings mUiSettings;//定义一个UiSettings对象

    private MapView mapView;//地图
    private AMap aMap;//AMap是地图对象

    /**
     * Track points in recorded order; the first and last become the start and end markers.
     */
    private List<MyTripsDetailsEntity.ContentBean.TrackListBean> trackList = new ArrayList<>();

    private MyTripsDetailsEntity entity;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveling_track);
        mContext = this;
        // Expects the extra to be present and to hold content with a non-null track list;
        // otherwise the next line throws before any view is set up.
        entity = (MyTripsDetailsEntity) getIntent().getSerializableExtra("MyTripsDetailsEntity");
        trackList.addAll(entity.getContent().getTrackList());
        initView();
        initMap(savedInstanceState);
        // Must run after initMap, which assigns aMap.
        addLineInMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate is forwarded from initMap with the same saved state; the other lifecycle calls
        // are forwarded here and below.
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



    private void initView() {
        initToolbar();
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("行驶轨迹");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initMap(Bundle savedInstanceState) {
        //MapView是一个地图布局View
        mapView = (MapView) findViewById(R.id.mapView);
        // Called before getMap so the map view is created and can restore from savedInstanceState.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        //对地图中的各种交互手势进行控制，如平移、缩放、旋转、倾斜
        mUiSettings = aMap.getUiSettings();
        //对缩放按钮进行控制
        mUiSettings.setZoomControlsEnabled(false);
        //对地图的logo图片的位置进行控制
        mUiSettings.setLogoBottomMargin(-50);



    }

    /**
     * 集合画线
     */
    private void addLineInMap() {
        List<LatLng> list = new ArrayList<>();
        //开始点绘图
        Bitmap startBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_start);
        MarkerOptions markerOption = new MarkerOptions();
        // Reading index 0 and size()-1 needs at least one point; with a single point both markers
        // sit on the same spot.
        markerOption.position(new LatLng(trackList.get(0).getLatitude(),trackList.get(0).getLongitude()));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(startBmp));
        aMap.addMarker(markerOption);
        //真实终点绘图
        Bitmap endBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_marker_end);
        MarkerOptions markerOption2 = new MarkerOptions();
        markerOption2.position(new LatLng(trackList.get(trackList.size()-1).getLatitude(),trackList.get(trackList.size()-1).getLongitude()));
        markerOption2.icon(BitmapDescriptorFactory.fromBitmap(endBmp));
        aMap.addMarker(markerOption2);

        //设置地图的中心点
        double startlat = 90D;
        // The bounding box starts from fixed values: minimum latitude 90 and minimum longitude
        // 360, and 0 for both maximums. Each point then tightens them through Math.min and
        // Math.max.
        double emdlat = 0D;
        double startlong = 360D;
        double endlong = 0D;
        for (MyTripsDetailsEntity.ContentBean.TrackListBean trackListBean: trackList) {
            startlat = Math.min(startlat, trackListBean.getLatitude());
            startlong = Math.min(startlong, trackListBean.getLongitude());
            emdlat = Math.max(emdlat, trackListBean.getLatitude());
            endlong = Math.max(endlong, trackListBean.getLongitude());

            list.add(new LatLng(trackListBean.getLatitude(),trackListBean.getLongitude()));

        }
        // The line is 5 dp wide, converted to pixels for the current screen, in opaque RGB (74,
        // 144, 226).
        aMap.addPolyline((new PolylineOptions())
                .addAll(list).width(ScreenUtils.dp2px(mContext,5)).color(Color.argb(255,74,144,226)));
        // The camera centres on the box midpoint at a fixed zoom of 11, whatever the track's size.
        // For example, points (30.1, 120.2) and (30.3, 120.6) give centre (30.2, 120.4).
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng((startlat+emdlat)/2,(startlong+endlong)/2),11.0f));

    }

}
