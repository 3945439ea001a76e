/*
 * Shows an order's candidate return points on an AMap map and lets the user pick one, choose a
 * return time and confirm the change. onCreate reads orderId and takeDotId from the intent, binds
 * the views and sets up the map with a location layer. It then calls changePoint, whose success
 * callback replaces returnData and rebuilds markerList through cleanMarkers and setMarker. Marker
 * taps move the selection tracked by markerPosition and fill the bottom panel and the returnDot
 * fields. btn_sure sends returnDotId and the chosen time through MineApi.confirmChange. The
 * refresh button and a search result each clear the markers and reload them, while location fixes
 * feed the blue dot and centre the camera once.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.wheeldialog.dialog.WheelDialogFragment;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.SearchReturnPointActivity;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ChangeReturnPointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the click, map-loaded, marker-click, location-source and
 * location listener, so every callback runs on this one object and shares its fields.
 */
public class ChangeReturnPointActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource, AMapLocationListener {

    private Context mContext;

    //可用还车点的集合
    private List<MapMarkerBean> markerList = new ArrayList<>();

    /**
     * view, markerNum and markerImg are scratch references that are reassigned each time a marker
     * layout is inflated; they only ever point at the most recently inflated view.
     */
    private View view;
    private TextView markerNum;
    private ImageView markerImg;
    private MapView mapView;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private AMap aMap;
    private View layout_return;
    private TextView tv_return_title, tv_return_content;
    private Button btn_sure;
    /**
     * These strings are the choices in the return-time wheel; the picked string is written into
     * tv_return_time and sent unchanged to confirmChange.
     */
    private String[] type_menu = {"0", "1", "2", "3", "4", "5", "6",};
    private TextView tv_return_time;
    private TextView tv_return_fee;
    private ImageView iv_refresh, iv_local;
    private String orderId;
    /**
     * This is -1 when the intent has no "takeDotId"; it is compared with a selected point's id to
     * decide whether the remote-return fee is shown.
     */
    private int takeDotId;//起始点id
    private View layout_return_time;

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * These stay 0.0 until the first successful fix, so tapping iv_local before then moves the
     * camera to latitude 0, longitude 0.
     */
    private double localLat;
    private double localLon;
    private String localCity;
    private static final int REQUEST_CODE_SEARCH = 1000;
    private TextView mTvSearch;

    /**
     * Holds the point list from the last successful changePoint response; setMarker builds one
     * marker per entry, in list order.
     */
    private List<ChangeReturnPointEntity.ContentBean.ChangeDotListBean> returnData = new ArrayList<>();
    /**
     * One fee comes with the whole response, not one per point. It is shown for any selected point
     * whose id differs from takeDotId.
     */
    private double returnFee;//异地还车费用
    private double returnDotLat, returnDotLon;//还车点的经纬度
    private String returnDotName;//还车点名称
    /**
     * Stays -1 until a point with free spaces is selected; btn_sure concatenates it into a string,
     * so it sends "-1" if nothing was selected.
     */
    private int returnDotId = -1;//确认还车点时返回的id
    /**
     * Index into markerList of the highlighted marker, or -1 for none; cleanMarkers resets it
     * because the old indices are meaningless once the list is emptied.
     */
    private int markerPosition = -1;  //选中的坐标点


    /**
     * Order matters here: orderId must be read before changePoint sends it, and initMap must
     * create aMap before the changePoint callback reaches setMarker, which adds markers to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_return_point);
        mContext = ChangeReturnPointActivity.this;
        orderId = getIntent().getStringExtra("orderId");
        takeDotId = getIntent().getIntExtra("takeDotId", -1);
        initView();
        initMap(savedInstanceState);
        changePoint();
    }

    /**
     * Removes every marker from the map, drops the selection and hides the panel. setMarker only
     * appends, so this must run before a reload or markers would pile up.
     */
    private void cleanMarkers() {
        for (MapMarkerBean mapMarkerBean : markerList) {
            mapMarkerBean.getMarker().remove();
        }
        markerPosition = -1;
        markerList.clear();
        layout_return.setVisibility(View.GONE);
    }

    /*** 设置地图上覆盖物标记*/
    private void setMarker() {
        // Copies each returnData entry into a MapMarkerBean, so index i of markerList lines up
        // with the order of the response.
        for (int i = 0; i < returnData.size(); i++) {
            MapMarkerBean mapMarkerBean = new MapMarkerBean();
            mapMarkerBean.setId(returnData.get(i).getId());
            mapMarkerBean.setSurplusCount(returnData.get(i).getSurplusCount());
            mapMarkerBean.setDotName(returnData.get(i).getDotName());
            mapMarkerBean.setLatitude(returnData.get(i).getLatitude());
            mapMarkerBean.setIsRemote(returnData.get(i).getIsRemote());
            mapMarkerBean.setVehicleCount(returnData.get(i).getVehicleCount());
            mapMarkerBean.setPicture(returnData.get(i).getPicture());
            mapMarkerBean.setLongitude(returnData.get(i).getLongitude());
            mapMarkerBean.setDotAddress(returnData.get(i).getDotAddress());
            mapMarkerBean.setDotRangeType(returnData.get(i).getDotRangeType());
            mapMarkerBean.setDotRange(returnData.get(i).getDotRange());
            mapMarkerBean.setCoverageRadius(returnData.get(i).getCoverageRadius());

            // A fresh view is inflated for each marker because BitmapDescriptorFactory.fromView
            // turns the view into the marker's bitmap; the content area is hidden so only the pin
            // image shows.
            view = View.inflate(mContext, R.layout.map_marker_point, null);
            markerNum = (TextView) view.findViewById(R.id.markerNum);
            //自定义marker，隐藏内容区域

            RelativeLayout mark_content = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
            mark_content.setVisibility(View.GONE);

            markerImg = (ImageView) view.findViewById(R.id.marker);
            // A point with a surplus count of 0 gets the "full" icon and any other point gets the
            // unselected icon; markerClickClearSelectReturnPoint applies the same rule.
            if (mapMarkerBean.getSurplusCount() == 0) {
                markerImg.setImageResource(R.drawable.ic_marker_full);
            } else {
                markerImg.setImageResource(R.drawable.ic_return_marker_unchoose);
            }

            // The Marker returned by the map is stored in the bean, so onMarkerClick can find the
            // tapped point by comparing markers.
            mapMarkerBean.setMarker(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mapMarkerBean.getLatitude(), mapMarkerBean.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromView(view))));
            markerList.add(mapMarkerBean);
        }
    }

    /**
     * Binds the widgets and registers this activity as the click listener for search, refresh,
     * locate, confirm and the time row; onClick dispatches on their ids.
     */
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
        layout_return_time = findViewById(R.id.layout_return_time);
        layout_return_time.setOnClickListener(this);
        tv_return_time = (TextView) findViewById(R.id.tv_return_time);
        tv_return_fee = (TextView) findViewById(R.id.tv_return_fee);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);

    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {

        // The loading dialog opened here is dismissed by the first location callback, whether it
        // succeeds or fails, or in onDestroy if no callback ever arrived.
        ProgressDialog.getInstance().createLoadingDialog(mContext);/*加载动画*/
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used; onPause,
        // onResume, onSaveInstanceState and onDestroy forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);

        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false);//是否显示缩放按钮
        mUiSettings.setLogoBottomMargin(-50);//修改LOGO显示边距
        mUiSettings.setRotateGesturesEnabled(false);//设置地图方向是否可以旋转
        mUiSettings.setTiltGesturesEnabled(false);//设置倾斜

        // 设置定位监听
        aMap.setLocationSource(this);
        // The accuracy circle is made invisible through transparent fill and stroke colours and a
        // zero stroke width, a custom icon marks the user, and fixes are requested every 2000 ms.
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_group));
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);  //多久定位一次
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationEnabled(true);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just set, so its back arrow and hidden
        // title apply to this toolbar.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);//左上角图标是否显示
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("选择还车点");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// 设置状态栏对应下面 toolbar的颜色
        tintManager.setStatusBarTintResource(R.color.colorPrimary);// 设置状态栏颜色
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(mContext, SearchReturnPointActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEARCH);
                break;
            case R.id.iv_refresh:
                // Refresh empties the map at once; the success callback of changePoint clears
                // again before drawing the new markers.
                cleanMarkers();
                changePoint();
                break;
            case R.id.layout_return_time:
                initEvent();
                break;
            case R.id.iv_local:
                // Centres the map on the last successful fix while keeping the current zoom.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(localLat, localLon)));
                break;
            case R.id.btn_sure:
                // Sends the order id, the selected point id as a string and the time text as
                // shown. On success an empty result intent with RESULT_OK is returned and the
                // screen closes; on failure only a toast appears and the screen stays open.
                MineApi.confirmChange(mContext, orderId, returnDotId + "", tv_return_time.getText().toString(),
                        new BaseApi.RequestCallBack() {
                            @Override
                            public void onSuccess(int code, String message, Object entity) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onFailure(int code, String message, Object entity) {
                                ToastUtil.toastShow(mContext, message);
                            }

                            @Override
                            public void onNetworkError(String message) {
                                ToastUtil.toastShow(mContext, message);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful search results are handled; missing coordinates default to 0.
        if ((requestCode == REQUEST_CODE_SEARCH) && (resultCode == RESULT_OK)) {
            // 将地图移动到搜索到的位置
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0))));
            mTvSearch.setText(intent.getStringExtra("title"));
            // The reload asks for points by ZXApplication.nowCity, not by the searched location,
            // so the search only moves the camera and resets the selection.
            cleanMarkers();
            changePoint();
        }
    }

    /**
     * Opens a wheel dialog over type_menu; the right ("确定") button writes the value into
     * tv_return_time and the left ("取消") button only dismisses it.
     */
    private void initEvent() {

        final WheelDialogFragment dialogFragment = WheelDialogFragment.newInstance(
                type_menu, "", "取消", "确定", true, false, false);
        dialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String obj) {
                dialogFragment.dismiss();
            }

            @Override
            public void onClickRight(String obj) {
                dialogFragment.dismiss();
                tv_return_time.setText(obj);
            }

            @Override
            public void onValueChanged(String obj) {
                // Wheel movement is only logged; nothing is stored until the right button is
                // pressed.
                Log.i("", "current value: " + obj);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    private void changePoint() {
        // Requests the points for this order in ZXApplication.nowCity.
        MineApi.changePoint(mContext, orderId, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object entity) {
                // returnData is cleared before parsing. If the content or the list is null, the
                // exception is swallowed and returnData stays empty, so no markers are drawn and
                // returnFee keeps its previous value.
                returnData.clear();
                ChangeReturnPointEntity changeReturnPointEntity = (ChangeReturnPointEntity) entity;
                try {
                    returnData.addAll(changeReturnPointEntity.getContent().getChangeDotList());
                    returnFee = changeReturnPointEntity.getContent().getRemotePrice();
                } catch (Exception ignored) {

                }
                // setMarker appends to markerList, so the old markers are cleared here before
                // reloading.
                cleanMarkers();
                setMarker();
            }

            @Override
            public void onFailure(int code, String message, Object entity) {
                // Code 4 closes the screen with RESULT_OK and the extra "code"=4, so the caller
                // can tell this apart from a confirmed change, which returns no extras. Other
                // codes only show a toast.
                if (code == 4) {
                    ToastUtil.toastShow(mContext, message);
                    Intent intent = new Intent();
                    intent.putExtra("code", 4);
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

    /*** 激活定位*/
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is created only when none exists;
        // deactivate nulls the client, so the next activate builds a new one.
        this.mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // deactivate stops and destroys the client and drops the listener; onPause calls it, so
        // leaving the screen stops location updates.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Stays true until the first successful fix has centred the camera; it controls that one-time
     * centring and the dismissal of the loading dialog.
     */
    private boolean isFirstMoveCenter = true;

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive while mListener is null, after deactivate, are ignored entirely.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                localLat = amapLocation.getLatitude();
                localLon = amapLocation.getLongitude();
                localCity = amapLocation.getCity();
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                if (isFirstMoveCenter) {
                    // Only the first fix moves the camera, to zoom 17, so later fixes every 2000
                    // ms do not pull the map away from where the user has panned.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localLat, localLon), 17));
                    // The loading dialog opened in initMap is dismissed here or on a failed fix, so
                    // it stays up until the first location result.
                    ProgressDialog.getInstance().dismissDialog();
                    isFirstMoveCenter = false;
                }
            } else {
                // A failed fix dismisses the dialog but leaves isFirstMoveCenter true, so a later
                // successful fix still centres the camera and calls dismiss again.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                if (isFirstMoveCenter) {
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        }
    }


    /**
     * 清除已选中的还车点，还原marker，清除下单按钮
     */
    private void markerClickClearSelectReturnPoint(MapMarkerBean mapMarkerBean) {
        // Restores the previous marker's normal or full icon, then hides the panel and the time
        // row and clears the fee, undoing markerClickSelectReturnPoint.
        view = View.inflate(mContext, R.layout.map_marker_point, null);
        markerImg = (ImageView) view.findViewById(R.id.marker);

        if (mapMarkerBean.getSurplusCount() == 0) {
            markerImg.setImageResource(R.drawable.ic_marker_full);
        } else {
            markerImg.setImageResource(R.drawable.ic_return_marker_unchoose);

        }
        mapMarkerBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
        layout_return.setVisibility(View.GONE);
        layout_return_time.setVisibility(View.GONE);
        tv_return_fee.setText("");
    }

    /**
     * 选中后维护layout数据和按钮图片
     */
    private void markerClickSelectReturnPoint(MapMarkerBean mapMarkerBean) {
        // The button is enabled first and then disabled again in the full-point branch, so each
        // selection starts from the enabled state.
        btn_sure.setEnabled(true);
        btn_sure.setBackgroundResource(R.drawable.btnbg2px);
        btn_sure.setText("确认还车点");
        // A point with free spaces gets the chosen icon, and its id, coordinates and name are
        // recorded for confirmChange before the panel and the time row are shown.
        if (mapMarkerBean.getSurplusCount() != 0) {
            view = View.inflate(mContext, R.layout.map_marker_point, null);
            markerImg = (ImageView) view.findViewById(R.id.marker);
            markerImg.setImageResource(R.drawable.ic_return_marker_choose);

            mapMarkerBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));

            tv_return_title.setText(mapMarkerBean.getDotName());
            tv_return_content.setText(mapMarkerBean.getDotAddress());
            returnDotId = mapMarkerBean.getId();
            returnDotLat = mapMarkerBean.getLatitude();
            returnDotLon = mapMarkerBean.getLongitude();
            returnDotName = mapMarkerBean.getDotName();
            layout_return.setVisibility(View.VISIBLE);
            layout_return_time.setVisibility(View.VISIBLE);
            //还车点和起始点是同一个时不显示异地还车费用
            if (takeDotId == mapMarkerBean.getId()) {
                tv_return_fee.setText("");
            } else {
                tv_return_fee.setText("¥" + StringUtils.save2Money(returnFee));
            }
        } else {
            // For a full point the icon stays "full", the time row stays hidden and the returnDot
            // fields keep the values of any earlier selection, but the button is disabled and
            // reads "停车位已满".
            tv_return_title.setText(mapMarkerBean.getDotName());
            tv_return_content.setText(mapMarkerBean.getDotAddress());
            btn_sure.setEnabled(false);
            btn_sure.setBackgroundResource(R.drawable.btnbg2px_txt_hint);
            btn_sure.setText("停车位已满");
            layout_return.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the tapped marker by equality and restores the previous selection before
        // highlighting the new one. Tapping the same marker twice clears it and then selects it
        // again. Returning true marks the tap as handled by this listener.
        if (aMap != null) {
            for (int i = 0; i < markerList.size(); i++) {
                if (markerList.get(i).getMarker().equals(marker)) {
                    if (markerPosition != -1) {
                        markerClickClearSelectReturnPoint(markerList.get(markerPosition));
                    }
                    markerClickSelectReturnPoint(markerList.get(i));
                    markerPosition = i;
                }
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (isFirstMoveCenter) {
            ProgressDialog.getInstance().dismissDialog();
        }
    }
}
