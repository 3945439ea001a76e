/*
 * Shows return points for a car rental order on an AMap map and lets the user pick one. initData
 * reads the pickup dot and order details from the launching Intent, then getPickPoint asks HomeApi
 * for the return dots of nowCityName. setMarker turns each dot into a MapMarkerBean with its own
 * map marker, all kept in markerList. A marker tap restores the previously selected marker,
 * highlights the new one, fills the bottom panel and requests the remote-return fee. The confirm
 * button either posts the change for an existing order or hands the chosen dot back to the caller.
 * Any reload must run cleanMarkers before getPickPoint.
 */
package com.garsano.chaorenyongche.section.home.usecar;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.SearchReturnPointActivity;
import com.garsano.chaorenyongche.section.home.SelectCityActivity;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean;
import com.garsano.chaorenyongche.section.home.entity.ReturnPointEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.SurperStopEntity;

import java.util.ArrayList;
import java.util.List;

/*
* 还车点选择
* */
public class ChoiceReturnPointActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource, AMapLocationListener {

    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_local)
    ImageView mIvLocal;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.tv_other_place)
    TextView mTvOtherPlace;
    @BindView(R.id.tv_other_place_money)
    TextView mTvOtherPlaceMoney;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.mainlayout)
    RelativeLayout mMainlayout;
    private Unbinder mUnbinder;
    /**
     * These start as the pickup dot coordinates from the Intent and are overwritten by every
     * successful device fix, so marker distances and the locate button use whichever was set last.
     */
    private double localLat;
    private double localLon;
    private String localCity;
    /**
     * Sent with every return-point query, so the server can answer relative to the pickup dot.
     */
    private String takeDotId;
    private int position;
    /**
     * Makes only the first successful fix move and zoom the camera, so later fixes do not pull the
     * view away from where the user has panned.
     */
    private boolean isFirstMoveCenter = true;
    private boolean isSuccessLocation = false;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;
    private UiSettings mMapUiSettings;

    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.layout_bottom_view)
    RelativeLayout mLayoutBottomView;
    @BindView(R.id.tv_title_bottom)
    TextView mTvTitleBottom;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_bottom_surperstop_content)
    TextView mTvBottomSurperstopContent;
    private AMap mMap;
    private View view;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    private String fromType;
    private static final int REQUEST_CODE_SEARCH = 1000;//搜索
    private static final int REQUEST_CODE_SELECT_CITY = 1001;//选择城市
    private LatLng mLatLng;
    private MarkerOptions mMarkerOptions;
    private MapMarkerBean mMapMarkerBean;
    private String orderId;
    private int serviceType;
    private double returnDotLat;
    private double returnDotLon;
    /**
     * Holds -1 until a marker is selected. It is set together with returnDotName, returnDotLat and
     * returnDotLon in markerClickSelectReturnPoint and read by the confirm button.
     */
    private int returnDotId = -1;
    private String returnDotName = "";
    private ProgressDialog progressDialog;
    private ReturnPointEntity mEntity;
    /**
     * Copied from the application-wide city when the activity is built. It is sent as cityName in
     * each query and changes only when a city is picked.
     */
    private String nowCityName = ZXApplication.nowCity;

    @BindView(R.id.statusBar)
    View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_return_point);
        // Binding comes first because initMap uses the bound mMapView. initMap then comes before
        // initData so that mMap exists before any marker is added.
        mUnbinder = ButterKnife.bind(this);
        initMap(savedInstanceState);//地图对象初始化方法
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时调用MapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    private void initData() {

        mTvTitle.setText("选择还车点");
        progressDialog = new ProgressDialog();
        // Missing extras fall back to 0 for coordinates and position and to 1 for serviceType.
        // takeDotId, fromType and orderId stay null.
        localLat = getIntent().getDoubleExtra("takeDotLat", 0);
        localLon = getIntent().getDoubleExtra("takeDotLon", 0);
        takeDotId = getIntent().getStringExtra("takeDotId");
        fromType = getIntent().getStringExtra("fromType");
        orderId = getIntent().getStringExtra("orderId");
        position = getIntent().getIntExtra("position", 0);
        serviceType = getIntent().getIntExtra("serviceType", 1);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mIvLeft.setVisibility(View.VISIBLE);

        //当前城市显示
        mTvRight.setText(nowCityName);
        mTvRight.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_down_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvRight.setCompoundDrawables(null, null, drawable, null);
        mTvRight.setCompoundDrawablePadding(4);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);

        // This first load runs with an empty markerList, so no cleanMarkers call is needed here.
        getPickPoint();
    }

    /**
     * Fetches the return dots asynchronously. Only onSuccess draws anything. Failure and network
     * errors just dismiss the dialog and leave the map as it was.
     */
    private void getPickPoint() {
        RequestParams params = new RequestParams();
        params.put("takeDotId", takeDotId);
        params.put("cityName", nowCityName);
        HomeApi.getReturnCarPoint(this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object data) {
                progressDialog.dismissDialog();
                // returnData is emptied before refilling so that dots from an earlier city or
                // search are not drawn twice.
                returnData.clear();
                mEntity = (ReturnPointEntity) data;
                // A missing content or list throws inside the try and is ignored. returnData then
                // stays empty and setMarker draws no markers.
                try {
                    List<ReturnPointEntity.ContentBean.ReturnDotListBean> returnDotList = mEntity.getContent().getReturnDotList();
                    returnData.addAll(mEntity.getContent().getReturnDotList());
                } catch (Exception e) {

                }


                setMarker();
            }

            @Override
            public void onFailure(int statusCode, String message, Object data) {
                progressDialog.dismissDialog();
            }

            @Override
            public void onNetworkError(String message) {
                progressDialog.dismissDialog();
            }
        });
    }

    /**
     * Each entry pairs a dot's data with the marker drawn for it. markerPosition indexes into this
     * list, and onMarkerClick finds the tapped dot by matching the Marker objects.
     */
    private List<MapMarkerBean> markerList = new ArrayList<>();
    private List<HomeEntity.ContentBean.PickUpDotManagementBean> mData = new ArrayList<>();
    private List<ReturnPointEntity.ContentBean.ReturnDotListBean> returnData = new ArrayList<>();

    /**
     * Builds one MapMarkerBean per returnData entry, in list order, and appends it to markerList.
     * Existing markers are not removed here, which is why callers clear first.
     */
    private void setMarker() {
        for (int i = 0; i < returnData.size(); i++) {

            final MapMarkerBean bean = new MapMarkerBean();
            bean.setId(returnData.get(i).getId());
            bean.setSurplusCount(returnData.get(i).getSurplusCount());
            bean.setDotName(returnData.get(i).getDotName());
            bean.setLatitude(returnData.get(i).getLatitude());
            bean.setIsRemote(returnData.get(i).getIsRemote());
            // The dot's parkingCount is stored as the bean's vehicle count.
            bean.setVehicleCount(returnData.get(i).getParkingCount());
            bean.setPicture(returnData.get(i).getPicture());
            bean.setLongitude(returnData.get(i).getLongitude());
            bean.setDotAddress(returnData.get(i).getDotAddress());
            bean.setDotRangeType(returnData.get(i).getDotRangeType());
            bean.setDotRange(returnData.get(i).getDotRange());
            bean.setCoverageRadius(returnData.get(i).getCoverageRadius());
            bean.setTemporarystop(returnData.get(i).getTemporarystop());
            bean.setSuperstop(returnData.get(i).getSuperstop());
            bean.setIsCrosscity(returnData.get(i).getIsCrosscity());
            bean.setSuperstopPrice(returnData.get(i).getSuperstopPrice());
            bean.setDummyDotRange(returnData.get(i).getDummyDotRange());
            bean.setDummyDotRangeType(returnData.get(i).getDummyDotRangeType());
            bean.setRemotePic(returnData.get(i).getRemotePic());

            View view = View.inflate(this, R.layout.map_marker_point, null);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
            TextView dotNameView = (TextView) view.findViewById(R.id.tv_dotname);
            TextView distanceView = (TextView) view.findViewById(R.id.tv_distance);
            TextView linView = (TextView) view.findViewById(R.id.tv_lin);
            TextView kuaView = (TextView) view.findViewById(R.id.tv_kua);
            TextView chaoView = (TextView) view.findViewById(R.id.tv_chao);
            ImageView markerImg;
            TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
            markerImg = (ImageView) view.findViewById(R.id.marker);
            // A dot with no spaces left (surplus 0) gets the full icon with no label. Any other
            // count gets the unselected icon with the "还" label.
            if (bean.getSurplusCount() == 0) {
                markerImg.setImageResource(R.drawable.ic_marker_full);
                markerNum.setVisibility(View.GONE);
            } else {
                markerNum.setVisibility(View.VISIBLE);
                markerNum.setText("还");
                markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
                markerImg.setImageResource(R.drawable.ic_marker_unchoose);
            }
            // The name and distance bubble stays hidden on unselected markers. Only the selected
            // icon fills it in.
            layout.setVisibility(View.GONE);
            // fromView renders the inflated layout into the marker icon at this moment. Changing
            // the icon later needs a new view, as both selection methods do.
            bean.setMarker(mMap.addMarker(new MarkerOptions().position(new LatLng(bean.getLatitude(), bean.getLongitude())).icon(
                    BitmapDescriptorFactory.fromView(view))));
            markerList.add(bean);
        }
    }

    private void initMap(Bundle savedInstanceState) {

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // getMap is called after mMapView.onCreate, which is what the SDK's lifecycle comment
        // above asks for.
        mMap = mMapView.getMap();
        mMap.setOnMapLoadedListener(ChoiceReturnPointActivity.this);// 设置amap加载成功事件监听器
        mMap.setOnMarkerClickListener(this);//设置点击marker事件监听器

        //UiSettings类用于控制地图上的UI组件
        mMapUiSettings = mMap.getUiSettings();//实例化UiSettings类对象
        mMapUiSettings.setZoomControlsEnabled(false);//控制是否显示缩放按钮，默认显示true，不显示false
        mMapUiSettings.setLogoBottomMargin(-50);//隐藏logo
        mMapUiSettings.setRotateGesturesEnabled(false);//禁止地图旋转手势
        mMapUiSettings.setTiltGesturesEnabled(false);//禁止地图倾斜手势

        // 自定义系统定位小蓝点
        mMap.setLocationSource(this);//设置定位监听
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.location_weilan));
        myLocationStyle.strokeColor(getResources().getColor(R.color.location_stoke));
        myLocationStyle.strokeWidth(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_group));
        myLocationStyle.myLocationType(5);
        // The blue dot is refreshed every 2000 ms, matching the minimum interval mentioned in
        // activate.
        myLocationStyle.interval(2000);
        mMap.setMyLocationStyle(myLocationStyle);
        // Enabling the location layer makes the map call activate, which starts the location
        // client feeding onLocationChanged.
        mMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位,默认是flase
    }


    /**
     * 地图加载完成
     */
    @Override
    public void onMapLoaded() {

    }

    /**
     * Index in markerList of the selected marker, or -1 when nothing is selected. cleanMarkers
     * resets it so a stale index is never used after the list is cleared.
     */
    private int markerPosition = -1;

    /**
     * Walks markerList to find the bean that owns the tapped Marker. Markers not in the list, such
     * as the purple search pin, match nothing and do nothing. Tapping the selected marker again
     * restores it and then selects it once more, which repeats the fee request.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mMap != null) {
            for (int i = 0; i < markerList.size(); i++) {
                if (markerList.get(i).getMarker().equals(marker)) {
                    if (markerPosition != -1) {

                        // The previous marker is restored before the new one is highlighted, so
                        // only one marker shows the selected icon and range shape at a time.
                        markerClickClearSelectReturnPoint(markerList.get(markerPosition));

                    }
                    markerClickSelectReturnPoint(markerList.get(i));
                    markerPosition = i;
                }
            }
        }
        // Returning true tells AMap the tap is handled, so its default marker click behaviour does
        // not run.
        return true;
    }

    /**
     * 地图上聚焦点恢复默认状态
     */
    private void markerClickClearSelectReturnPoint(MapMarkerBean bean) {

        // Undoes a selection: removes the drawn range shape, rebuilds the same unselected icon
        // that setMarker draws and hides the bottom panel.
        if (mPolygon != null) {
            mPolygon.remove();
        }

        if (mCircle != null) {
            mCircle.remove();
        }
        View view = View.inflate(this, R.layout.map_marker_point, null);
        ImageView markerImg = (ImageView) view.findViewById(R.id.marker);
        TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
        if (bean.getSurplusCount() == 0) {
            markerImg.setImageResource(R.drawable.ic_marker_full);
            markerNum.setVisibility(View.GONE);
        } else {
            markerNum.setVisibility(View.VISIBLE);
            markerNum.setText("还");
            markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
            markerImg.setImageResource(R.drawable.ic_marker_unchoose);
        }
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
        TextView dotNameView = (TextView) view.findViewById(R.id.tv_dotname);
        TextView distanceView = (TextView) view.findViewById(R.id.tv_distance);
        TextView linView = (TextView) view.findViewById(R.id.tv_lin);
        TextView kuaView = (TextView) view.findViewById(R.id.tv_kua);
        TextView chaoView = (TextView) view.findViewById(R.id.tv_chao);
        layout.setVisibility(View.GONE);
        mLayoutBottomView.setVisibility(View.GONE);
        bean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
    }

    /**
     * 选中业务网点
     */
    private void markerClickSelectReturnPoint(MapMarkerBean bean) {

        // Highlights a dot and makes it the current choice. It fills the marker bubble, sets the
        // confirm button, stores the dot for confirmation, draws its range and then asks MineApi
        // for the remote-return fee.
        View view = View.inflate(this, R.layout.map_marker_point, null);

        ImageView markerImg = (ImageView) view.findViewById(R.id.marker);
        TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
        TextView markerNumClick = (TextView) view.findViewById(R.id.markerNumclick);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
        TextView dotNameView = (TextView) view.findViewById(R.id.tv_dotname);
        TextView distanceView = (TextView) view.findViewById(R.id.tv_distance);
        TextView linView = (TextView) view.findViewById(R.id.tv_lin);
        TextView kuaView = (TextView) view.findViewById(R.id.tv_kua);
        TextView chaoView = (TextView) view.findViewById(R.id.tv_chao);
        // The distance is in metres and is truncated for display. For example, 2530.6 shows as
        // "约2km" and 850.7 as "约850m".
        float lineDistance = AMapUtils.calculateLineDistance(new LatLng(localLat, localLon), new LatLng(bean.getLatitude(), bean.getLongitude()));
        dotNameView.setText(bean.getDotName());
        if (lineDistance >= 1000) {
            distanceView.setText("约" + (int) (lineDistance / 1000) + "km");
        } else {
            distanceView.setText("约" + (int) lineDistance + "m");
        }
        // The temporary-stop tag shows for any value other than empty or "1". The super-stop and
        // cross-city tags show for any value other than empty or "0".
        if (StringUtils.isEmpty(bean.getTemporarystop()) || "1".equals(bean.getTemporarystop())) {
            linView.setVisibility(View.GONE);
        } else {
            linView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(bean.getSuperstop()) || "0".equals(bean.getSuperstop())) {
            chaoView.setVisibility(View.GONE);
        } else {
            chaoView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(bean.getIsCrosscity()) || "0".equals(bean.getIsCrosscity())) {
            kuaView.setVisibility(View.GONE);
        } else {
            kuaView.setVisibility(View.VISIBLE);
        }
        //获取剩余车辆数量
        if (bean.getSurplusCount() != 0) {
            markerImg.setImageResource(R.drawable.ic_marker_choose);
            markerNumClick.setText("还");
            markerNumClick.setTextColor(getResources().getColor(R.color.white));
            markerNumClick.setVisibility(View.VISIBLE);
            mBtnSure.setText("确定网点");
            mBtnSure.setBackgroundResource(R.drawable.shape_bt_corn_green);
        } else {
            markerNum.setVisibility(View.GONE);
            markerImg.setImageResource(R.drawable.ic_marker_full_choose);
            //无车位
            if ("0".equals(bean.getSuperstop())) {
                mBtnSure.setText("停车位已满");
                mBtnSure.setBackgroundResource(R.drawable.shape_gray_ccc);
                mTvBottomSurperstopContent.setVisibility(View.GONE);

            } else {
                //超停
                mBtnSure.setText("需加收停车费¥ " + bean.getSuperstopPrice());
                mBtnSure.setBackgroundResource(R.drawable.shape_bt_corn_green);
                mTvBottomSurperstopContent.setVisibility(View.VISIBLE);
                mTvBottomSurperstopContent.setText("若还车时无车位，可付" + bean.getSuperstopPrice() + "元超停费还车。");
            }
        }
        bean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
        mTvTitleBottom.setText(bean.getDotName());
        mTvContent.setText(bean.getDotAddress());

        // The button is disabled only for a full dot whose superstop is "0". For example, surplus
        // 0 with superstop "1" and price 10 shows "需加收停车费¥ 10" and stays enabled.
        mBtnSure.setEnabled(!(bean.getSurplusCount() == 0 && "0".equals(bean.getSuperstop())));

        // These fields are stored whatever the button state, so they always hold the most recently
        // tapped dot.
        returnDotName = bean.getDotName();
        returnDotId = bean.getId();
        returnDotLat = bean.getLatitude();
        returnDotLon = bean.getLongitude();
        mLayoutBottomView.setVisibility(View.VISIBLE);
        // Dots without a dummy range draw no shape, and mCircle or mPolygon keep pointing at the
        // last shape drawn.
        if (bean.getDummyDotRange() != null) {
            setPolygonOptions(bean);
        }

        // The fee is requested for the selected dot and the order's serviceType. Failures are
        // ignored.
        RequestParams params = new RequestParams();
        params.put("DotId", bean.getId() + "");
        params.put("serviceType", serviceType);
        MineApi.alternateFare(ChoiceReturnPointActivity.this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object data) {
                SurperStopEntity surperStopEntity = (SurperStopEntity) data;
                // The other-place views are only ever made visible, here. Nothing in this class
                // hides them when a later dot returns no content.
                if (surperStopEntity != null && surperStopEntity.getContent() != null) {
                    mTvOtherPlace.setVisibility(View.VISIBLE);
                    mTvOtherPlaceMoney.setVisibility(View.VISIBLE);
                    mTvOtherPlaceMoney.setText("¥ " + surperStopEntity.getContent().getRemotePic());
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Object data) {

            }

            @Override
            public void onNetworkError(String message) {

            }
        });
    }

    /**
     * 定位部分
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by AMap through LocationSource. The client is created and started only when none
        // exists, so repeated activation does not stack clients.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener first makes onLocationChanged ignore any fix that arrives after this
        // point. Nulling the client lets the next activate build a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
        // Location updates stop whenever the screen is paused, not just when it is destroyed.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        // After onPause's deactivate the client is normally already null, hence the check.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mUnbinder.unbind();

    }

    @OnClick({R.id.btn_sure, R.id.iv_refresh, R.id.tv_search, R.id.iv_local, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:

                // fromType "1" means the return dot of an existing order is changed on the server.
                // Any other value, including null, returns the choice to the calling screen.
                if (!StringUtils.isEmpty(fromType) && "1".equals(fromType)) {
                    RequestParams params = new RequestParams();
                    params.put("orderId", orderId);
                    // If no marker was tapped, returnDotId is still -1 when this is sent.
                    params.put("returnDotId", returnDotId);
                    params.put("usedTime", "3");
                    MineApi.confirmChange(ChoiceReturnPointActivity.this, params, new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String message, Object data) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            ChoiceReturnPointActivity.this.finish();
                        }

                        @Override
                        public void onFailure(int statusCode, String message, Object data) {
                            ToastUtil.toastShow(ChoiceReturnPointActivity.this, message);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            ToastUtil.toastShow(ChoiceReturnPointActivity.this, message);
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("returnDotLat", returnDotLat);
                    intent.putExtra("returnDotLon", returnDotLon);
                    // The id goes back as a String and position is echoed unchanged, so the caller
                    // can tell which of its entries the result belongs to.
                    intent.putExtra("returnDotId", returnDotId + "");
                    intent.putExtra("returnDotName", returnDotName);
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    ChoiceReturnPointActivity.this.finish();
                }
                break;
            case R.id.iv_local:
                // changeLatLng pans to the latest known location and keeps the current zoom.
                mMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(localLat, localLon)));
                break;
            case R.id.iv_refresh:

                // Markers are cleared before the reload because setMarker only appends to
                // markerList.
                cleanMarkers();
                getPickPoint();

                break;
            case R.id.tvRight:
                // City selection opens only after a successful load, since the partner list comes
                // from the last response.
                if (mEntity != null && mEntity.getContent() != null) {

                    Intent intent = new Intent(ChoiceReturnPointActivity.this, SelectCityActivity.class);
                    intent.putExtra("PartnerList", mEntity.getContent().getPartnerList());

                    startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
                }
                break;

            case R.id.tv_search:
                Intent searchIntent = new Intent(ChoiceReturnPointActivity.this, SearchReturnPointActivity.class);
                startActivityForResult(searchIntent, REQUEST_CODE_SEARCH);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than a search is treated as a city choice. Only that branch changes
        // nowCityName, so a search result reloads the same city around a new point.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_SEARCH) {
                mLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                mTvSearch.setText(data.getStringExtra("title"));
            }
            //选择城市
            else {
                mLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                nowCityName = data.getStringExtra("cityName");
                mTvRight.setText(nowCityName);
            }

            // The previous purple pin is removed before a new one is added, so at most one search
            // or city pin is on the map.
            mMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
            if (mMapMarkerBean != null) {
                mMapMarkerBean.getMarker().remove();
            }
            // mMarkerOptions is never assigned in this class, so this branch runs on every result.
            if (mMarkerOptions == null) {
                mMapMarkerBean = new MapMarkerBean();
                mMapMarkerBean.setMarker(mMap.addMarker(new MarkerOptions().position(mLatLng).icon(
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_purple_pin)))));
            }
            // Every successful result reloads the return dots, with the same clear-then-fetch
            // order as the refresh button.
            cleanMarkers();
            getPickPoint();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix counts only while a listener is set, between activate and deactivate. Error code 0
        // means success.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                isSuccessLocation = true;
                localLat = aMapLocation.getLatitude();//获取纬度
                localLon = aMapLocation.getLongitude();//获取经度
                localCity = aMapLocation.getCity();//获取城市
                localCity = aMapLocation.getCity();//获取城市
                // A trailing "市" is dropped, so "杭州市" becomes "杭州".
                if (localCity.endsWith("市")) {
                    localCity = localCity.substring(0, localCity.length() - 1);
                }

                mListener.onLocationChanged(aMapLocation);
                // After the first fix the camera is zoomed to level 17 on the device. Later fixes
                // only update the blue dot through mListener.
                if (isFirstMoveCenter) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localLat, localLon), 17));
                    isFirstMoveCenter = false;
                }

            } else {
                isSuccessLocation = false;
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        } else {
            isSuccessLocation = false;
        }
    }

    /**
     * Removes every return-dot marker and any drawn range, forgets the selection and hides the
     * bottom panel. The purple pin is not touched.
     */
    private void cleanMarkers() {
        for (MapMarkerBean bean : markerList) {
            bean.getMarker().remove();
        }
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (mCircle != null) {
            mCircle.remove();
        }
        markerPosition = -1;
        markerList.clear();
        mLayoutBottomView.setVisibility(View.GONE);
    }

    /**
     * These hold the range shape drawn for the current selection, so restoring or clearing can
     * remove it. Each new shape overwrites the reference.
     */
    private Circle mCircle;
    private Polygon mPolygon;

    /**
     * Draws the selected dot's dummy range as a circle or polygon and keeps it in mCircle or
     * mPolygon.
     */
    public void setPolygonOptions(MapMarkerBean bean) {
        String str = bean.getDummyDotRange();
        // Range format for MapMarkerBean. Type "1" is "radius;lng,lat", as the home map reads it,
        // for example "500;120.2,30.1", which gives a 500 m circle at 30.1,120.2. Type "0" is
        // "lat,lng;lat,lng;...", one vertex per segment and at least two segments. Other types
        // draw nothing. Malformed numbers or segments throw.
        String[] strArr = str.split(";");
        PolygonOptions polygon = new PolygonOptions();
        //圈
        if ("1".equals(bean.getDummyDotRangeType()) && strArr.length >= 2) {
            String str2 = strArr[1];
            String[] strArr2 = str2.split(",");
            LatLng circleCenter = new LatLng(Double.parseDouble(strArr2[1]), Double.parseDouble(strArr2[0]));
            mCircle = mMap.addCircle(new CircleOptions()
                    .center(circleCenter)
                    .radius(Double.parseDouble(strArr[0]))
                    .fillColor(getResources().getColor(R.color.c_polygo))
                    .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                    .strokeWidth(2));
            //电子围栏
        } else if ("0".equals(bean.getDummyDotRangeType()) && strArr.length >= 2) {
            // String.split drops trailing empty strings, so "30.1,120.2;30.2,120.3;" yields two
            // vertices.
            for (int i = 0; i < strArr.length; i++) {
                String str2 = strArr[i];
                String[] strArr2 = str2.split(",");
                polygon.add(new LatLng(Double.parseDouble(strArr2[0]), Double.parseDouble(strArr2[1])));
            }
            mPolygon = mMap.addPolygon(polygon.strokeWidth(2)
                    .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                    .fillColor(getResources().getColor(R.color.c_polygo)));
        }
    }

    /**
     * Same drawing for a pickup-dot bean, but type "1" is read the other way round: strArr[0] is
     * "lat,lng" and strArr[1] is the radius. For example, "30.1,120.2;500" gives a 500 m circle at
     * 30.1,120.2.
     */
    public void setPolygonOptions(HomeEntity.ContentBean.PickUpDotManagementBean bean) {
        String str = bean.getDummyDotRange();
        String[] strArr = str.split(";");
        PolygonOptions polygon = new PolygonOptions();
        //圈
        if ("1".equals(bean.getDummyDotRangeType()) && strArr.length >= 2) {
            String str2 = strArr[0];
            String[] strArr2 = str2.split(",");
            LatLng circleCenter = new LatLng(Double.parseDouble(strArr2[0]), Double.parseDouble(strArr2[1]));
            mCircle = mMap.addCircle(new CircleOptions()
                    .center(circleCenter)
                    .radius(Double.parseDouble(strArr[1]))
                    .fillColor(getResources().getColor(R.color.c_polygo))
                    .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                    .strokeWidth(2));
            //电子围栏
        } else if ("0".equals(bean.getDummyDotRangeType()) && strArr.length >= 2) {
            for (int i = 0; i < strArr.length; i++) {
                String str2 = strArr[i];
                String[] strArr2 = str2.split(",");
                polygon.add(new LatLng(Double.parseDouble(strArr2[0]), Double.parseDouble(strArr2[1])));
            }
            mPolygon = mMap.addPolygon(polygon.strokeWidth(2)
                    .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                    .fillColor(getResources().getColor(R.color.c_polygo)));
        }
    }
}
