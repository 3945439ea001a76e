/*
 * Lets the user pick where to return a car on an AMap map and passes the choice back to the
 * caller. onCreate reads the pickup dot and trip options from the Intent, sets up the views and
 * the map, and requests return dots for the current city. Each reply becomes a list of
 * MapMarkerBean entries, one map marker each. Tapping a marker restores the previous one's icon,
 * draws the selected one, fills the bottom panel, draws its electronic fence and asks the server
 * for the fee. The confirm button either posts a return-dot change for an existing order or
 * returns the chosen dot in the result Intent. Location fixes, search results and city-switch
 * results all update the shared fields (localLat/localLon, nowCityName, markerList,
 * markerPosition) that the marker code reads.
 */
package com.garsano.chaorenyongche.section.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean;
import com.garsano.chaorenyongche.section.home.entity.ReturnPointEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.SurperStopEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.WalkRouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 还车点
 */

public class ReturnCarPointActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, LocationSource, AMapLocationListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {
    /**
     * Map taken from mapView in initMap; every marker, fence and route overlay on this screen is
     * added to it.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * mCircle and mPolygon hold the fence drawn for the selected dot; both
     * markerClickClearSelectReturnPoint and the MapMarkerBean form of setPolygonOptions remove
     * them before anything new is drawn.
     */
    private Circle mCircle;
    private Polygon mPolygon;
    private Button btn_sure;
    private TextView tv_title_bottom, tv_other_place, tv_other_place_money, tv_content, tv_bottom_surperstop_content;
    private RelativeLayout layout_bottom_view;
    /**
     * Flags of the selected dot, copied in markerClickSelectReturnPoint and returned unchanged as
     * result extras; the badge code treats null, empty and "0" as off.
     */
    private String temporarystop, superstop, isCrosscity;
    //定位相关
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then stopped, destroyed and nulled in deactivate, so it exists
     * only between those two calls.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful fix; both stay 0 until onLocationChanged stores one, and the distance label
     * and the locate button read them.
     */
    private double localLat, localLon;//本地位置经纬度
    private String localCity;//定位城市
    private MarkerOptions mMarkerOptions;
    /**
     * Holds the purple pin placed at a searched or city-switch location; it is kept outside
     * markerList, so cleanMarkers leaves it on the map.
     */
    private MapMarkerBean mMapMarkerBean;
    /**
     * Read from the Intent; together with spanCity and mTake_isCrosscity it decides in initView
     * whether the city switcher is set up.
     */
    private int isRemote;// 是否远程还车
    private String spanCity;
    /**
     * Coordinates of the selected dot, returned as extras by the confirm button.
     */
    private double returnDotLat, returnDotLon;
    private String mTake_isCrosscity;

    private Context mContext;
    private ImageView iv_refresh, iv_local;
    private int position;//返回的时候携带此值
    //标点相关
    private List<MapMarkerBean> markerList = new ArrayList<>();
    private double takeDotLat, takeDotLon;//取车点经纬度
    private String takeDotId = "";
    private int serviceType;
    /**
     * remotePic starts at "0.00". It is replaced first by the tapped dot's value and then, on
     * success, by the fee from alternateFare; the confirm button returns whichever value is
     * current.
     */
    private String returnDotName = "", remotePic = "0.00";
    private TextView mTvRight;
    /**
     * Index into markerList of the selected marker, or -1 when none is selected.
     */
    private int markerPosition = -1;
    private TextView mTvSearch;
    /**
     * Point returned by search or city selection, used to recentre the map and place the purple
     * pin.
     */
    private LatLng mLatLng;
    /**
     * Assigned only in initView from the starting nowCityName, so comparing it with nowCityName
     * shows whether the user has switched city.
     */
    private String cityName;
    private static final int REQUEST_CODE_SEARCH = 1000;//搜索地址
    private static final int REQUEST_CODE_SELECT_CITY = 1001;//切换城市
    /**
     * Taken from ZXApplication.nowCity when the activity is constructed; a city-switch result
     * overwrites it, and getReturnPoint sends it as cityName.
     */
    private String nowCityName = ZXApplication.nowCity;//当前城市
    /**
     * Last return-dot reply; tvRight needs its partner list before it can open city selection.
     */
    private ReturnPointEntity mEntity;
    private UiSettings mUiSettings;
    /**
     * Dots from the last reply, cleared and refilled on each success before setMarker turns them
     * into markers.
     */
    private List<ReturnPointEntity.ContentBean.ReturnDotListBean> returnData = new ArrayList<>();//原始数据
    /**
     * Sent by both confirm paths; markerClickSelectReturnPoint sets it to the tapped dot's id.
     */
    private int returnDotId = -1;//还车点id  -1默认 没有id
    private String orderId;// 还车点切换之用
    /**
     * Only the value "1" makes the confirm button post a change for orderId instead of returning a
     * result.
     */
    private String fromType;// 修改还车点之用
    private double mIsCrosscityPrice;//异地还车费用

    private WalkRouteResult mWalkRouteResult;
    private RouteSearch mRouteSearch;
    /**
     * Walking route drawn on the map; at most one exists, and clearing a selection removes it and
     * sets this to null.
     */
    private WalkRouteOverlay walkRouteOverlay;

    /**
     * Extras are read before initView, which uses isRemote, spanCity and mTake_isCrosscity.
     * initMap runs before getReturnPoint so aMap is set when a reply reaches setMarker. A missing
     * takeDotId extra gives null, replacing the "" default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car_point);
        mContext = this;
        takeDotId = getIntent().getStringExtra("takeDotId");
        spanCity = getIntent().getStringExtra("spanCity");
        takeDotLat = getIntent().getDoubleExtra("takeDotLat", 0);
        takeDotLon = getIntent().getDoubleExtra("takeDotLon", 0);
        position = getIntent().getIntExtra("position", 0);
        serviceType = getIntent().getIntExtra("serviceType", 0);
        isRemote = getIntent().getIntExtra("isRemote", 0);
        fromType = getIntent().getStringExtra("fromType");
        orderId = getIntent().getStringExtra("orderId");
        mTake_isCrosscity = getIntent().getStringExtra("mTake_isCrosscity");
        initView();
        initMap(savedInstanceState);
        getReturnPoint();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView must receive the activity's lifecycle calls; this and the matching calls
        // in onSaveInstanceState, onPause and onDestroy keep it in step.
        mapView.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location while the screen is paused; deactivate destroys the client, so location
        // restarts only through a later activate.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Normally already null here, because onPause ran deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // If no fix ever arrived, the loading dialog opened in initMap is still showing, so it is
        // closed here.
        if (isFirstMoveCenter) {
            ProgressDialog.getInstance().dismissDialog();
        }
    }

    /**
     * Removes every return-dot marker from the map, clears the selection and hides the bottom
     * panel. Callers run it before getReturnPoint so that a reply does not add a second set of
     * markers over the old one.
     */
    private void cleanMarkers() {
        for (MapMarkerBean mapMarkerBean : markerList) {
            mapMarkerBean.getMarker().remove();
        }
        markerPosition = -1;
        markerList.clear();
        layout_bottom_view.setVisibility(View.GONE);
    }

    /**
     * Builds one MapMarkerBean per entry in returnData by copying the dot's fields, then adds an
     * unselected marker for it. The bean keeps its Marker so onMarkerClick can find it and the
     * selection code can redraw its icon. It appends to markerList, so it relies on cleanMarkers
     * having emptied the list.
     */
    private void setMarker() {
        for (int i = 0; i < returnData.size(); i++) {
            MapMarkerBean model = new MapMarkerBean();
            model.setId(returnData.get(i).getId());
            model.setSurplusCount(returnData.get(i).getSurplusCount());
            model.setDotName(returnData.get(i).getDotName());
            model.setLatitude(returnData.get(i).getLatitude());
            model.setIsRemote(returnData.get(i).getIsRemote());
            model.setRemotePic(returnData.get(i).getRemotePic());
            // The bean's vehicle count is filled from the dot's parking count.
            model.setVehicleCount(returnData.get(i).getParkingCount());
            model.setPicture(returnData.get(i).getPicture());
            model.setLongitude(returnData.get(i).getLongitude());
            model.setDotAddress(returnData.get(i).getDotAddress());

            model.setDotRangeType(returnData.get(i).getDotRangeType());
            model.setDotRange(returnData.get(i).getDotRange());
            model.setCoverageRadius(returnData.get(i).getCoverageRadius());

            model.setSuperstopPrice(returnData.get(i).getSuperstopPrice());
            model.setTemporarystop(returnData.get(i).getTemporarystop());
            model.setSuperstop(returnData.get(i).getSuperstop());
            model.setIsCrosscity(returnData.get(i).getIsCrosscity());
            // The cross-city price is stored as text; markerClickSelectReturnPoint parses it back
            // and treats empty text as 0.
            model.setIsCrosscityPrice(returnData.get(i).getIsCrosscityPrice() + "");
            model.setDummyDotRange(returnData.get(i).getDummyDotRange());
            model.setDummyDotRangeType(returnData.get(i).getDummyDotRangeType());
            model.setTemporarystop(returnData.get(i).getTemporarystop());
            model.setSuperstop(returnData.get(i).getSuperstop());
            // 获取自定义布局view
            View markerView = View.inflate(this, R.layout.map_marker_point, null);
            RelativeLayout layout_markerContent = (RelativeLayout) markerView.findViewById(R.id.rl_mark_content);
            TextView tv_dotname = (TextView) markerView.findViewById(R.id.tv_dotname);
            TextView tv_distance = (TextView) markerView.findViewById(R.id.tv_distance);
            TextView tv_lin = (TextView) markerView.findViewById(R.id.tv_lin);
            TextView tv_kua = (TextView) markerView.findViewById(R.id.tv_kua);
            TextView tv_chao = (TextView) markerView.findViewById(R.id.tv_chao);
            TextView tv_markerNum = (TextView) markerView.findViewById(R.id.markerNum);
            ImageView iv_marker = (ImageView) markerView.findViewById(R.id.marker);

            // A dot with no free space gets the full icon and no label; any other count gets the
            // "还" label on the unselected icon. For example, surplusCount 0 gives the full icon
            // and 3 gives "还".
            if (model.getSurplusCount() == 0) {
                iv_marker.setImageResource(R.drawable.ic_marker_full);
                tv_markerNum.setVisibility(View.GONE);
            } else {
                tv_markerNum.setVisibility(View.VISIBLE);
                tv_markerNum.setText("还");
                tv_markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
                iv_marker.setImageResource(R.drawable.ic_marker_unchoose);
            }
            // The name and distance bubble appears only on the selected icon, so unselected
            // markers hide it.
            layout_markerContent.setVisibility(View.GONE);
            Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(model.getLatitude(), model.getLongitude())).icon(BitmapDescriptorFactory.fromView(markerView)));
            model.setMarker(marker);
            markerList.add(model);
        }
    }

    /**
     * initView
     */
    private void initView() {
        // Binds views and click listeners. The city switcher in tvRight is set up only when
        // isRemote is not 0, spanCity is neither empty nor "0", and mTake_isCrosscity is "1".
        initToolbar();
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh); //刷新
        iv_local = (ImageView) findViewById(R.id.iv_local);//定位
        iv_refresh.setOnClickListener(this);
        iv_local.setOnClickListener(this);
        tv_other_place = (TextView) findViewById(R.id.tv_other_place);
        tv_other_place_money = (TextView) findViewById(R.id.tv_other_place_money);
        tv_title_bottom = (TextView) findViewById(R.id.tv_title_bottom);
        layout_bottom_view = (RelativeLayout) findViewById(R.id.layout_bottom_view);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_bottom_surperstop_content = (TextView) findViewById(R.id.tv_bottom_surperstop_content);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
        // Stored as the starting city, so the fee reply can later tell whether nowCityName has
        // changed.
        cityName = nowCityName;//缺省为当前城市
        if (isRemote != 0 && !StringUtils.isEmpty(spanCity) && !"0".equals(spanCity)) {
            if ("1".equals(mTake_isCrosscity)) {
                mTvRight.setText(nowCityName);
                mTvRight.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_down_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvRight.setCompoundDrawables(null, null, drawable, null);
                mTvRight.setCompoundDrawablePadding(4);
            }
        }
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        // Opens the loading dialog that onLocationChanged closes on the first fix or first
        // failure. Setting this activity as the location source and enabling my-location makes the
        // map call activate and show the dot that onLocationChanged feeds.
        ProgressDialog.getInstance().createLoadingDialog(mContext);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮
        mUiSettings.setLogoBottomMargin(-50);
        mUiSettings.setRotateGesturesEnabled(false);//旋转手势
        mUiSettings.setTiltGesturesEnabled(false);//倾斜手势

        aMap.setLocationSource(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));// 设置定位圈填充透明
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));// 设置定位圈边框透明
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_group));
        myLocationStyle.myLocationType(5);//设置定位模式
        myLocationStyle.interval(2000);//连续定位设置时间间隔
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示系统定位按钮显示并响应点击
        // Walking-route replies reach onWalkRouteSearched through this listener.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 初始话toolbar
     */
    private void initToolbar() {
        // Replaces the action bar with the layout's toolbar, shows a back arrow instead of the
        // default title, sets the title text and tints the status bar with colorPrimary.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView)findViewById(R.id.tvTitle)).setText("选择还车点");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // With fromType "1", the chosen dot is sent to the server for the existing order
                // and the screen closes only on success; otherwise the choice goes straight back
                // to the caller.
                if (!StringUtils.isEmpty(fromType) && "1".equals(fromType)) {//变换还车点操作
                    RequestParams mRequestParams = new RequestParams();
                    mRequestParams.put("orderId", orderId);
                    mRequestParams.put("returnDotId", returnDotId);
                    mRequestParams.put("usedTime", "3");
                    MineApi.confirmChange(this, mRequestParams, new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            Intent mIntent = new Intent();
                            // This result carries no extras; the caller only learns that the
                            // change succeeded.
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            // On failure the screen stays open and shows the server's message, so
                            // the user can pick again.
                            ToastUtil.toastShow(ReturnCarPointActivity.this, msg);
                        }

                        @Override
                        public void onNetworkError(String error) {
                            ToastUtil.toastShow(ReturnCarPointActivity.this, error);
                        }
                    });
                } else {
                    Intent mIntent = new Intent();
                    // returnDotId goes back as text, for example "-1" when no dot was chosen. The
                    // name is taken from the panel title, not from returnDotName.
                    mIntent.putExtra("returnDotId", returnDotId + "");
                    mIntent.putExtra("returnDotLat", returnDotLat);
                    mIntent.putExtra("returnDotLon", returnDotLon);
                    mIntent.putExtra("returnDotName", tv_title_bottom.getText().toString());
                    mIntent.putExtra("remotePic", remotePic);
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("temporarystop", temporarystop);
                    mIntent.putExtra("superstop", superstop);
                    mIntent.putExtra("isCrosscity", isCrosscity);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
            case R.id.iv_refresh:
                // Clears the current markers before reloading, so the reply draws a fresh set for
                // nowCityName.
                cleanMarkers();
                getReturnPoint();
                break;
            case R.id.iv_local://回到定位位置
                // Uses the last stored fix; before any fix this is (0,0).
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(localLat, localLon)));
                break;
            case R.id.tv_search:
                Intent intent = new Intent(mContext, SearchReturnPointActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEARCH);
                break;
            case R.id.tvRight:
                // City selection needs the partner list from a loaded reply, so this click does
                // nothing until a reply with content has arrived.
                if (null == mEntity || null == mEntity.getContent()) {
                    return;
                }
                Intent intent1 = new Intent(this, SelectCityActivity.class);
                intent1.putExtra("PartnerList", mEntity.getContent().getPartnerList());
                startActivityForResult(intent1, REQUEST_CODE_SELECT_CITY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A search result updates the search text; any other request
        // code is treated as city selection and changes nowCityName and the switcher label. Both
        // cases recentre the map on the returned point, replace the purple pin and reload the
        // dots.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH) {
                mLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                mTvSearch.setText(data.getStringExtra("title"));
            } else {
                mLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                nowCityName = data.getStringExtra("cityName");
                mTvRight.setText(nowCityName);
            }
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
            // Removes the pin from an earlier result, so only one purple pin is on the map.
            if (mMapMarkerBean != null) {
                mMapMarkerBean.getMarker().remove();
            }
            // While mMarkerOptions is null, a new purple pin is placed at mLatLng and kept in
            // mMapMarkerBean, outside markerList.
            if (mMarkerOptions == null) {
                mMapMarkerBean = new MapMarkerBean();
                mMapMarkerBean.setMarker(aMap.addMarker(new MarkerOptions().position(mLatLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_purple_pin)))));
            }
            // Dots are reloaded for nowCityName, which a city-switch result has just changed.
            cleanMarkers();
            getReturnPoint();
        }
    }

    /**
     * 获取还车点
     */
    private void getReturnPoint() {
        // Requests return dots for the pickup dot and nowCityName. On success, returnData is
        // refilled and setMarker adds markers. A reply without content or a dot list throws inside
        // the try and leaves returnData empty, so no markers are added. Failures and network
        // errors only show a toast.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("takeDotId", takeDotId);
        mRequestParams.put("cityName", nowCityName);
        HomeApi.getReturnCarPoint(mContext, mRequestParams, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                returnData.clear();
                // Kept for the city switcher, which reads its partner list.
                mEntity = (ReturnPointEntity) data;
                try {
                    returnData.addAll(mEntity.getContent().getReturnDotList());
                } catch (Exception e) {

                }
                setMarker();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                ToastUtil.toastShow(mContext, msg);
            }

            @Override
            public void onNetworkError(String error) {
                ToastUtil.toastShow(mContext, error);
            }
        });
    }

    /**
     * 激活位置，开始定位
     *
     * @param listener
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is built only when none exists: it uses high-accuracy mode and has this
        // activity as its listener, and fixes then flow to onLocationChanged.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener first makes onLocationChanged ignore any late fix; the client is then
        // stopped, destroyed and nulled so that activate can build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only while activate's listener is set and the fix is non-null.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // The stored fix feeds the distance label and the locate button.
                localLat = amapLocation.getLatitude();//获取纬度
                localLon = amapLocation.getLongitude();//获取经度
                localCity = amapLocation.getCity();
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                // Only the first successful fix recentres the map at zoom 14.7 and closes the
                // loading dialog (a failed first fix closes it too). Later fixes only move the
                // location dot, so the camera is not pulled back on every 2-second update.
                if (isFirstMoveCenter) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localLat, localLon), 14.7f));
                    ProgressDialog.getInstance().dismissDialog();
                    isFirstMoveCenter = false;
                }
            } else {
                // A non-zero error code is only logged with its code and message; the stored
                // position stays as it was.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                if (isFirstMoveCenter) {
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        }
    }

    /**
     * Undoes a selection. It removes the fence and redraws the marker with its unselected icon,
     * using the same full/"还" rule as setMarker. It also hides the bottom panel and removes any
     * walking route.
     */
    private void markerClickClearSelectReturnPoint(MapMarkerBean marker) {
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (mCircle != null) {
            mCircle.remove();
        }
        View markerView = View.inflate(this, R.layout.map_marker_point, null);
        ImageView iv_marker = (ImageView) markerView.findViewById(R.id.marker);
        TextView tv_markerNum = (TextView) markerView.findViewById(R.id.markerNum);
        RelativeLayout layout_markerContent = (RelativeLayout) markerView.findViewById(R.id.rl_mark_content);
        TextView tv_dotname = (TextView) markerView.findViewById(R.id.tv_dotname);
        TextView tv_distance = (TextView) markerView.findViewById(R.id.tv_distance);
        TextView tv_lin = (TextView) markerView.findViewById(R.id.tv_lin);
        TextView tv_kua = (TextView) markerView.findViewById(R.id.tv_kua);
        TextView tv_chao = (TextView) markerView.findViewById(R.id.tv_chao);

        if (marker.getSurplusCount() == 0) {
            iv_marker.setImageResource(R.drawable.ic_marker_full);
        } else {
            tv_markerNum.setVisibility(View.VISIBLE);
            tv_markerNum.setText("还");
            tv_markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
            iv_marker.setImageResource(R.drawable.ic_marker_unchoose);
        }
        layout_markerContent.setVisibility(View.GONE);
        // The icon must be rebuilt from a new view, because a marker keeps the bitmap it was
        // given, not the view.
        marker.getMarker().setIcon(BitmapDescriptorFactory.fromView(markerView));
        layout_bottom_view.setVisibility(View.GONE);
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
        }
    }

    /**
     * Draws the marker in its selected form and fills the bottom panel. It also sets the selection
     * fields that the confirm button returns and draws the dot's fence. Last, it asks
     * alternateFare for the fee that may replace remotePic.
     */
    private void markerClickSelectReturnPoint(MapMarkerBean marker) {
        View markerView = View.inflate(this, R.layout.map_marker_point, null);
        ImageView iv_marker = (ImageView) markerView.findViewById(R.id.marker);
        TextView tv_markerNum = (TextView) markerView.findViewById(R.id.markerNum);
        TextView tv_markerNumclick = (TextView) markerView.findViewById(R.id.markerNumclick);
        RelativeLayout layout_markerContent = (RelativeLayout) markerView.findViewById(R.id.rl_mark_content);

        TextView tv_dotname = (TextView) markerView.findViewById(R.id.tv_dotname);
        TextView tv_distance = (TextView) markerView.findViewById(R.id.tv_distance);
        TextView tv_lin = (TextView) markerView.findViewById(R.id.tv_lin);
        TextView tv_kua = (TextView) markerView.findViewById(R.id.tv_kua);
        TextView tv_chao = (TextView) markerView.findViewById(R.id.tv_chao);
        // Straight-line distance in metres from the last stored fix to the dot.
        float result = AMapUtils.calculateLineDistance(new LatLng(localLat, localLon), new LatLng(marker.getLatitude(), marker.getLongitude()));
        tv_dotname.setText(marker.getDotName());
        // Distances from 1000 m up are cut down to whole kilometres and shorter ones to whole
        // metres; for example, 2750.4 shows "约2km" and 850.6 shows "约850m".
        if (result >= 1000) {
            tv_distance.setText("约" + (int) (result / 1000) + "km");
        } else {
            tv_distance.setText("约" + (int) result + "m");
        }
        // Each badge is hidden for null, empty or "0" and shown for any other value; INVISIBLE
        // keeps its space in the layout.
        if (StringUtils.isEmpty(marker.getTemporarystop()) || "0".equals(marker.getTemporarystop())) {
            tv_lin.setVisibility(View.INVISIBLE);
        } else {
            tv_lin.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(marker.getSuperstop()) || "0".equals(marker.getSuperstop())) {
            tv_chao.setVisibility(View.INVISIBLE);
        } else {
            tv_chao.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(marker.getIsCrosscity()) || "0".equals(marker.getIsCrosscity())) {
            tv_kua.setVisibility(View.INVISIBLE);
        } else {
            tv_kua.setVisibility(View.VISIBLE);
        }
        iv_marker.setVisibility(View.GONE);
        // A full dot stays selectable unless superstop is exactly "0"; otherwise the button offers
        // return for the superstop fee. A null or empty superstop is not "0", so it also takes the
        // fee branch.
        if (marker.getSurplusCount() == 0) {// 停车满了
            layout_markerContent.setBackground(getResources().getDrawable(R.drawable.ic_full_return_car));
            tv_markerNumclick.setVisibility(View.GONE);
            if ("0".equals(marker.getSuperstop())) {
                btn_sure.setText("停车位已满");
                btn_sure.setEnabled(false);
                btn_sure.setBackgroundResource(R.drawable.shape_gray_ccc);
                tv_bottom_surperstop_content.setVisibility(View.GONE);
            } else {
                btn_sure.setText("需加收停车费¥ " + marker.getSuperstopPrice());
                btn_sure.setEnabled(true);
                btn_sure.setBackgroundResource(R.drawable.shape_bt_corn_green);
                tv_bottom_surperstop_content.setVisibility(View.VISIBLE);
                tv_bottom_surperstop_content.setText("若还车时无车位，可付" + marker.getSuperstopPrice() + "元超停费还车。");
            }
        } else {// 停车位未爆满状态
            // A dot with free space always gets an enabled confirm button and no superstop note.
            layout_markerContent.setBackground(getResources().getDrawable(R.drawable.ic_no_fix_return));
            tv_markerNumclick.setTextColor(getResources().getColor(R.color.white));
            tv_markerNumclick.setText("还");
            tv_markerNumclick.setVisibility(View.VISIBLE);
            btn_sure.setText("确定网点");
            tv_bottom_surperstop_content.setVisibility(View.GONE);
            btn_sure.setEnabled(true);
            btn_sure.setBackgroundResource(R.drawable.shape_bt_corn_green);
        }
        marker.getMarker().setIcon(BitmapDescriptorFactory.fromView(markerView));
        tv_title_bottom.setText(marker.getDotName());
        tv_content.setText(marker.getDotAddress());

        // These fields are what the confirm button sends or returns, so they must be set before
        // the user confirms.
        returnDotName = marker.getDotName();
        remotePic = marker.getRemotePic();
        tv_other_place_money.setText("¥ " + remotePic);
        returnDotId = marker.getId();
        returnDotLat = marker.getLatitude();
        returnDotLon = marker.getLongitude();

        superstop = marker.getSuperstop();
        temporarystop = marker.getTemporarystop();
        isCrosscity = marker.getIsCrosscity();
        // Empty price text becomes 0; any other text is parsed as a double, and non-numeric text
        // would throw NumberFormatException.
        mIsCrosscityPrice = (StringUtils.isEmpty(marker.getIsCrosscityPrice()) ? 0 : Double.parseDouble(marker.getIsCrosscityPrice()));
        layout_bottom_view.setVisibility(View.VISIBLE);//显示网点
        // 显示电子围栏
        if (marker.getDummyDotRange() != null) {
            setPolygonOptions(marker);
        }
        // The fee request sends the dot id as text and the service type from the Intent.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("DotId", marker.getId() + "");
        mRequestParams.put("serviceType", serviceType);
        MineApi.alternateFare(this, mRequestParams, new BaseApi.RequestCallBack() {

            @Override
            public void onSuccess(int code, String msg, Object data) {
                SurperStopEntity mSurperFareEntity = (SurperStopEntity) data;
                if (null == mSurperFareEntity || null == mSurperFareEntity.getContent()) {
                    return;
                }
                // If nowCityName still equals the starting city, the reply's remotePic is used.
                // After a city switch, the cross-city price is used when isCrosscity is "1";
                // otherwise the fee is 0.00. The panel always shows the amount that remotePic now
                // holds.
                if (!StringUtils.isEmpty(cityName) && cityName.equals(nowCityName)) {
                    remotePic = mSurperFareEntity.getContent().getRemotePic();
                    tv_other_place.setVisibility(View.VISIBLE);
                    tv_other_place_money.setVisibility(View.VISIBLE);
                    tv_other_place_money.setText("¥ " + mSurperFareEntity.getContent().getRemotePic());
                } else if (!StringUtils.isEmpty(mSurperFareEntity.getContent().getIsCrosscity()) && "1".equals(mSurperFareEntity.getContent().getIsCrosscity())) {//异地还车费用
                    remotePic = mSurperFareEntity.getContent().getIsCrosscityPrice() + "";
                    tv_other_place.setVisibility(View.VISIBLE);
                    tv_other_place_money.setVisibility(View.VISIBLE);
                    tv_other_place_money.setText("¥ " + mSurperFareEntity.getContent().getIsCrosscityPrice());
                } else {
                    remotePic = "0.00";
                    tv_other_place.setVisibility(View.VISIBLE);
                    tv_other_place_money.setVisibility(View.VISIBLE);
                    tv_other_place_money.setText("¥ 0.00");
                }
            }

            // On failure remotePic keeps the value copied from the tapped dot.
            @Override
            public void onFailure(int code, String msg, Object data) {

            }

            @Override
            public void onNetworkError(String error) {

            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (null != aMap) {
            for (int i = 0; i < markerList.size(); i++) {
                if (markerList.get(i).getMarker().equals(marker)) {
                    // The previous selection is restored before the new one is drawn, so only one
                    // marker shows the selected icon; tapping the selected marker again just
                    // redraws it.
                    if (markerPosition != -1) {
                        markerClickClearSelectReturnPoint(markerList.get(markerPosition));
                    }
                    markerClickSelectReturnPoint(markerList.get(i));
                    markerPosition = i;
                }
            }
        }
        // Returning true reports the click as handled, so the map does not run its default
        // marker-click behaviour.
        return true;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Stays true until the first successful fix; while it is true, onLocationChanged centres the
     * map and onDestroy closes the loading dialog.
     */
    private boolean isFirstMoveCenter = true;

    @Override
    public void onMapLoaded() {//地图加载完成
        AppLog.redLog("dev", "地图加载完成");
    }

    /**
     * 步行路线详情出发地到目的地
     *
     * @param walkRouteResult
     * @param rCode
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // Only rCode 1000 is treated as success; any other code goes to ToastUtil.showerror.
        if (rCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    // An overlay is built from the first path only when none exists; later results
                    // are ignored until a cleared selection removes the current overlay.
                    if (walkRouteOverlay == null) {
                        mWalkRouteResult = walkRouteResult;
                        WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                        walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, mWalkRouteResult.getStartPos(), mWalkRouteResult.getTargetPos());
                        walkRouteOverlay.addToMap();
                    }
                } else if (walkRouteResult != null && walkRouteResult.getPaths() == null) {
                    ToastUtil.toastShow(mContext, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.toastShow(mContext, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showerror(getApplicationContext(), rCode);
        }
    }

    /**
     * 进行路线规划
     *
     * @param start 规划起点定位经纬度信息
     * @param end 规划终点定位经纬度信息
     */
    public void searchRouteResult(LatLonPoint start, LatLonPoint end) {
        // Submits an asynchronous walking-route query from start to end with mode 0; the reply
        // arrives in onWalkRouteSearched.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        mRouteSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     *  电子围栏绘制
     * @param mData
     */
    public void setPolygonOptions(MapMarkerBean mData) {
        // Draws a return dot's fence, first removing any fence already shown. dummyDotRange is
        // split on ";". For type "1", the first part is the radius in metres and the second is
        // "lon,lat": "500;116.40,39.91" gives a 500 m circle at latitude 39.91, longitude 116.40.
        // For type "2", every part is a "lon,lat" vertex. Other types, or fewer than two parts,
        // draw nothing; malformed numbers throw NumberFormatException.
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (mCircle != null) {
            mCircle.remove();
        }
        if (!StringUtils.isEmpty(mData.getDummyDotRange())) {
            String[] Point = mData.getDummyDotRange().split(";");
            if ("1".equals(mData.getDummyDotRangeType()) && Point.length >= 2) {
                String[] point_str = Point[1].split(",");
                // Longitude comes first in the text, so index 1 is the latitude.
                LatLng mLatLng = new LatLng(Double.parseDouble(point_str[1]), Double.parseDouble(point_str[0]));
                mCircle = aMap.addCircle(new CircleOptions()
                        .center(mLatLng)//圆心坐标
                        .radius(Double.parseDouble(Point[0]))//半径
                        .fillColor(getResources().getColor(R.color.c_polygo))
                        .strokeColor(getResources().getColor(R.color.c_polygo_stroke))//边框颜色
                        .strokeWidth(2));//边框宽度
            } else if ("2".equals(mData.getDummyDotRangeType()) && Point.length >= 2) {
                PolygonOptions mPolygonOptions = new PolygonOptions();
                for (int i = 0; i < Point.length; i++) {
                    String[] point_str = Point[i].split(",");
                    mPolygonOptions.add(new LatLng(Double.parseDouble(point_str[1]), Double.parseDouble(point_str[0])));
                }
                mPolygon = aMap.addPolygon(mPolygonOptions.
                        strokeWidth(2).
                        strokeColor(getResources().getColor(R.color.c_polygo_stroke)).
                        fillColor(getResources().getColor(R.color.c_polygo)));
            }
        }
    }

    /**
     * Draws a pickup dot's fence with a different circle layout: for type "1", the first part is
     * "lat,lon" and the second is the radius in metres, so "39.91,116.40;300" gives a 300 m circle
     * at latitude 39.91. Polygon parts are "lon,lat", as in the other overload. dummyDotRange must
     * be non-null, and fences already on the map are not removed here.
     */
    public void setPolygonOptions(HomeEntity.ContentBean.PickUpDotManagementBean mData) {
        String[] Point = mData.getDummyDotRange().split(";");
        PolygonOptions mPolygonOptions = new PolygonOptions();
        if ("1".equals(mData.getDummyDotRangeType()) && Point.length >= 2) {//圆面style
            String[] point_str = Point[0].split(",");
            // Here index 0 is the latitude, the reverse of the polygon parsing below.
            LatLng mLatLng = new LatLng(Double.parseDouble(point_str[0]), Double.parseDouble(point_str[1]));
            mCircle = aMap.addCircle(new CircleOptions()
                    .center(mLatLng)//圆心坐标
                    .radius(Double.parseDouble(Point[1]))//半径 单位米
                    .fillColor(getResources().getColor(R.color.c_polygo))
                    .strokeColor(getResources().getColor(R.color.c_polygo_stroke))//边框颜色
                    .strokeWidth(2));//边框宽度
        } else if ("2".equals(mData.getDummyDotRangeType()) && Point.length >= 2) {//多边形style
            for (int i = 0; i < Point.length; i++) {
                String[] point_str = Point[i].split(",");
                mPolygonOptions.add(new LatLng(Double.parseDouble(point_str[1]), Double.parseDouble(point_str[0])));
            }
            mPolygon = aMap.addPolygon(mPolygonOptions.
                    strokeWidth(2).
                    strokeColor(getResources().getColor(R.color.c_polygo_stroke)).
                    fillColor(getResources().getColor(R.color.c_polygo)));
        }
    }
}
