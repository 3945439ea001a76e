/*
 * Shows the order's candidate return points as map markers, lets the user pick one and confirms
 * that choice with the server. onCreate reads the order, builds the views and map, then
 * changePoint fetches the points. setMarker turns each returned point into a MapMarkerBean that
 * holds its own map Marker in markerList. Marker taps use markerPosition to swap the selected and
 * unselected icons and to fill the bottom panel and returnDotId, which the confirm button sends.
 * Refresh and search results always call cleanMarkers before refetching, so the map and markerList
 * stay in step. Location arrives through activate and onLocationChanged, and the first good fix
 * centres the camera and closes the loading dialog opened in initMap.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.home.SearchReturnPointActivity;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ChangeReturnPointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 更换还车网点地图界面
 */
public class ZTCChangeReturnPointActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource, AMapLocationListener {

    private MapView mapView;
    private AMap aMap;
    private Context mContext;
    private View view;
    private TextView markerNum;
    private ImageView markerImg;
    /**
     * Index into markerList of the selected marker, or -1 when none is selected; cleanMarkers
     * resets it because the list it points into is emptied.
     */
    private int markerPosition = -1;

    /**
     * One entry per marker on the map, in the same order as returnData; onMarkerClick searches it
     * to map a tapped Marker back to its point data.
     */
    private List<MapMarkerBean> markerList = new ArrayList<>();
    /**
     * Point list from the last successful changePoint response; it is cleared at the start of each
     * success callback.
     */
    private List<ChangeReturnPointEntity.ContentBean.ChangeDotListBean> returnData = new ArrayList<>();

    /**
     * The coordinates are set when a marker is selected; returnFee takes the response's remote
     * price.
     */
    private double returnDotLat, returnDotLon, returnFee;

    private String orderId;
    private ImageView iv_refresh, iv_local;
    /**
     * Last successful location fix; both stay 0 until the first fix, so iv_local before then moves
     * the camera to (0, 0).
     */
    private double localLat, localLon;
    private String localCity;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private UiSettings mUiSettings;
    /**
     * Stays true until the first successful fix; it gates the one-time camera centring and whether
     * the loading dialog still needs closing.
     */
    private boolean isFirstMoveCenter = true;

    private View layout_return;
    private TextView tv_return_title, tv_return_content;
    private Button btn_sure;
    /**
     * Id of the selected point, -1 until a marker is tapped; btn_sure sends it as a string, so
     * "-1" goes out if nothing was chosen.
     */
    private int returnDotId = -1;
    private TextView mTvSearch;
    private static final int REQUEST_CODE_SEARCH = 1000;
    private String[] type_menu = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    private int takeDotId;//当前取车点id

    /**
     * initMap must run before changePoint, because the response handler's setMarker draws on aMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_return_point_ztc);
        mContext = this;
        orderId = getIntent().getStringExtra("orderId");
        takeDotId = getIntent().getIntExtra("takeDotId", -1);
        initView();
        initMap(savedInstanceState);
        changePoint();
    }

    /**
     * Each Marker is removed from the map before the list is cleared; otherwise old markers would
     * stay drawn but no longer match any entry in onMarkerClick.
     */
    private void cleanMarkers() {
        for (MapMarkerBean mapMarkerBean : markerList) {
            mapMarkerBean.getMarker().remove();
        }
        markerPosition = -1;
        markerList.clear();
        layout_return.setVisibility(View.GONE);
    }

    /**
     * 标记网点
     */
    private void setMarker() {
        // Appends to markerList without clearing it, so every caller except the first load on an
        // empty list runs cleanMarkers first to avoid duplicate markers.
        for (int i = 0; i < returnData.size(); i++) {
            MapMarkerBean markerItem = new MapMarkerBean();
            markerItem.setId(returnData.get(i).getId());
            markerItem.setSurplusCount(returnData.get(i).getSurplusCount());
            markerItem.setDotName(returnData.get(i).getDotName());
            markerItem.setLatitude(returnData.get(i).getLatitude());
            markerItem.setIsRemote(returnData.get(i).getIsRemote());
            markerItem.setVehicleCount(returnData.get(i).getVehicleCount());
            markerItem.setPicture(returnData.get(i).getPicture());
            markerItem.setLongitude(returnData.get(i).getLongitude());
            markerItem.setDotAddress(returnData.get(i).getDotAddress());
            markerItem.setDotRangeType(returnData.get(i).getDotRangeType());
            markerItem.setDotRange(returnData.get(i).getDotRange());
            markerItem.setCoverageRadius(returnData.get(i).getCoverageRadius());


            // A fresh view is inflated for every point so that each marker gets its own bitmap;
            // every marker starts with the unselected icon.
            view = View.inflate(mContext, R.layout.map_marker_point, null);
            markerNum = (TextView) view.findViewById(R.id.markerNum);
            markerImg = (ImageView) view.findViewById(R.id.marker);
            markerImg.setImageResource(R.drawable.ic_return_marker_unchoose);
            markerItem.setMarker(aMap.addMarker(new MarkerOptions()//标记自身信息
                    .position(new LatLng(markerItem.getLatitude(), markerItem.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromView(view))));

            markerList.add(markerItem);
        }
    }

    private void initView() {
        initToolbar();
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_local = (ImageView) findViewById(R.id.iv_local);
        iv_refresh.setOnClickListener(this);
        iv_local.setOnClickListener(this);

        layout_return = findViewById(R.id.layout_return);
        tv_return_title = (TextView) findViewById(R.id.tv_return_title);
        tv_return_content = (TextView) findViewById(R.id.tv_return_content);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);
    }

    private void initMap(Bundle savedInstanceState) {
        // This dialog is closed by the first location callback, whether it succeeds or fails, or
        // in onDestroy if no fix ever arrived.
        ProgressDialog.getInstance().createLoadingDialog(mContext);

        mapView = (MapView) findViewById(R.id.mapView);
        // The saved state is passed to the MapView here; onResume, onPause, onSaveInstanceState
        // and onDestroy below pass on the other lifecycle calls.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoBottomMargin(-50);//隐藏logo
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);

        // Registering this activity as the location source makes the map call activate and
        // deactivate, and enabling my-location below starts that cycle.
        aMap.setLocationSource(this);//设置定位监听
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeWidth(0f);//定位精准环圈设置透明，即：不显示该环圈
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_group));
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //将Toolbar显示到界面
        setSupportActionBar(toolbar);
        //禁止显示标题
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvTitle)).setText("选择还车点");

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refresh drops every marker and the selection, then requests the point list again.
            case R.id.iv_refresh:
                cleanMarkers();
                changePoint();
                break;
            case R.id.iv_local:
                // changeLatLng pans to the last fix and keeps the current zoom level.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(localLat, localLon)));
                break;
            case R.id.btn_sure://确定还车点
                // On success the activity returns RESULT_OK with no extras. On failure it only
                // shows a toast and stays open, so the user can pick again.
                ZTCHomeApi.confirmChange(mContext, orderId, returnDotId + "", "", new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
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
                break;
            case R.id.tv_search://跳转搜索界面
                Intent setIntent = new Intent(mContext, SearchReturnPointActivity.class);
                // The search result comes back in onActivityResult under REQUEST_CODE_SEARCH.
                startActivityForResult(setIntent, REQUEST_CODE_SEARCH);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled. The camera moves to the returned coordinates, which
        // default to 0 if they are missing, and the search box shows the chosen title. The markers
        // are then rebuilt, but the request still sends ZXApplication.nowCity rather than the
        // searched position.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH:
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0))));
                    mTvSearch.setText(intent.getStringExtra("title"));
                    cleanMarkers();
                    changePoint();
                    break;
            }
        }
    }

    private void changePoint() {
        // The request carries the order id and ZXApplication.nowCity; results are drawn through
        // setMarker.
        ZTCHomeApi.changePoint(mContext, orderId, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                returnData.clear();
                ChangeReturnPointEntity entity = (ChangeReturnPointEntity) data;
                // If the content or its list is null, the exception is caught and returnData stays
                // empty, so setMarker draws nothing. returnFee keeps its old value if the
                // exception is thrown before it is set.
                try {
                    returnData.addAll(entity.getContent().getChangeDotList());
                    returnFee = entity.getContent().getRemotePrice();
                } catch (Exception e) {
                }
                setMarker();


            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // Code 4 closes the screen with RESULT_OK plus a "code" extra, which lets the
                // caller tell it apart from a confirmed change; that path returns no extras. Any
                // other failure only shows a toast.
                if (code == 4) {
                    ToastUtil.toastShow(mContext, message);
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    setResult(RESULT_OK, intent);
                    finish();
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

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created only once; a repeat activate while a client exists just replaces
        // the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(ZTCChangeReturnPointActivity.this);
            //设置定位模式为Hight_Accuracy高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate cleared mListener are ignored. Error code 0 marks a
        // successful fix.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                localLat = aMapLocation.getLatitude();//获取纬度
                localLon = aMapLocation.getLongitude();//获取经度
                localCity = aMapLocation.getCity();//定位后的当前城市
                // Passing the fix on to the map's listener is what moves the my-location icon.
                mListener.onLocationChanged(aMapLocation);

                // Only the first good fix centres the camera at zoom 17; later fixes leave it
                // alone, so the user can pan freely.
                if (isFirstMoveCenter) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localLat, localLon), 17));
                    ProgressDialog.getInstance().dismissDialog();
                    isFirstMoveCenter = false;
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                // A failed first attempt closes the dialog but leaves isFirstMoveCenter true, so a
                // later good fix still centres the camera.
                if (isFirstMoveCenter) {
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        }
    }

    /**
     * marker点击，清除选中态
     *
     * @param mapMarkerBean
     */
    private void markerClickClearSelectReturnPoint(MapMarkerBean mapMarkerBean) {
        // Restores the unselected icon and hides the detail panel; onMarkerClick calls this before
        // markerClickSelectReturnPoint, which shows the panel again.
        view = View.inflate(mContext, R.layout.map_marker_point, null);
        markerImg = (ImageView) view.findViewById(R.id.marker);
        markerImg.setImageResource(R.drawable.ic_return_marker_unchoose);
        mapMarkerBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));//marker标志
        layout_return.setVisibility(View.GONE);
    }

    /**
     * marker点击，更换marker的icon并底部显示详情
     *
     * @param mapMarkerBean
     */
    private void markerClickSelectReturnPoint(MapMarkerBean mapMarkerBean) {
        // Enables the confirm button and shows the selected icon. It fills the panel and stores
        // the point's id and coordinates for btn_sure.
        btn_sure.setEnabled(true);
        btn_sure.setBackgroundResource(R.drawable.btnbg2px);
        btn_sure.setText("确定");
        view = View.inflate(mContext, R.layout.map_marker_point, null);
        markerImg = (ImageView) view.findViewById(R.id.marker);
        markerImg.setImageResource(R.drawable.ic_return_marker_choose);
        mapMarkerBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));//marker标志


        tv_return_title.setText(mapMarkerBean.getDotName());
        tv_return_content.setText(mapMarkerBean.getDotAddress());
        returnDotId = mapMarkerBean.getId();
        returnDotLat = mapMarkerBean.getLatitude();
        returnDotLon = mapMarkerBean.getLongitude();
        layout_return.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            for (int i = 0; i < markerList.size(); i++) {
                // Compares map Markers by equality. For example, with index 2 selected, tapping
                // the marker at index 5 clears 2, selects 5 and sets markerPosition to 5. Tapping
                // the selected marker again clears it and reselects it, which leaves it selected.
                if (markerList.get(i).getMarker().equals(marker)) {//点击选中一个新的点

                    if (markerPosition != -1) {//已经有点选中
                        //清除之前marker选中点的选中状态
                        markerClickClearSelectReturnPoint(markerList.get(markerPosition));
                    }

                    //选中当前点
                    markerClickSelectReturnPoint(markerList.get(i));

                    markerPosition = i;
                }
            }
        }
        // Returning true marks the tap as consumed, so the map does not add its own default
        // handling.
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates while the screen is not in the foreground.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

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
        // Destroys the location client if deactivate has not already released it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // Closes the loading dialog if no fix arrived while the screen was open.
        if (isFirstMoveCenter) {
            ProgressDialog.getInstance().dismissDialog();
        }
    }

    @Override
    public void onMapLoaded() {

    }
}
