/*
 * Drives a map screen that shows car pick-up dots near the device, lets the user choose a take dot
 * and a return dot, and either starts the use-car flow or opens the current order. Location fixes
 * fill localLat, localLon and the shared city, and then lazyLoad runs initData. initData reads the
 * persisted order and account state in setToastAndOrder and, when there is no current order,
 * fetches dots through getPickPoint into mData. showPoint and refreshPoint turn mData into map
 * markers by zoom band, keeping a current and a "Last" generation of marker lists so that old map
 * markers are removed only after the new set is built. Selecting a dot draws its fence, requests a
 * walking route and fills the bottom panel, and a countdown started in onResume calls
 * refreshPickPoint from its ticks while the fragment is visible and has no order.
 */
package com.garsano.chaorenyongche.section.ztc.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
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
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.hawk.Hawk;
import com.sunfusheng.marqueeview.MarqueeView;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseFragment;
import com.garsano.chaorenyongche.general.dialog.BannerDialog;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.home.DotNetExplainActivity;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.home.ReturnCarPointActivity;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean2;
import com.garsano.chaorenyongche.section.home.usecar.CRUseCarActivity;
import com.garsano.chaorenyongche.section.login.LoginActivity;
import com.garsano.chaorenyongche.section.mine.activity.ActivityCenterDetailActivity;
import com.garsano.chaorenyongche.section.mine.auth.DrivingAuthActivity;
import com.garsano.chaorenyongche.section.mine.auth.PersonAuthActivity;
import com.garsano.chaorenyongche.section.mine.deposit.MyDepositActivity;
import com.garsano.chaorenyongche.section.mine.deposit.RankActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsBookedActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsRunningActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsUnpayActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.WalkRouteOverlay;
import com.garsano.chaorenyongche.section.mine.setting.MySelfServicePaymentActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsBookedActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsCancelActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsRunningActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsUnpayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the map callbacks itself, so marker clicks, camera-change completion and
 * walking-route results all come back to this fragment. As the LocationSource it also owns the
 * location client, which feeds both the blue-dot layer and the fragment's own coordinates.
 */
public class ShareCarFragment extends BaseFragment implements View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener
, LocationSource, RouteSearch.OnRouteSearchListener, AMapLocationListener {

    /**
     * Fence of the selected dot when its range type is "2". At most one fence shape (this polygon
     * or mCircle) is kept, because both setPolygonOptions overloads remove the previous shapes
     * before drawing.
     */
    private Polygon mPolygon;
    private Context mContext;
    private View view;
    private TextureMapView mapView;
    private AMap aMap;
    /**
     * Also used when starting the login screen and the use-car screen; onActivityResult breaks out
     * for this code without doing anything.
     */
    private static final int REQUEST_CODE_LOGIN = 1000;
    /**
     * Used only when opening the order screens for order statuses 0, 1 and 2; the screens for the
     * other statuses are started without asking for a result.
     */
    private static final int REQUEST_CODE_ORDER = 1002;
    /**
     * The result carries returnDotId as a string plus the return dot's coordinates and name, and
     * onActivityResult consumes it.
     */
    private static final int REQUEST_CODE_SELECT_RETURN_POINT = 1001;
    private View layout_order, layout_top, layout_bottom, ll_top;
    private TextView tv_startLocation, tv_endLocation, tv_status;
    /**
     * Shared flag read by initData and by the no-order branch of setToastAndOrder to decide
     * whether to call getPickPoint; getPickPoint sets it back to false on success. Because it is
     * static, every instance of this fragment shares it.
     */
    public static boolean isNeedRefresh_ShareCar;

    /**
     * Both marquees are fed the same title list in getBannerData. The simple one is also started
     * in onStart and stopped in onStop.
     */
    private SimpleMarqueeView simpleMarqueeView;
    private MarqueeView marqueeView;
    private TextView tv_title;
    private TextView tv_content;

    private TextView tv_usecar_startposition;
    private TextView tv_usecar_endposition;
    private CheckBox cb_same_pick, cb_same_pick_unchoose;
    private ImageView iv_refresh, iv_question, iv_local;
    private Button btn_has_car_tip;

    /**
     * Bean of the dot currently chosen as the take point. The use-car button refuses to proceed
     * while it is null, and its fields are copied into the use-car intent.
     */
    private MapMarkerBean mMapMarkerBean;
    /**
     * Index into markerList of the selected dot, or -1 when none. onMarkerClick uses it to restore
     * the previous selection's icon before marking a new one, so it must stay aligned with
     * markerList whenever that list is rebuilt.
     */
    private int markerPosition = -1;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private Button btn_usecar, btn_usecar_three;//用车
    /**
     * Listener handed over by the map in activate. onLocationChanged forwards fixes to it to move
     * the blue location dot. deactivate nulls it, which also makes onLocationChanged ignore any
     * later fixes.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private RouteSearch mRouteSearch;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Walking route from the device to the selected dot. routeClear removes it from the map and
     * nulls it, so that onWalkRouteSearched draws a fresh one.
     */
    private WalkRouteOverlay walkRouteOverlay;
    //定义Maker坐标点
    private Marker mMarker;
    private boolean isReRoute;
    /**
     * Last successful fix. Both values stay 0 until the first fix arrives, so distances and
     * requests made before that use the point 0,0.
     */
    private double localLat;
    private double localLon;
    /**
     * Current generation: one bean per marker that should now be on the map. Dot beans go in
     * markerList, and the aggregated city, area and circle beans go in the other three lists.
     */
    private List<MapMarkerBean> markerList = new ArrayList<>();
    private List<MapMarkerBean2> markerListCity = new ArrayList<>();
    private List<MapMarkerBean2> markerListArea = new ArrayList<>();
    private List<MapMarkerBean2> markerListCircle = new ArrayList<>();

    /**
     * Previous generation: beans moved here by dataClearRefreshMode, whose map markers
     * cleanMarkers removes before emptying these lists.
     */
    private List<MapMarkerBean> markerListLast = new ArrayList<>();
    private List<MapMarkerBean2> markerListCityLast = new ArrayList<>();
    private List<MapMarkerBean2> markerListAreaLast = new ArrayList<>();
    private List<MapMarkerBean2> markerListCircleLast = new ArrayList<>();

    /**
     * Dots from the last response. When getPickPoint builds it, the server's suggested pick-up dot
     * comes first. The dot marker builders walk this list.
     */
    private List<HomeEntity.ContentBean.PickUpDotManagementBean> mData = new ArrayList<>();
    /**
     * Options built in the same order as markerList. aMap.addMarkers returns markers in that
     * order, so index i of the result is paired with markerList.get(i). The three lists below pair
     * with their bean lists in the same way.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsListCity = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsListArea = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsListCircle = new ArrayList<>();
    /**
     * Stays true until a fix arrives while there is no current order or the user is logged out;
     * until then each fix retries the first-load step in onLocationChanged.
     */
    private boolean isFirstLocation = true;
    /**
     * Limits the initial camera move to the first successful fix, even if the first load itself is
     * delayed.
     */
    private boolean isFirstMoveCenter = true;
    /**
     * Gate for the countdown refresh. It is set when the fragment becomes visible, when there is
     * no order, or for a guest. It is cleared when the fragment is hidden or when setToastAndOrder
     * finds a current order.
     */
    private boolean isNeedTenSecondRefresh = false;

    /**
     * Ids of the chosen take dot and return dot, with -1 meaning none. Both are sent as strings to
     * the use-car request, so a missing return dot reaches the server as "-1".
     */
    private int takeDotId = -1, returnDotId = -1;
    private double takeDotLat, takeDotLon;//取车点经纬度
    /**
     * Both are zero when no return dot is chosen, and they follow the take dot while the same-dot
     * box is checked.
     */
    private double returnDotLat, returnDotLon;//还车点经纬度

    private int pointZoomLevel = 0; //缩放级别：0-网点，1-城市，2-圈子，3-区县
    /**
     * Turns true after the first showPoint or refreshPoint. Until then onCameraChangeFinish only
     * records the zoom band, so camera moves made before any dots are loaded do not rebuild
     * markers.
     */
    private boolean isPreparListenZoomChange = false;
    /**
     * Created in startCountTenSec and removed and nulled in onPause, so each resume starts a fresh
     * timer.
     */
    private CountDownUtil countDownV;

    /**
     * Shared slot for the eligibility dialogs. setDialogOneButton and setDialogTwoButton replace
     * it each time, and their click handlers dismiss whatever it holds at click time, which is the
     * dialog just built.
     */
    private GeneralDialog2 dialog;
    /**
     * Built once in initDialog and reused for every "notify me" request on an empty dot.
     */
    private GeneralDialog dialog1;
    private ProgressDialog progressDialog;

    /**
     * City name used by the last successful getPickPoint. refreshPickPoint compares it with the
     * current city and forces a full marker rebuild when the two differ.
     */
    private String lastRequestCity = "";
    private View layout_has_car_tip;
    /**
     * Flag copied from the selected dot. A value of 0 makes the return dot equal the take dot and
     * locks the same-dot box; any other value leaves the return dot to the user.
     */
    private int isRemote;
    /**
     * Set in onActivityCreated. lazyLoad does nothing before this is set, so the views and the map
     * exist before any data is loaded.
     */
    private boolean isPrepared = false;
    /**
     * Latest home response. getPickPoint, refreshPickPoint and getBannerData each replace it, and
     * setOtherMarker reads the area and circle lists from whichever response arrived last.
     */
    private HomeEntity entity;
    private RelativeLayout mLayoutNoCarTip;
    /**
     * Set from outside through setIsNeedRefresh. Both lazyLoad and the countdown refresh require
     * it to be true.
     */
    private boolean isNeedRefreshFragment = false;
    /**
     * Titles of the top posters, rebuilt on each banner response and shared by both marquees.
     */
    private List<String> activities = new ArrayList<>();
    /**
     * Set when refreshPickPoint sees a city change. The next response then rebuilds the markers
     * from scratch instead of updating the existing ones.
     */
    private boolean needResetMapMarker;

    boolean isApproveAll = true;
    private int isBlack; //黑名单状态
    private String blackType;
    private int blackWay;
    private String selfServiceType;
    private double selfServiceMoney;
    /**
     * Persisted order state. A value of 3 means no current order and is also set for logged-out
     * users. The other handled values (0, 1, 2, 5 to 9 and 13) show the order bar instead of the
     * dots.
     */
    private int orderStatus;
    private int accreditationStatus;
    private int depositStatus;
    private String drivingStatus;
    /**
     * Derived in setToastAndOrder from the block fields. Values 0, 1, 2 and 4 each stop the
     * use-car flow with a specific dialog; 3 means not blocked.
     */
    private int accountStatus;//账号状态
    /**
     * Both values are persisted as strings and compared as numbers before use-car. With the
     * defaults "0" and "600" the check passes.
     */
    private String WARNING;
    private String CHAORENGRADE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, so initView and initMap run only the first time.
        // Later calls return the same hierarchy with its map and listeners already set up.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_share_car, container, false);
            mContext = getActivity();
            initView();
            initMap(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks that the host activity exists; lazyLoad checks this before loading anything.
        isPrepared = true;
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        // Loads only when the views exist, the fragment is visible to the user and the host has
        // asked for a refresh. Otherwise it just closes any loading dialog so that it is not left
        // spinning.
        if (isPrepared && isVisible && isNeedRefreshFragment) {
            initData();
        } else if (progressDialog != null) {
            //关闭Loading加载
            progressDialog.dismissDialog();
        }
    }

    /**
     * Called by the host to allow or block loading. It only sets the flag, which takes effect on
     * the next lazyLoad or countdown tick.
     */
    public void setIsNeedRefresh(boolean isRefresh) {
        isNeedRefreshFragment = isRefresh;
    }

    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisible;

    /**
     * Called when a paging host shows or hides this fragment. Visibility also switches the
     * countdown refresh on or off, and becoming visible tries lazyLoad right away.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            isNeedTenSecondRefresh = true;
            lazyLoad();
        } else {
            isVisible = false;
            isNeedTenSecondRefresh = false;
            onInvisible();
        }
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }


    /**
     * Removes from the map every marker held by the four "Last" lists and then empties them; beans
     * in the current lists are untouched. Callers therefore move the old beans into the Last lists
     * first (dataClearRefreshMode) and call this after the new markers are built.
     */
    private void cleanMarkers() {
        for (MapMarkerBean marker : markerListLast) {
            if (marker.getMarker() != null) {
                marker.getMarker().remove();
            }
        }
        // Clearing lets the next dataClearRefreshMode start from an empty previous generation, so
        // no marker is removed twice.
        markerListLast.clear();

        for (MapMarkerBean2 marker : markerListCityLast) {
            if (marker.getMarker() != null) {
                marker.getMarker().remove();
            }
        }
        markerListCityLast.clear();

        for (MapMarkerBean2 marker : markerListCircleLast) {
            if (marker.getMarker() != null) {
                marker.getMarker().remove();
            }
        }
        markerListCircleLast.clear();

        for (MapMarkerBean2 marker : markerListAreaLast) {
            if (marker.getMarker() != null) {
                marker.getMarker().remove();
            }
        }
        markerListAreaLast.clear();
    }

    /**
     * Does nothing when no route is drawn. Nulling the field lets onWalkRouteSearched draw the
     * next route.
     */
    private void routeClear() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
        }
    }

    /**
     * Full reset used before a rebuild. Besides the list swap, it unlocks the same-dot checkbox,
     * which a fixed-return dot may have disabled, and hides the empty-dot tip.
     */
    private void dataClear() {
        dataClearRefreshMode();
        cb_same_pick.setEnabled(true);
        layout_has_car_tip.setVisibility(View.GONE);
    }

    /**
     * Moves the current beans into the Last lists while keeping their map markers, then empties
     * the current bean and options lists and drops the selection index. The old markers stay
     * visible until cleanMarkers runs.
     */
    private void dataClearRefreshMode() {
        markerListLast.addAll(markerList);
        markerListCityLast.addAll(markerListCity);
        markerListCircleLast.addAll(markerListCircle);
        markerListAreaLast.addAll(markerListArea);

        // The index would point into the emptied list, so it is reset until a builder sets it
        // again.
        markerPosition = -1;
        markerList.clear();
        markerOptionsList.clear();

        markerListCity.clear();
        markerOptionsListCity.clear();
        markerListCircle.clear();
        markerOptionsListCircle.clear();
        markerListArea.clear();
        markerOptionsListArea.clear();
    }

    /**
     * Marks the given dot as selected using a new marker bean, then applies its return rule. For
     * isRemote 0 the return dot becomes the take dot and the checkbox is locked checked; otherwise
     * the return fields are emptied. It then draws the fence when the dot has one.
     */
    private void setDefaultSelectPickPoint(HomeEntity.ContentBean.PickUpDotManagementBean bean) {
        setDefaultSelectPickPointZoomChange(bean);
        // Runs after setDefaultSelectPickPointZoomChange has stored the new take dot's id and
        // coordinates, so the checkbox listener and the assignments below copy the new dot rather
        // than the previous one.
        if (isRemote == 0) {
            cb_same_pick.setChecked(true);
            tv_usecar_endposition.setText(bean.getDotName());
            //设置还车点默认为取车点
            returnDotId = takeDotId;
            returnDotLat = takeDotLat;
            returnDotLon = takeDotLon;
            cb_same_pick.setEnabled(false);
        } else {
            cb_same_pick.setChecked(false);
            //清空还车点
            returnDotId = -1;
            returnDotLat = 0;
            returnDotLon = 0;
            tv_usecar_endposition.setText("");
        }
        //标记围栏
        if (bean.getDummyDotRange() != null) {
            setPolygonOptions(bean);
        }
    }

    /**
     * Builds the selected-state marker for one dot without touching the return dot. It copies the
     * response bean into a MapMarkerBean, renders the selected icon, stores the dot as take dot
     * and mMapMarkerBean, and requests a walking route. It appends both the bean and its options
     * so the caller's addMarkers pairing stays in order, but does not add the marker to the map
     * itself.
     */
    private void setDefaultSelectPickPointZoomChange(HomeEntity.ContentBean.PickUpDotManagementBean bean) {
        MapMarkerBean bean2 = new MapMarkerBean();
        bean2.setId(bean.getId());
        bean2.setSurplusCount(bean.getSurplusCount());
        bean2.setDotName(bean.getDotName());
        bean2.setLatitude(bean.getLatitude());
        bean2.setIsRemote(bean.getIsRemote());
        bean2.setVehicleCount(bean.getVehicleCount());
        bean2.setPicture(bean.getPicture());
        bean2.setLongitude(bean.getLongitude());
        bean2.setDotAddress(bean.getDotAddress());
        bean2.setDotRangeType(bean.getDotRangeType());
        bean2.setDotRange(bean.getDotRange());
        bean2.setCoverageRadius(bean.getCoverageRadius());
        bean2.setDummyDotRange(bean.getDummyDotRange());
        bean2.setDummyDotRangeType(bean.getDummyDotRangeType());
        bean2.setTemporarystop(bean.getTemporarystop());
        bean2.setSuperstop(bean.getSuperstop());
        bean2.setIsCrosscity(bean.getIsCrosscity());
        bean2.setIsRemote(bean.getIsRemote());
        bean2.setRemotePic(bean.getRemotePic());
        bean2.setTakecarsinstructions(bean.getTakecarsinstructions());
        bean2.setTakecarsinstructionspic(bean.getTakecarsinstructionspic());
        bean2.setReturncarinstructions(bean.getReturncarinstructions());
        bean2.setReturncarinstructionspic(bean.getReturncarinstructionspic());
        bean2.setPartnerId(bean.getPartnerId());
        // The view is inflated without a parent. The explicit wrap-content params stand in for the
        // ones a parent would supply, so the view can be measured when it is rendered into the
        // icon.
        View view = LayoutInflater.from(mContext).inflate(R.layout.map_marker_point, null);
        view.findViewById(R.id.rl_map_mark).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
        TextView markerNumclick = (TextView) view.findViewById(R.id.markerNumclick);
        ImageView marker = (ImageView) view.findViewById(R.id.marker);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
        TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

        TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
        TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
        TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);

        // Each badge is shown when its field is non-empty and not "0". For example, "1" shows it,
        // while "" or "0" hides it.
        if (!StringUtils.isEmpty(bean2.getTemporarystop()) && !("0".equals(bean2.getTemporarystop()))) {
            lin_marker.setVisibility(View.VISIBLE);
        } else {
            lin_marker.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean2.getSuperstop()) && !("0".equals(bean2.getSuperstop()))) {
            chao_marker.setVisibility(View.VISIBLE);
        } else {
            chao_marker.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean2.getIsCrosscity()) && !("0".equals(bean2.getIsCrosscity()))) {
            kua_marker.setVisibility(View.VISIBLE);
        } else {
            kua_marker.setVisibility(View.GONE);
        }
        // The leading space pads the count, so 4 cars gives " 4".
        markerNumclick.setText(" " + bean2.getVehicleCount());

        // The take dot fields are set before the distance and route steps below, which read
        // takeDotLat and takeDotLon.
        takeDotId = bean2.getId();
        takeDotLat = bean2.getLatitude();
        takeDotLon = bean2.getLongitude();
        isRemote = bean.getIsRemote();
        // Empty dot: the selected icon shows the empty-car image, the use-car button is hidden and
        // the "notify me" tip is shown. The markerPosition set here is overwritten by the calling
        // loop with the dot's index.
        if (bean2.getVehicleCount() == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumclick.getLayoutParams();
            lp.topMargin = 6;
            markerNumclick.setLayoutParams(lp);
            marker.setImageResource(R.drawable.ic_marker_emptycar_choose);
            markerNumclick.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.white));
            markerPosition = -1;
            layout_has_car_tip.setVisibility(View.VISIBLE);
            btn_usecar_three.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            rl.setBackground(null);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumclick.getLayoutParams();
            lp.topMargin = 6;
            markerNumclick.setLayoutParams(lp);
            // With cars, the pin image is hidden and the information bubble is shown. Its
            // background follows the return rule: the fixed-return bubble for isRemote 0, the
            // free-return bubble otherwise.
            marker.setVisibility(View.GONE);
            if (isRemote == 0) {
                rl.setBackground(getResources().getDrawable(R.drawable.ic_fix_return));
            } else {
                rl.setBackground(getResources().getDrawable(R.drawable.ic_no_fix_return));
            }
            // Straight-line distance in meters between the dot and the device. At 1000 or more it
            // is shown in whole kilometers, truncated, so 2750 m reads "约2km" and 640.8 m reads
            // "约640m".
            float distance = AMapUtils.calculateLineDistance(new LatLng(takeDotLat, takeDotLon), new LatLng(localLat, localLon));
            if (distance >= 1000) {
                tv_distance.setText("约" + (int) (distance / 1000) + "km");
            } else {
                tv_distance.setText("约" + (int) distance + "m");
            }
            tv_dotname.setText(bean.getDotName());
            markerNumclick.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.white));
            btn_usecar_three.setVisibility(View.VISIBLE);
            mLayoutNoCarTip.setVisibility(View.GONE);
            layout_has_car_tip.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            mMarker = bean2.getMarker();
        }
        // The route is computed asynchronously; the result arrives in onWalkRouteSearched, which
        // replaces any drawn route.
        searchRouteResult(new LatLonPoint(localLat, localLon), new LatLonPoint(bean2.getLatitude(), bean2.getLongitude()));
        // Recomputed here because the first distance exists only in the with-cars branch. The
        // bottom text always uses meters, so 2750 m gives "约2750m | " followed by the address.
        float distance = AMapUtils.calculateLineDistance(new LatLng(takeDotLat, takeDotLon), new LatLng(localLat, localLon));
        tv_content.setText("约" + (int) distance + "m | " + bean2.getDotAddress());
        // Appended together with the bean on the next line, so the two lists keep equal length and
        // order for the addMarkers pairing.
        markerOptionsList.add(new MarkerOptions()
                .position(new LatLng(bean2.getLatitude(), bean2.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(view)));
        markerList.add(bean2);
        tv_title.setText(bean2.getDotName());
        tv_usecar_startposition.setText(bean2.getDotName());
        // Stored as the selection that the use-car button and the route and fence steps will use.
        mMapMarkerBean = bean2;
    }

    /**
     * Updates an existing bean and its map marker in place for the selected dot during a timed
     * refresh, so the same marker object stays on the map. It repeats the selected-icon, distance,
     * route and bottom-panel steps of setDefaultSelectPickPointZoomChange and then redraws the
     * fence. The bean must already carry a marker, as beans taken from markerListLast do.
     */
    private void refreshDefaultSelectPickPoint(MapMarkerBean bean2, HomeEntity.ContentBean.PickUpDotManagementBean bean) {
        bean2.setId(bean.getId());
        bean2.setSurplusCount(bean.getSurplusCount());
        bean2.setDotName(bean.getDotName());
        bean2.setLatitude(bean.getLatitude());
        bean2.setIsRemote(bean.getIsRemote());
        bean2.setVehicleCount(bean.getVehicleCount());
        bean2.setPicture(bean.getPicture());
        bean2.setLongitude(bean.getLongitude());
        bean2.setDotAddress(bean.getDotAddress());
        bean2.setDotRangeType(bean.getDotRangeType());
        bean2.setDotRange(bean.getDotRange());
        bean2.setCoverageRadius(bean.getCoverageRadius());
        bean2.setDummyDotRange(bean.getDummyDotRange());
        bean2.setDummyDotRangeType(bean.getDummyDotRangeType());
        bean2.setTemporarystop(bean.getTemporarystop());
        bean2.setSuperstop(bean.getSuperstop());
        bean2.setIsCrosscity(bean.getIsCrosscity());
        bean2.setIsRemote(bean.getIsRemote());
        bean2.setRemotePic(bean.getRemotePic());
        bean2.setTakecarsinstructions(bean.getTakecarsinstructions());
        bean2.setTakecarsinstructionspic(bean.getTakecarsinstructionspic());
        bean2.setReturncarinstructions(bean.getReturncarinstructions());
        bean2.setReturncarinstructionspic(bean.getReturncarinstructionspic());
        bean2.setPartnerId(bean.getPartnerId());

        takeDotId = bean2.getId();
        takeDotLat = bean2.getLatitude();
        takeDotLon = bean2.getLongitude();
        isRemote = bean.getIsRemote();
        View view = View.inflate(mContext, R.layout.map_marker_point, null);
        TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
        TextView markerNumclick = (TextView) view.findViewById(R.id.markerNumclick);
        ImageView marker = (ImageView) view.findViewById(R.id.marker);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
        TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

        TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
        TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
        TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);

        if (!StringUtils.isEmpty(bean2.getTemporarystop()) && !("0".equals(bean2.getTemporarystop()))) {
            lin_marker.setVisibility(View.VISIBLE);
        } else {
            lin_marker.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean2.getSuperstop()) && !("0".equals(bean2.getSuperstop()))) {
            chao_marker.setVisibility(View.VISIBLE);
        } else {
            chao_marker.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean2.getIsCrosscity()) && !("0".equals(bean2.getIsCrosscity()))) {
            kua_marker.setVisibility(View.VISIBLE);
        } else {
            kua_marker.setVisibility(View.GONE);
        }

        markerNumclick.setText(" " + bean2.getVehicleCount());

        takeDotId = bean2.getId();
        takeDotLat = bean2.getLatitude();
        takeDotLon = bean2.getLongitude();
        isRemote = bean.getIsRemote();
        if (bean2.getVehicleCount() == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumclick.getLayoutParams();
            lp.topMargin = 6;
            markerNumclick.setLayoutParams(lp);
            marker.setImageResource(R.drawable.ic_marker_emptycar_choose);
            markerNumclick.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.white));
            markerPosition = -1;
            layout_has_car_tip.setVisibility(View.VISIBLE);
            btn_usecar_three.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            rl.setBackground(null);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumclick.getLayoutParams();
            lp.topMargin = 6;
            markerNumclick.setLayoutParams(lp);
            marker.setVisibility(View.GONE);
            if (isRemote == 0) {
                rl.setBackground(getResources().getDrawable(R.drawable.ic_fix_return));
            } else {
                rl.setBackground(getResources().getDrawable(R.drawable.ic_no_fix_return));
            }
            float distance = AMapUtils.calculateLineDistance(new LatLng(takeDotLat, takeDotLon), new LatLng(localLat, localLon));
            if (distance >= 1000) {
                tv_distance.setText("约" + (int) (distance / 1000) + "km");
            } else {
                tv_distance.setText("约" + (int) distance + "m");
            }
            tv_dotname.setText(bean.getDotName());
            markerNumclick.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.white));
            btn_usecar_three.setVisibility(View.VISIBLE);
            mLayoutNoCarTip.setVisibility(View.GONE);
            layout_has_car_tip.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            mMarker = bean2.getMarker();
        }
        // Changes the icon of the marker already on the map; no new marker is added on this path.
        bean2.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
        searchRouteResult(new LatLonPoint(localLat, localLon), new LatLonPoint(bean2.getLatitude(), bean2.getLongitude()));
        float distance = AMapUtils.calculateLineDistance(new LatLng(takeDotLat, takeDotLon), new LatLng(localLat, localLon));
        tv_content.setText("约" + (int) distance + "m | " + bean2.getDotAddress());
        markerOptionsList.add(new MarkerOptions()
                .position(new LatLng(bean2.getLatitude(), bean2.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(view)));
        markerList.add(bean2);
        tv_title.setText(bean2.getDotName());
        tv_usecar_startposition.setText(bean2.getDotName());
        mMapMarkerBean = bean2;
        // Uses the MapMarkerBean overload, which checks the range string with StringUtils.isEmpty
        // before parsing it.
        setPolygonOptions(mMapMarkerBean);
    }

    /**
     * Rebuilds the dot markers from mData. The dot whose id equals takeDotId goes through
     * setDefaultSelectPickPoint, which applies the selected icon and the return rule; every other
     * dot gets an unselected pin. The previous markers are removed and the new ones added only
     * after both lists are filled, so each iteration must append exactly one bean and one options
     * entry.
     */
    private void setMarkerWithDefaultPoint() {
        for (int i = 0; i < mData.size(); i++) {
            //默认取车点判定
            if (mData.get(i).getId() == takeDotId) {
                setDefaultSelectPickPoint(mData.get(i));
                // Each mData entry appends exactly one bean, so the mData index i is also the
                // bean's index in markerList.
                markerPosition = i;
            } else {
                MapMarkerBean bean = new MapMarkerBean();
                bean.setId(mData.get(i).getId());
                bean.setSurplusCount(mData.get(i).getSurplusCount());
                bean.setDotName(mData.get(i).getDotName());
                bean.setLatitude(mData.get(i).getLatitude());
                bean.setVehicleCount(mData.get(i).getVehicleCount());
                bean.setPicture(mData.get(i).getPicture());
                bean.setLongitude(mData.get(i).getLongitude());
                bean.setDotAddress(mData.get(i).getDotAddress());
                bean.setDotRangeType(mData.get(i).getDotRangeType());
                bean.setDotRange(mData.get(i).getDotRange());
                bean.setCoverageRadius(mData.get(i).getCoverageRadius());
                bean.setDummyDotRange(mData.get(i).getDummyDotRange());
                bean.setDummyDotRangeType(mData.get(i).getDummyDotRangeType());
                bean.setTemporarystop(mData.get(i).getTemporarystop());
                bean.setSuperstop(mData.get(i).getSuperstop());
                bean.setIsCrosscity(mData.get(i).getIsCrosscity());
                bean.setIsRemote(mData.get(i).getIsRemote());
                bean.setRemotePic(mData.get(i).getRemotePic());
                bean.setIsCrosscityPrice(mData.get(i).getIsCrosscityPrice());
                bean.setTakecarsinstructions(mData.get(i).getTakecarsinstructions());
                bean.setTakecarsinstructionspic(mData.get(i).getTakecarsinstructionspic());
                bean.setReturncarinstructions(mData.get(i).getReturncarinstructions());
                bean.setReturncarinstructionspic(mData.get(i).getReturncarinstructionspic());
                bean.setPartnerId(mData.get(i).getPartnerId());
                // A fresh view is inflated for each dot and rendered into that dot's icon.
                View view = View.inflate(mContext, R.layout.map_marker_point, null);

                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
                TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
                ImageView marker = (ImageView) view.findViewById(R.id.marker);
                TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
                TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

                TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
                TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
                TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);
                // Unselected pins hide the information bubble, so only the count and the pin image
                // show.
                rl.setVisibility(View.GONE);
                rl.setBackground(null);

                markerNum.setText(" " + bean.getVehicleCount());
                // Pin image by state: an empty dot gets the empty-car image with a hint-coloured
                // count, fixed-return dots get the blue image, and all other dots get the standard
                // unselected image.
                if (bean.getVehicleCount() == 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNum.getLayoutParams();
                    lp.topMargin = 6;
                    markerNum.setLayoutParams(lp);
                    marker.setImageResource(R.drawable.ic_marker_emptycar);
                    markerNum.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_hint));
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNum.getLayoutParams();
                    lp.topMargin = 6;
                    markerNum.setLayoutParams(lp);
                    if (bean.getIsRemote() == 0) {
                        markerNum.setTextColor(getResources().getColor(R.color.bg_special_price));
                        marker.setImageResource(R.drawable.ic_fix_return_blue);
                    } else {
                        markerNum.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_marker));
                        marker.setImageResource(R.drawable.ic_marker_unchoose);
                    }
                }
                markerOptionsList.add(new MarkerOptions()
                        .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromView(view)));
                markerList.add(bean);
            }
        }
        // Removal happens after the new lists are built and before the new markers are added.
        cleanMarkers();
        if (markerOptionsList.size() > 0) {
            // Passing false keeps the camera where it is. The returned markers come back in the
            // order of markerOptionsList.
            List<Marker> markers = aMap.addMarkers(markerOptionsList, false);
            for (int i = 0; i < markers.size(); i++) {
                // Pairs each map marker with its bean by index; onMarkerClick later finds a bean
                // by comparing these markers' ids.
                markerList.get(i).setMarker(markers.get(i));
            }
        }
    }


    /**
     * Timed-refresh path at dot zoom. For each dot in mData it looks in markerListLast for a bean
     * with the same id, updates that bean's data, redraws its existing marker icon and moves it
     * back into markerList. Dots that had no marker before get none here, and beans whose dots are
     * no longer returned stay in markerListLast for refreshPoint to remove.
     */
    private void refreshMarkerWithDefaultPoint() {
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < markerListLast.size(); j++) {
                //Marker id相同判定
                if (mData.get(i).getId() == markerListLast.get(j).getId()) {
                    //默认取车点判定
                    if (takeDotId == mData.get(i).getId()) {
                        refreshDefaultSelectPickPoint(markerListLast.get(j), mData.get(i));
                        // The selected bean was just appended, so its index is the last one.
                        markerPosition = markerList.size() - 1;
                    } else {
                        // Reuses the old bean and its marker, overwriting the fields with the new
                        // data.
                        MapMarkerBean bean = markerListLast.get(j);
                        bean.setId(mData.get(i).getId());
                        bean.setSurplusCount(mData.get(i).getSurplusCount());
                        bean.setDotName(mData.get(i).getDotName());
                        bean.setLatitude(mData.get(i).getLatitude());
                        bean.setIsRemote(mData.get(i).getIsRemote());
                        bean.setRemotePic(mData.get(i).getRemotePic());
                        bean.setVehicleCount(mData.get(i).getVehicleCount());
                        bean.setPicture(mData.get(i).getPicture());
                        bean.setLongitude(mData.get(i).getLongitude());
                        bean.setDotAddress(mData.get(i).getDotAddress());
                        bean.setDotRangeType(mData.get(i).getDotRangeType());
                        bean.setDotRange(mData.get(i).getDotRange());
                        bean.setCoverageRadius(mData.get(i).getCoverageRadius());
                        bean.setPartnerId(mData.get(i).getPartnerId());
                        bean.setDummyDotRange(mData.get(i).getDummyDotRange());
                        bean.setDummyDotRangeType(mData.get(i).getDummyDotRangeType());
                        bean.setSuperstop(mData.get(i).getSuperstop());
                        bean.setTemporarystop(mData.get(i).getTemporarystop());
                        bean.setIsCrosscity(mData.get(i).getIsCrosscity());
                        View view = View.inflate(mContext, R.layout.map_marker_point, null);
                        TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
                        ImageView marker = (ImageView) view.findViewById(R.id.marker);
                        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
                        TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
                        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

                        TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
                        TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
                        TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);
                        rl.setBackground(null);
                        markerNum.setText(" " + bean.getVehicleCount());
                        rl.setVisibility(View.GONE);
                        if (bean.getVehicleCount() == 0) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNum.getLayoutParams();
                            lp.topMargin = 6;
                            markerNum.setLayoutParams(lp);
                            marker.setImageResource(R.drawable.ic_marker_emptycar);
                            markerNum.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_hint));
                        } else {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNum.getLayoutParams();
                            lp.topMargin = 6;
                            markerNum.setLayoutParams(lp);
                            if (bean.getIsRemote() == 0) {
                                markerNum.setTextColor(getResources().getColor(R.color.bg_special_price));
                                marker.setImageResource(R.drawable.ic_fix_return_blue);
                            } else {
                                markerNum.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_marker));
                                marker.setImageResource(R.drawable.ic_marker_unchoose);
                            }
                        }
                        // Redraws in place. The marker keeps its identity, which the id comparison
                        // in onMarkerClick depends on.
                        bean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
                        markerList.add(bean);
                    }
                    // Only the first matching old bean is used for each dot.
                    break;
                }
            }
        }
    }

    /**
     * Same rebuild as setMarkerWithDefaultPoint, used when zooming back into the dot band. The
     * selected dot gets its selected icon and route through setDefaultSelectPickPointZoomChange,
     * but its return-dot settings and fence are left as they were.
     */
    private void setMarkerDefaultPointZoomChange() {
        // Read once before the loop, although setDefaultSelectPickPointZoomChange inside the loop
        // reassigns takeDotId to the same id.
        int selectPickPointId = takeDotId;
        for (int i = 0; i < mData.size(); i++) {
            //默认取车点判定
            if (mData.get(i).getId() == selectPickPointId) {
                setDefaultSelectPickPointZoomChange(mData.get(i));
                markerPosition = i;
            } else {
                MapMarkerBean bean = new MapMarkerBean();
                bean.setId(mData.get(i).getId());
                bean.setSurplusCount(mData.get(i).getSurplusCount());
                bean.setDotName(mData.get(i).getDotName());
                bean.setLatitude(mData.get(i).getLatitude());
                bean.setRemotePic(mData.get(i).getRemotePic());
                bean.setIsRemote(mData.get(i).getIsRemote());
                bean.setVehicleCount(mData.get(i).getVehicleCount());
                bean.setPicture(mData.get(i).getPicture());
                bean.setLongitude(mData.get(i).getLongitude());
                bean.setDotAddress(mData.get(i).getDotAddress());
                bean.setDotRangeType(mData.get(i).getDotRangeType());
                bean.setDotRange(mData.get(i).getDotRange());
                bean.setCoverageRadius(mData.get(i).getCoverageRadius());
                bean.setSuperstop(mData.get(i).getSuperstop());
                bean.setTemporarystop(mData.get(i).getTemporarystop());
                bean.setIsCrosscity(mData.get(i).getIsCrosscity());
                View view = View.inflate(mContext, R.layout.map_marker_point, null);

                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
                TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
                ImageView marker = (ImageView) view.findViewById(R.id.marker);
                TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
                TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

                TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
                TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
                TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);
                rl.setBackground(null);
                rl.setVisibility(View.GONE);
                markerNum.setText(" " + bean.getVehicleCount());

                if (bean.getVehicleCount() == 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNum.getLayoutParams();
                    lp.topMargin = 6;
                    markerNum.setLayoutParams(lp);
                    marker.setImageResource(R.drawable.ic_marker_emptycar);
                    markerNum.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_hint));
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNum.getLayoutParams();
                    lp.topMargin = 6;
                    markerNum.setLayoutParams(lp);
                    if (bean.getIsRemote() == 0) {
                        markerNum.setTextColor(getResources().getColor(R.color.bg_special_price));
                        marker.setImageResource(R.drawable.ic_fix_return_blue);
                    } else {
                        markerNum.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_marker));
                        marker.setImageResource(R.drawable.ic_marker_unchoose);
                    }
                }
                markerOptionsList.add(new MarkerOptions()
                        .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromView(view)));
                markerList.add(bean);
            }
        }
        cleanMarkers();
        if (markerOptionsList.size() > 0) {
            List<Marker> markers = aMap.addMarkers(markerOptionsList, false);
            for (int i = 0; i < markers.size(); i++) {
                markerList.get(i).setMarker(markers.get(i));
            }
        }
    }

    private void markerNumSetMarginTop(int height) {
    }

    /**
     * Builds the aggregated markers for a zoomed-out band. Level 0 gives one city marker at the
     * device position labelled with the current city name. Level 1 gives one marker per area and
     * level 2 one per circle from entity, each labelled with its name and car count; other levels
     * do nothing. As with the dot builders, the new markers are added only after cleanMarkers
     * removes the previous generation.
     */
    private void setOtherMarker(int level) {

        if (level == 0) {
            MapMarkerBean2 bean = new MapMarkerBean2();
            bean.setAreaName(ZXApplication.nowCity);
            bean.setLatitude(localLat);
            bean.setLongitude(localLon);
            View view = View.inflate(mContext, R.layout.map_marker_point3, null);
            TextView markerName = (TextView) view.findViewById(R.id.markerName);
            markerName.setText(bean.getAreaName());
            markerOptionsListCity.add(new MarkerOptions()
                    .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromView(view)));
            markerListCity.add(bean);
            cleanMarkers();
            if (markerOptionsListCity.size() > 0) {
                List<Marker> markers = aMap.addMarkers(markerOptionsListCity, false);
                for (int i = 0; i < markers.size(); i++) {
                    markerListCity.get(i).setMarker(markers.get(i));
                }
            }
        } else if (level == 1) {
            // entity must hold a response here. The area and circle lists come from whichever
            // request replaced it last.
            for (int i = 0; i < entity.getContent().getAreaManagementList().size(); i++) {
                MapMarkerBean2 bean = new MapMarkerBean2();
                bean.setAreaName(entity.getContent().getAreaManagementList().get(i).getAreaName());
                bean.setLatitude(entity.getContent().getAreaManagementList().get(i).getLatitude());
                bean.setLongitude(entity.getContent().getAreaManagementList().get(i).getLongitude());
                bean.setNum(entity.getContent().getAreaManagementList().get(i).getNum());
                bean.setId(entity.getContent().getAreaManagementList().get(i).getId());
                View view = View.inflate(mContext, R.layout.map_marker_point2, null);
                TextView markerName = (TextView) view.findViewById(R.id.markerName);
                TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
                // The count is shown with a unit suffix, so a num of 12 reads "12辆".
                markerNum.setText(bean.getNum() + "辆");
                markerName.setText(bean.getAreaName());
                markerOptionsListArea.add(new MarkerOptions()
                        .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromView(view)));
                markerListArea.add(bean);
            }
            cleanMarkers();
            if (markerOptionsListArea.size() > 0) {
                List<Marker> markers = aMap.addMarkers(markerOptionsListArea, false);
                for (int i = 0; i < markers.size(); i++) {
                    markerListArea.get(i).setMarker(markers.get(i));
                }
            }
        } else if (level == 2) {
            for (int i = 0; i < entity.getContent().getCircleManagementList().size(); i++) {
                MapMarkerBean2 bean = new MapMarkerBean2();
                bean.setAreaName(entity.getContent().getCircleManagementList().get(i).getCircleName());
                bean.setLatitude(entity.getContent().getCircleManagementList().get(i).getLatitude());
                bean.setLongitude(entity.getContent().getCircleManagementList().get(i).getLongitude());
                bean.setNum(entity.getContent().getCircleManagementList().get(i).getNum());
                bean.setId(entity.getContent().getCircleManagementList().get(i).getId());
                View view = View.inflate(mContext, R.layout.map_marker_point2, null);
                TextView markerName = (TextView) view.findViewById(R.id.markerName);
                TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
                markerNum.setText(bean.getNum() + "辆");
                markerName.setText(bean.getAreaName());
                markerOptionsListCircle.add(new MarkerOptions()
                        .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromView(view)));
                markerListCircle.add(bean);
            }
            cleanMarkers();
            if (markerOptionsListCircle.size() > 0) {
                List<Marker> markers = aMap.addMarkers(markerOptionsListCircle, false);
                for (int i = 0; i < markers.size(); i++) {
                    markerListCircle.get(i).setMarker(markers.get(i));
                }
            }
        }
    }

    /**
     * Requests the top posters every time. It then either applies the persisted order and account
     * state for a logged-in user, or resets to the no-order state for a guest.
     */
    private void initData() {
        getBannerData();
        if (SharedPreferencesUtil.getBoolean("is_login", false)) {
            setToastAndOrder();
        } else {
            // A guest is treated as having no order: the map controls are shown, the order bar is
            // hidden and the timed refresh is allowed.
            orderStatus = 3;
            isNeedTenSecondRefresh = true;
            iv_refresh.setVisibility(View.VISIBLE);
            iv_question.setVisibility(View.VISIBLE);
            iv_local.setVisibility(View.VISIBLE);
            layout_order.setVisibility(View.GONE);
            // Resets a stored counter and posts the integer 2000 on the default EventBus for its
            // subscribers.
            SharedPreferencesUtil.saveInt("isHaveNewActive", 0);
            EventBus.getDefault().post(2000);
            // Dots are fetched only when the shared flag asks for it; otherwise the markers
            // already on the map stay.
            if (isNeedRefresh_ShareCar) {
                getPickPoint();
            }
        }
    }

    /**
     * Flipping starts here and stops in onStop, so the marquee does not run while the fragment is
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        if (simpleMarqueeView != null && !simpleMarqueeView.isFlipping())
            simpleMarqueeView.startFlipping();
    }

    /**
     * The map view must receive onResume. The countdown restarts here because onPause removed it,
     * and visibility is re-read from the user-visible hint so that lazyLoad can run on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        startCountTenSec();
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Creates the timer if onPause discarded it and starts a 20-second countdown. Its onRun
     * callback calls refreshPickPoint while both refresh flags are true; how often onRun fires is
     * decided by CountDownUtil.
     */
    private void startCountTenSec() {
        if (countDownV == null) {
            countDownV = new CountDownUtil();
        }
        countDownV.setTimesSecond(20);
        countDownV.startCountingUseTime(null, 0, new CountDownUtil.OnCountDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRun(long count) {
                AppLog.redLog("Share 10s", isNeedTenSecondRefresh + "" + isNeedRefreshFragment);
                // Both flags must be true. isNeedTenSecondRefresh is false while the fragment is
                // hidden or an order exists, and the host controls isNeedRefreshFragment.
                if (isNeedTenSecondRefresh && isNeedRefreshFragment) {
                    refreshPickPoint();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reads the cached verification, deposit, block and order values into fields and derives
     * accountStatus. It then switches the screen between two modes. With a current order it shows
     * the order bar with a status label and clears the route and markers; with none (status 3) it
     * shows the map controls and fetches dots when needed.
     */
    private void setToastAndOrder() {
        drivingStatus = SharedPreferencesUtil.getString("driving_lincense_status", "0");
        accreditationStatus = SharedPreferencesUtil.getInt("approveStatus", 0);//0为未认证，1审核中，2审核失败
        depositStatus = SharedPreferencesUtil.getInt("depositStatus", 0);
        orderStatus = SharedPreferencesUtil.getInt("orderStatus", 3);
        //blackWay 拉黑方式:0-运营人员拉黑，1-取消订单超过限制次数拉黑
        isBlack = SharedPreferencesUtil.getInt("isBlack", 0);
        blackWay = SharedPreferencesUtil.getInt("blackWay", 0);
        blackType = SharedPreferencesUtil.getString("blackType", "");
        // Stored as a float and widened to double; the unpaid-fee dialog formats it with
        // StringUtils.save2Money.
        selfServiceMoney = SharedPreferencesUtil.getFloat("selfServiceMoney", 0);
        selfServiceType = SharedPreferencesUtil.getString("selfServiceType", "");
        WARNING = SharedPreferencesUtil.getString("warning", "0");
        CHAORENGRADE = SharedPreferencesUtil.getString("chaorenGrade", "600");
        //accountStatus账号状态
        if (isBlack == 1) {
            if (blackWay == 0) {
                if ("1".equals(blackType)) {
                    accountStatus = 0;
                } else if ("2".equals(blackType)) {
                    accountStatus = 1;
                } else if ("3".equals(blackType)) {
                    accountStatus = 4;
                }
            } else if (blackWay == 1) {
                accountStatus = 2;
            }
        } else {
            accountStatus = 3;
        }
        //orderStatus有订单状态
        if (orderStatus == 0) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("已预订");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("已预订");
            // The route goes first. Then dataClear moves the current markers into the Last lists,
            // and cleanMarkers removes them from the map.
            routeClear();
            dataClear();
            cleanMarkers();
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
        } else if (orderStatus == 1) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("进行中");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("进行中");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else if (orderStatus == 2) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("未支付");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("未支付");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else if (orderStatus == 3) {
            isNeedTenSecondRefresh = true;
            if (layout_order.getVisibility() == View.VISIBLE) {
                layout_order.setVisibility(View.GONE);
                getPickPoint();
            } else if (isNeedRefresh_ShareCar) {
                getPickPoint();
            }
            btn_usecar_three.setText("用车");
            iv_refresh.setVisibility(View.VISIBLE);
            iv_question.setVisibility(View.VISIBLE);
            iv_local.setVisibility(View.VISIBLE);
        } else if (orderStatus == 5) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("预约申请中");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("预约申请中");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else if (orderStatus == 6) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("预约成功");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("预约成功");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else if (orderStatus == 7) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("车辆上线");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("车辆上线");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else if (orderStatus == 8) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("进行中");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("进行中");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else if (orderStatus == 9) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("未支付");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("未支付");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else if (orderStatus == 13) {
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            tv_startLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            tv_endLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            tv_status.setText("已预订");
            layout_order.setVisibility(View.VISIBLE);
            btn_usecar_three.setText("已预订");
            iv_refresh.setVisibility(View.GONE);
            iv_question.setVisibility(View.GONE);
            iv_local.setVisibility(View.GONE);
            routeClear();
            dataClear();
            cleanMarkers();
        } else {
            progressDialog.dismissDialog();
        }
    }

    /**
     * The confirm button asks the server to notify the user about takeDotId as it is at click
     * time. Success and failure both toast the message and close the dialog. A network error only
     * toasts, leaving the dialog open.
     */
    private void initDialog() {
        dialog1 = new GeneralDialog(mContext);
        dialog1.setCancel(false);
        dialog1.setContent("如果该网点30分钟内有车\n\n我们将会以短信的形式通知您");
        dialog1.setTitleVisible(View.GONE);
        dialog1.setSureText("确定");
        dialog1.setCancelText("取消");
        dialog1.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeApi.hasCarRemind(mContext, takeDotId + "", new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String message, Object obj) {
                        ToastUtil.toastShow(mContext, message);
                        dialog1.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, String message, Object obj) {
                        ToastUtil.toastShow(mContext, message);
                        dialog1.dismiss();
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.toastShow(mContext, msg);
                    }
                });
            }
        });
        dialog1.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * Looks up the views and wires the clicks. It must run before initMap, which opens the loading
     * dialog created here.
     */
    private void initView() {
        initDialog();
        progressDialog = new ProgressDialog();
        layout_order = view.findViewById(R.id.layout_order);
        layout_order.setOnClickListener(this);

        tv_startLocation = (TextView) view.findViewById(R.id.tv_startLocation);
        tv_endLocation = (TextView) view.findViewById(R.id.tv_endLocation);
        tv_status = (TextView) view.findViewById(R.id.tv_status);

        layout_top = view.findViewById(R.id.layout_top);

        ll_top = view.findViewById(R.id.ll_top);
        simpleMarqueeView = (SimpleMarqueeView) view.findViewById(R.id.simpleMarqueeView);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        layout_bottom = view.findViewById(R.id.layout_bottom);

        tv_usecar_startposition = (TextView) view.findViewById(R.id.tv_usecar_startposition);
        btn_usecar = (Button) view.findViewById(R.id.btn_usecar);
        btn_usecar.setOnClickListener(this);
        btn_usecar_three = (Button) view.findViewById(R.id.btn_usecar_three);
        btn_usecar_three.setOnClickListener(this);
        tv_usecar_endposition = (TextView) view.findViewById(R.id.tv_usecar_endposition);
        tv_usecar_endposition.setOnClickListener(this);
        cb_same_pick = (CheckBox) view.findViewById(R.id.cb_same_pick);
        // Keeps the return fields in step with the box: checking copies the current take dot into
        // them, and unchecking sets the id to -1 and the coordinates to 0. It also fires when code
        // calls setChecked with a changed state, which the selection methods rely on.
        cb_same_pick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    tv_usecar_endposition.setText(tv_usecar_startposition.getText().toString());
                    returnDotId = takeDotId;
                    returnDotLat = takeDotLat;
                    returnDotLon = takeDotLon;
                } else {
                    tv_usecar_endposition.setText("");
                    returnDotId = -1;
                    returnDotLat = 0;
                    returnDotLon = 0;
                }
            }
        });
        cb_same_pick_unchoose = (CheckBox) view.findViewById(R.id.cb_same_pick_unchoose);
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        iv_question = (ImageView) view.findViewById(R.id.iv_question);
        iv_local = (ImageView) view.findViewById(R.id.iv_local);
        iv_refresh.setOnClickListener(this);
        iv_question.setOnClickListener(this);
        iv_local.setOnClickListener(this);

        layout_has_car_tip = view.findViewById(R.id.layout_has_car_tip);
        btn_has_car_tip = (Button) view.findViewById(R.id.btn_has_car_tip);
        btn_has_car_tip.setOnClickListener(this);

        mLayoutNoCarTip = (RelativeLayout) view.findViewById(R.id.layout_no_car_tip);
    }

    /**
     * Creates the map from the saved state and registers this fragment for load, marker and camera
     * events. It disables the zoom buttons, rotation and tilt, then installs this fragment as the
     * location source with a custom blue-dot style; the route search object is created last.
     */
    private void initMap(Bundle savedInstanceState) {
        progressDialog.createLoadingDialog(mContext);
        mapView = (TextureMapView) view.findViewById(R.id.mapView);
        // The TextureMapView needs onCreate with the saved state before getMap. The lifecycle
        // methods below forward the remaining calls.
        mapView.onCreate(savedInstanceState);
        //获取map对象
        aMap = mapView.getMap();

        aMap.setOnMapLoadedListener(this);// 设置map加载完成监听事件
        aMap.setOnMarkerClickListener(this);// 设置marker点击监听事件
        aMap.setOnCameraChangeListener(this);//设置缩放等级变化事件
        aMap.setMyLocationEnabled(true);// 显示我的位置

        //设置缩放控件
        //获取UiSettings对象
        mUiSettings = aMap.getUiSettings();//地图UI设置
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoBottomMargin(-50);//隐藏logo
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        //设置SDK的定位源
        aMap.setLocationSource(this);
        //设置定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_group));// 设置小蓝点的图标
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.location_weilan));
        myLocationStyle.strokeColor(getResources().getColor(R.color.location_stoke));
        myLocationStyle.strokeWidth(1f);
        myLocationStyle.myLocationType(5);
        // Location-layer refresh interval in milliseconds, matching the 2000 ms interval of the
        // location client option.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        //路径初始化
        mRouteSearch = new RouteSearch(mContext);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Starts an asynchronous walking-route request from start to end and returns nothing;
     * onWalkRouteSearched draws the first path when it arrives. Callers pass the device position,
     * which is 0,0 before the first fix.
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,
                0);
        mRouteSearch.calculateWalkRouteAsyn(query);
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Replaces the shared dialog with a single-button one; callers adjust it further and then call
     * showDialog.
     */
    private void setDialogOneButton(String title, String content, String oneText) {
        dialog = new GeneralDialog2(mContext);
        dialog.setContent(content);
        dialog.setCancel(false);
        dialog.setTitle(title);
        dialog.setOneButton(oneText);
    }

    /**
     * Replaces the shared dialog with a titleless two-button one whose confirm button runs the
     * given listener; the cancel button gets no listener here.
     */
    private void setDialogTwoButton(String content, String sureText, String cancelText, View.OnClickListener listener) {
        dialog = new GeneralDialog2(mContext);
        dialog.setContent(content);
        dialog.setCancel(false);
        dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 15));
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText(sureText);
        dialog.setCancelText(cancelText);
        dialog.sure(listener);
    }

    /**
     * Dispatches clicks by view id. The order bar and the use-car button open the same order
     * screens for the same statuses, and the use-car button runs the eligibility chain when there
     * is no order.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The "notify me" dialog needs a logged-in user, so a guest goes to login instead.
            case R.id.btn_has_car_tip:
                boolean isLogin = SharedPreferencesUtil.getBoolean("is_login", false);
                if (isLogin) {
                    dialog1.showDialog();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);
                }
                break;
            // Fetches the dots again and shows the loading dialog, which the request callbacks
            // close.
            case R.id.iv_refresh:
                isReRoute = true;
                getPickPoint();
                progressDialog.createLoadingDialog(mContext);
                break;
            case R.id.iv_question:
                startActivity(new Intent(mContext, DotNetExplainActivity.class));
                break;
            // Pans to the last fix without changing the zoom; before the first fix this point is
            // 0,0.
            case R.id.iv_local:
                CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(localLat, localLon));
                aMap.animateCamera(cameraUpdate);
                break;
            case R.id.layout_order:
                if (orderStatus == 0) {
                    Intent intent5 = new Intent(mContext, MyTripsBookedActivity.class);
                    // A missing order id reaches the next screen as the string "-1".
                    intent5.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivityForResult(intent5, REQUEST_CODE_ORDER);
                } else if (orderStatus == 1) {
                    Intent intent6 = new Intent(mContext, MyTripsRunningActivity.class);
                    intent6.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivityForResult(intent6, REQUEST_CODE_ORDER);
                } else if (orderStatus == 2) {
                    Intent intent7 = new Intent(mContext, MyTripsUnpayActivity.class);
                    intent7.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivityForResult(intent7, REQUEST_CODE_ORDER);
                } else if (orderStatus == 5) {
                    Intent intent8 = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                    intent8.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    // Statuses 5 and 6 open the same screen and differ only in this intentType
                    // extra, 2005 here and 2004 below.
                    intent8.putExtra("intentType", 2005);
                    startActivity(intent8);
                } else if (orderStatus == 6) {
                    Intent intent9 = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                    intent9.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    intent9.putExtra("intentType", 2004);
                    startActivity(intent9);
                } else if (orderStatus == 7) {
                    Intent intent4 = new Intent(mContext, ZTCMyTripsBookedActivity.class);
                    intent4.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent4);
                } else if (orderStatus == 8) {
                    Intent intent3 = new Intent(mContext, ZTCMyTripsRunningActivity.class);
                    intent3.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent3);
                } else if (orderStatus == 9) {
                    Intent intent1 = new Intent(mContext, ZTCMyTripsUnpayActivity.class);
                    intent1.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent1);
                } else if (orderStatus == 13) {
                    Intent intent2 = new Intent(mContext, ZTCMyTripsBookedActivity.class);
                    intent2.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent2);
                }
                break;
            // With an order, this routes the same way as the order bar. Without one, a chain of
            // checks runs in a fixed order and the first failing check shows its dialog: identity
            // verification, driving licence, deposit, account block, selected dot and score. Only
            // if all pass is the server asked for cars at the take dot.
            case R.id.btn_usecar_three:
                if (orderStatus == 0) {
                    Intent intent5 = new Intent(mContext, MyTripsBookedActivity.class);
                    intent5.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivityForResult(intent5, REQUEST_CODE_ORDER);
                } else if (orderStatus == 1) {
                    Intent intent6 = new Intent(mContext, MyTripsRunningActivity.class);
                    intent6.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivityForResult(intent6, REQUEST_CODE_ORDER);
                } else if (orderStatus == 2) {
                    Intent intent7 = new Intent(mContext, MyTripsUnpayActivity.class);
                    intent7.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivityForResult(intent7, REQUEST_CODE_ORDER);
                } else if (orderStatus == 5) {
                    Intent intent8 = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                    intent8.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    intent8.putExtra("intentType", 2005);
                    startActivity(intent8);
                } else if (orderStatus == 6) {
                    Intent intent9 = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                    intent9.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    intent9.putExtra("intentType", 2004);
                    startActivity(intent9);
                } else if (orderStatus == 7) {
                    Intent intent4 = new Intent(mContext, ZTCMyTripsBookedActivity.class);
                    intent4.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent4);
                } else if (orderStatus == 8) {
                    Intent intent3 = new Intent(mContext, ZTCMyTripsRunningActivity.class);
                    intent3.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent3);
                } else if (orderStatus == 9) {
                    Intent intent1 = new Intent(mContext, ZTCMyTripsUnpayActivity.class);
                    intent1.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent1);
                } else if (orderStatus == 13) {
                    Intent intent2 = new Intent(mContext, ZTCMyTripsBookedActivity.class);
                    intent2.putExtra("orderId", SharedPreferencesUtil.getInt("orderId", -1) + "");
                    startActivity(intent2);
                } else {
                    boolean is_login = SharedPreferencesUtil.getBoolean("is_login", false);
                    if (is_login) {
                        // 0 means not verified and 2 means rejected, as the stored-value comment
                        // says. The dialog's confirm button opens the identity screen with the
                        // matching state.
                        if (accreditationStatus == 0 || accreditationStatus == 2) {
                            String titletext = null;
                            if (accreditationStatus == 0) {
                                titletext = "您的身份还未认证，\n请先认证身份信息。";
                            } else if (accreditationStatus == 2) {
                                titletext = "身份认证未通过\n请重新提交认证信息";
                            }
                            setDialogTwoButton(titletext, "马上认证", "暂不需要", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = null;
                                    // The state is read when the button is tapped, not when the
                                    // dialog was built.
                                    if (ShareCarFragment.this.accreditationStatus == 0) {
                                        intent = new Intent(mContext, PersonAuthActivity.class);
                                        intent.putExtra("identityAuthenticationState", ApiConfig.UNAUTHORIZED_STATE);
                                    } else if (ShareCarFragment.this.accreditationStatus == 2) {
                                        intent = new Intent(mContext, PersonAuthActivity.class);
                                        intent.putExtra("identityAuthenticationState", ApiConfig.AUTHENTICATION_FAILED_STATE);
                                    }
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setImageview(R.drawable.ic_photo2);
                            dialog.showDialog();
                        } else if (accreditationStatus == 1) {
                            // Falls back to a default number when no service number was cached
                            // from a home response.
                            setDialogOneButton("", "身份审核时间为1-3个工作日\n超过3个工作日请联系客服 \n" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000"), "好的");
                            dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 16));
                            dialog.setTitleVisible(View.GONE);
                            dialog.setImageview(R.drawable.ic_photo3);
                            dialog.showDialog();
                        } else if (drivingStatus.equals("0") || drivingStatus.equals("2")) {
                            String titletext = null;
                            if (drivingStatus.equals("0")) {
                                titletext = "您的驾照还未认证，\n请先认证身份信息。";
                            } else if (drivingStatus.equals("2")) {
                                titletext = "驾照认证未通过\n请重新提交认证信息";
                            }
                            setDialogTwoButton(titletext, "马上认证", "暂不需要", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = null;
                                    if ("0".equals(ShareCarFragment.this.drivingStatus)) {
                                        intent = new Intent(mContext, DrivingAuthActivity.class);
                                        intent.putExtra("identityAuthenticationState", ApiConfig.UNAUTHORIZED_STATE);
                                    } else if ("2".equals(ShareCarFragment.this.drivingStatus)) {
                                        intent = new Intent(mContext, DrivingAuthActivity.class);
                                        intent.putExtra("identityAuthenticationState", ApiConfig.AUTHENTICATION_FAILED_STATE);
                                    }
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setImageview(R.drawable.ic_photo2);
                            dialog.showDialog();
                        } else if (drivingStatus.equals("1")) {
                            setDialogOneButton("", "驾照审核时间为1-3个工作日\n超过3个工作日请联系客服 \n" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000"), "好的");
                            dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 16));
                            dialog.setTitleVisible(View.GONE);
                            dialog.setImageview(R.drawable.ic_photo3);
                            dialog.showDialog();
                        } else if (SharedPreferencesUtil.getInt("isFree", 0) == 0 && depositStatus == 1) {
                            setDialogTwoButton("您还未缴纳押金，暂无法用车\n是否现在去交押金？", "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, RankActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setImageview(R.drawable.ic_photo4);
                            dialog.showDialog();
                        } else if (SharedPreferencesUtil.getInt("isFree", 0) == 0 && (depositStatus == 3 || depositStatus == 9 || depositStatus == 4)) {
                            //已申请退押金，无法用车
                            setDialogTwoButton("已经申请了退押金，无法用车。如需继续用车，请点击撤销退押金", "前往撤销", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, MyDepositActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setImageview(R.drawable.ic_photo3);
                            dialog.showDialog();
                        } else if (accountStatus == 0) {
                            setDialogOneButton("", "登录帐号异常，请联系客服\n" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000"), "确定");
                            dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 26));
                            dialog.setTitleVisible(View.GONE);
                            dialog.setImageview(R.drawable.ic_photo1);
                            dialog.showDialog();
                        } else if (accountStatus == 1) {
                            setDialogTwoButton("您有一笔" + StringUtils.save2Money(selfServiceMoney) + "元的" + selfServiceType + "\n未缴纳，请前往缴纳", "马上就去", "暂时不去", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, MySelfServicePaymentActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setImageview(R.drawable.ic_photo4);
                            dialog.showDialog();
                        } else if (accountStatus == 2) {
                            setDialogOneButton("账号异常", "您取消订单数已超过3次\n请24小时后再使用", "好的");
                            dialog.setImageview(R.drawable.ic_photo1);
                            dialog.showDialog();
                        } else if (accountStatus == 4) {
                            setDialogOneButton("", "您有违章未处理，请\n尽快处理", "好的");
                            dialog.setImageview(R.drawable.ic_photo3);
                            dialog.showDialog();
                        } else if (mMapMarkerBean == null) {
                            setDialogOneButton("", "请先选择取车网点", "好的");
                            dialog.setImageview(R.drawable.ic_photo3);
                            dialog.showDialog();
                        } else if (Double.parseDouble(WARNING) > Double.parseDouble(CHAORENGRADE)) {
                            setDialogOneButton("", "您的潮人分过低", "好的");
                            dialog.setImageview(R.drawable.ic_photo3);
                            dialog.showDialog();
                        } else {
                            RequestParams requestParams = new RequestParams();
                            requestParams.add("takeDotId", takeDotId + "");
                            requestParams.add("returnDotId", returnDotId + "");
                            requestParams.add("cityName", ZXApplication.nowCity + "");
                            requestParams.add("partnerId", mMapMarkerBean.getPartnerId());
                            // The request sends the take dot, the return dot (possibly "-1") and
                            // the city. CRUseCarActivity opens only when the response lists at
                            // least one vehicle.
                            HomeApi.usedCar(mContext, takeDotId + "", returnDotId + "", ZXApplication.nowCity, new BaseApi.RequestCallBack() {
                                @Override
                                public void onSuccess(int statusCode, String message, Object obj) {
                                    CarInfoEntity carInfoEntity = (CarInfoEntity) obj;
                                    if (carInfoEntity.getContent().getVehicleList().size() == 0) {
                                        ToastUtil.toastShow(mContext, "该网点暂无可用车辆");
                                    } else {
                                        // Passes the displayed dot names, the take dot's
                                        // coordinates and return rule, the selected bean's
                                        // instruction texts and pictures, and the whole vehicle
                                        // response.
                                        Intent intent = new Intent(mContext, CRUseCarActivity.class);
                                        intent.putExtra("startPosition", tv_usecar_startposition.getText().toString());
                                        intent.putExtra("takeDotId", takeDotId + "");
                                        intent.putExtra("takeDotLat", takeDotLat);
                                        intent.putExtra("takeDotLon", takeDotLon);
                                        intent.putExtra("endPosition", tv_usecar_endposition.getText().toString());
                                        intent.putExtra("isRemote", isRemote);
                                        intent.putExtra("remotePic", mMapMarkerBean.getRemotePic());
                                        intent.putExtra("take_Superstop", mMapMarkerBean.getSuperstop());
                                        intent.putExtra("take_Temporarystop", mMapMarkerBean.getTemporarystop());
                                        intent.putExtra("take_Temporarystop", mMapMarkerBean.getTemporarystop());
                                        intent.putExtra("take_IsCrosscity", mMapMarkerBean.getIsCrosscity());
                                        intent.putExtra("take_RemotePic", mMapMarkerBean.getRemotePic());
                                        intent.putExtra("take_Takecarsinstructions", mMapMarkerBean.getTakecarsinstructions());
                                        intent.putExtra("take_Takecarsinstructionspic", mMapMarkerBean.getTakecarsinstructionspic());
                                        intent.putExtra("take_Returncarinstructions", mMapMarkerBean.getReturncarinstructions());
                                        intent.putExtra("take_Returncarinstructionspic", mMapMarkerBean.getReturncarinstructionspic());
                                        intent.putExtra("CarInfoEntity", carInfoEntity);
                                        // Started with the login request code, so onActivityResult
                                        // ignores its result.
                                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, String message, Object obj) {
                                    ToastUtil.toastShow(mContext, message);
                                }

                                @Override
                                public void onNetworkError(String msg) {
                                    ToastUtil.toastShow(mContext, msg);
                                }
                            });
                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }
                }
                break;
            // The return dot can be picked only while the same-dot box is unchecked. For
            // fixed-return dots the box is locked checked, so tapping does nothing.
            case R.id.tv_usecar_endposition:
                if (!cb_same_pick.isChecked()) {
                    boolean is_login = SharedPreferencesUtil.getBoolean("is_login", false);
                    if (is_login) {
                        Intent intent = new Intent(mContext, ReturnCarPointActivity.class);
                        intent.putExtra("takeDotId", takeDotId + "");
                        startActivityForResult(intent, REQUEST_CODE_SELECT_RETURN_POINT);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }
                }
                break;
        }
    }

    /**
     * Full rebuild for the current zoom band after a fresh response; each band first resets both
     * generations with dataClear. The band numbers differ from setOtherMarker's levels: band 1
     * (city) uses level 0, band 3 (area) uses level 1 and band 2 (circle) uses level 2.
     */
    private void showPoint() {
        if (pointZoomLevel == 1) {//城市
            dataClear();
            setOtherMarker(0);
        } else if (pointZoomLevel == 3) {//区县
            dataClear();
            setOtherMarker(1);
        } else if (pointZoomLevel == 2) {//圈子
            dataClear();
            setOtherMarker(2);
        } else if (pointZoomLevel == 0) {//网点
            dataClear();
            setMarkerWithDefaultPoint();
        }
        // From now on, camera changes may rebuild the markers.
        isPreparListenZoomChange = true;
    }

    /**
     * Refresh for a timed response. Only the dot band updates its markers in place; the aggregated
     * bands keep their markers unchanged.
     */
    private void refreshPoint() {
        if (pointZoomLevel == 1) {//城市

        } else if (pointZoomLevel == 3) {//区县

        } else if (pointZoomLevel == 2) {//圈子

        } else if (pointZoomLevel == 0) {//网点
            // The current beans move to markerListLast with their markers still on the map.
            // refreshMarkerWithDefaultPoint then moves the matched ones back into markerList.
            dataClearRefreshMode();
            refreshMarkerWithDefaultPoint();
            // The reused beans are the same objects held in markerListLast. Removing them leaves
            // only beans whose dots were not in the response, so cleanMarkers then removes just
            // those markers.
            markerListLast.removeAll(markerList);
            cleanMarkers();
        }
        isPreparListenZoomChange = true;
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    /**
     * Maps the final zoom to a band: below 7 is city (1), 7 up to 10 is area (3), 10 up to 13 is
     * circle (2), and 13 and above is dots (0); for example, zoom 11.5 lands in band 2. Markers
     * are rebuilt only when the band changes, there is no order and the first load has finished,
     * but the band is recorded in every case.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition.zoom < 7) {//城市
            if (isPreparListenZoomChange) {
                if (orderStatus == 3 && pointZoomLevel != 1) {
                    dataClear();
                    routeClear();
                    setOtherMarker(0);
                    mLayoutNoCarTip.setVisibility(View.GONE);
                }
            }
            // Recorded even when no rebuild happened, so the next load and refresh use the band
            // the camera is in.
            pointZoomLevel = 1;
        } else if (cameraPosition.zoom >= 7 && cameraPosition.zoom < 10) {//区县
            if (isPreparListenZoomChange) {
                if (orderStatus == 3 && pointZoomLevel != 3) {
                    dataClear();
                    routeClear();
                    setOtherMarker(1);
                    mLayoutNoCarTip.setVisibility(View.GONE);
                }
            }
            pointZoomLevel = 3;
        } else if (cameraPosition.zoom >= 10 && cameraPosition.zoom < 13) {//圈子
            if (isPreparListenZoomChange) {
                if (orderStatus == 3 && pointZoomLevel != 2) {
                    dataClear();
                    routeClear();
                    setOtherMarker(2);
                    mLayoutNoCarTip.setVisibility(View.GONE);
                }
            }
            pointZoomLevel = 2;
        } else if (cameraPosition.zoom >= 13) {//网点
            if (isPreparListenZoomChange) {
                // Zooming into the dot band rebuilds the dot markers while keeping takeDotId
                // selected; the selected-icon builder requests the route again after routeClear
                // removed it.
                if (orderStatus == 3 && pointZoomLevel != 0) {
                    dataClear();
                    routeClear();
                    setMarkerDefaultPointZoomChange();
                }
            }
            pointZoomLevel = 0;
        }
    }


    /**
     * In the zoomed-out bands a tap zooms the camera one band deeper: city to 9.9 (area band),
     * area to 12.9 (circle band) and circle to 15 (dot band). In the dot band the tapped marker is
     * matched to its bean by marker id. The previous selection gets its normal icon back and its
     * route is removed, and the tapped dot becomes the selection. Returning false does not mark
     * the event as consumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            if (pointZoomLevel == 1) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 9.9f));
            } else if (pointZoomLevel == 3) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 12.9f));
            } else if (pointZoomLevel == 2) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
            } else if (pointZoomLevel == 0) {
                mLayoutNoCarTip.setVisibility(View.GONE);
                for (int i = 0; i < markerList.size(); i++) {
                    if (markerList.get(i).getMarker().getId().equals(marker.getId())) {
                        // Also runs when the same marker is tapped again, so its icon is first
                        // reset and then set back to selected.
                        if (markerPosition != -1) {
                            markerClickClearSelectPickPoint(markerList.get(markerPosition));
                            if (walkRouteOverlay != null) {
                                walkRouteOverlay.removeFromMap();
                                walkRouteOverlay = null;
                            }
                        }
                        markerClickSelectPickPoint(markerList.get(i));
                        setPolygonOptions(markerList.get(i));
                        // Index of the new selection, used on the next tap.
                        markerPosition = i;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Restores a dot's unselected pin and releases the return-dot lock: the checkbox is enabled
     * and unchecked and the return fields are emptied, so the next selection starts with no return
     * dot.
     */
    private void markerClickClearSelectPickPoint(MapMarkerBean mapMarkerBean) {
        View view = View.inflate(mContext, R.layout.map_marker_point, null);
        TextView markerNumNormal = (TextView) view.findViewById(R.id.markerNum);
        ImageView marker = (ImageView) view.findViewById(R.id.marker);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
        TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

        TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
        TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
        TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);
        rl.setBackground(null);
        markerNumNormal.setText(" " + mapMarkerBean.getVehicleCount());
        if (mapMarkerBean.getVehicleCount() == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumNormal.getLayoutParams();
            lp.topMargin = 6;
            markerNumNormal.setLayoutParams(lp);
            marker.setImageResource(R.drawable.ic_marker_emptycar);
            markerNumNormal.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_hint));
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumNormal.getLayoutParams();
            lp.topMargin = 6;
            markerNumNormal.setLayoutParams(lp);
            if (mapMarkerBean.getIsRemote() == 0) {
                markerNumNormal.setTextColor(getResources().getColor(R.color.bg_special_price));
                marker.setImageResource(R.drawable.ic_fix_return_blue);
            } else {
                markerNumNormal.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.txt_marker));
                marker.setImageResource(R.drawable.ic_marker_unchoose);
            }
        }
        rl.setVisibility(View.GONE);
        cb_same_pick.setEnabled(true);
        cb_same_pick.setChecked(false);
        tv_usecar_endposition.setText("");
        returnDotId = -1;
        returnDotLat = 0;
        returnDotLon = 0;
        // The bean must hold a map marker, which beans in markerList have after addMarkers or the
        // refresh path.
        mapMarkerBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
        layout_has_car_tip.setVisibility(View.GONE);
    }

    /**
     * mMapMarkerBean is updated even for a dot with no cars, so the use-car checks see a selected
     * dot. In that case the use-car button is hidden and the has-car tip is shown.
     */
    private void markerClickSelectPickPoint(MapMarkerBean mapMarkerBean) {
        mMapMarkerBean = mapMarkerBean;
        // With cars, this sets the selected icon with bubble and badges, the take dot fields, the
        // distance, the bottom texts and the return rule. Without cars, it sets a no-car bubble,
        // the take dot fields and the distance.
        if (mapMarkerBean.getVehicleCount() != 0) {
            View view = View.inflate(mContext, R.layout.map_marker_point, null);
            TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
            TextView markerNumclick = (TextView) view.findViewById(R.id.markerNumclick);
            ImageView marker = (ImageView) view.findViewById(R.id.marker);
            TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
            TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

            TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
            TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
            TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
            markerNumclick.setText(" " + mapMarkerBean.getVehicleCount());
            markerNumclick.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.white));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumclick.getLayoutParams();
            lp.topMargin = 6;
            markerNumclick.setLayoutParams(lp);

            if (!StringUtils.isEmpty(mapMarkerBean.getTemporarystop()) && !("0".equals(mapMarkerBean.getTemporarystop()))) {
                lin_marker.setVisibility(View.VISIBLE);
            } else {
                lin_marker.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mapMarkerBean.getSuperstop()) && !("0".equals(mapMarkerBean.getSuperstop()))) {
                chao_marker.setVisibility(View.VISIBLE);
            } else {
                chao_marker.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mapMarkerBean.getIsCrosscity()) && !("0".equals(mapMarkerBean.getIsCrosscity()))) {
                kua_marker.setVisibility(View.VISIBLE);
            } else {
                kua_marker.setVisibility(View.GONE);
            }

            // Set before the distance below, which reads them.
            takeDotId = mapMarkerBean.getId();
            takeDotLat = mapMarkerBean.getLatitude();
            takeDotLon = mapMarkerBean.getLongitude();
            isRemote = mapMarkerBean.getIsRemote();

            float distance = AMapUtils.calculateLineDistance(new LatLng(takeDotLat, takeDotLon), new LatLng(localLat, localLon));
            // Same formatting as elsewhere: 1500 m shows "约1km" in the bubble and "约1500m | " plus
            // the address at the bottom.
            if (distance >= 1000) {
                tv_distance.setText("约" + (int) (distance / 1000) + "km");
            } else {
                tv_distance.setText("约" + (int) distance + "m");
            }
            tv_dotname.setText(mapMarkerBean.getDotName());

            tv_title.setText(mapMarkerBean.getDotName());
            tv_content.setText("约" + (int) distance + "m | " + mapMarkerBean.getDotAddress());
            tv_usecar_startposition.setText(mapMarkerBean.getDotName());

            marker.setVisibility(View.GONE);
            // For a fixed-return dot the checkbox is checked, and its listener copies the take dot
            // into the return fields. The end text shows the dot name and the box is locked.
            if (mapMarkerBean.getIsRemote() == 0) {
                rl.setBackground(getResources().getDrawable(R.drawable.ic_fix_return));
                cb_same_pick.setChecked(true);
                tv_usecar_endposition.setText(mapMarkerBean.getDotName());
                //设置还车点默认为取车点
                returnDotId = takeDotId;
                returnDotLat = takeDotLat;
                returnDotLon = takeDotLon;
                cb_same_pick.setEnabled(false);
            } else {
                rl.setBackground(getResources().getDrawable(R.drawable.ic_no_fix_return));
                cb_same_pick.setChecked(false);
                //清空还车点
                returnDotId = -1;
                returnDotLat = 0;
                returnDotLon = 0;
                tv_usecar_endposition.setText("");
            }
            // mMarker follows a selected dot that has cars and is nulled for an empty one.
            mMarker = mapMarkerBean.getMarker();
            mapMarkerBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
            mLayoutNoCarTip.setVisibility(View.GONE);
            layout_has_car_tip.setVisibility(View.GONE);
            btn_usecar_three.setVisibility(View.VISIBLE);
        } else {
            mMarker = null;
            View view = View.inflate(mContext, R.layout.map_marker_point, null);
            TextView markerNum = (TextView) view.findViewById(R.id.markerNum);
            TextView markerNumclick = (TextView) view.findViewById(R.id.markerNumclick);
            ImageView marker = (ImageView) view.findViewById(R.id.marker);
            markerNumclick.setText(" " + mapMarkerBean.getVehicleCount());
            markerNumclick.setTextColor(getResources().getColor(com.garsano.chaorenyongche.R.color.white));

            TextView tv_dotname = (TextView) view.findViewById(R.id.tv_dotname);
            TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

            TextView lin_marker = (TextView) view.findViewById(R.id.tv_lin);
            TextView kua_marker = (TextView) view.findViewById(R.id.tv_kua);
            TextView chao_marker = (TextView) view.findViewById(R.id.tv_chao);

            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_mark_content);
            // An empty dot gets the no-car background for its bubble.
            rl.setBackground(getResources().getDrawable(R.drawable.ic_no_car));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerNumclick.getLayoutParams();
            lp.topMargin = 6;
            markerNumclick.setLayoutParams(lp);

            marker.setVisibility(View.GONE);
            // takeDotId is updated even for an empty dot, so the "notify me" dialog sends this
            // dot's id.
            takeDotId = mapMarkerBean.getId();
            takeDotLat = mapMarkerBean.getLatitude();
            takeDotLon = mapMarkerBean.getLongitude();
            isRemote = mapMarkerBean.getIsRemote();

            tv_title.setText(mapMarkerBean.getDotName());

            float distance = AMapUtils.calculateLineDistance(new LatLng(takeDotLat, takeDotLon), new LatLng(localLat, localLon));
            if (distance >= 1000) {
                tv_distance.setText("约" + (int) (distance / 1000) + "km");
            } else {
                tv_distance.setText("约" + (int) distance + "m");
            }
            tv_dotname.setText(mapMarkerBean.getDotName());
            tv_content.setText("约" + (int) distance + "m | " + mapMarkerBean.getDotAddress());

            if (!StringUtils.isEmpty(mapMarkerBean.getTemporarystop()) && !("0".equals(mapMarkerBean.getTemporarystop()))) {
                lin_marker.setVisibility(View.VISIBLE);
            } else {
                lin_marker.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mapMarkerBean.getSuperstop()) && !("0".equals(mapMarkerBean.getSuperstop()))) {
                chao_marker.setVisibility(View.VISIBLE);
            } else {
                chao_marker.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mapMarkerBean.getIsCrosscity()) && !("0".equals(mapMarkerBean.getIsCrosscity()))) {
                kua_marker.setVisibility(View.VISIBLE);
            } else {
                kua_marker.setVisibility(View.GONE);
            }

            mapMarkerBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
            btn_usecar_three.setVisibility(View.GONE);
            layout_has_car_tip.setVisibility(View.VISIBLE);
        }
        // The fence and the route are requested in both cases.
        setPolygonOptions(mapMarkerBean);
        searchRouteResult(new LatLonPoint(localLat, localLon), new LatLonPoint(mapMarkerBean.getLatitude(), mapMarkerBean.getLongitude()));
    }

    /**
     * The map view must be paused. The timer is dropped so no refresh runs while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        //停止定时刷新
        if (countDownV != null) {
            countDownV.removeCallBack();
            countDownV = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (simpleMarqueeView != null && simpleMarqueeView.isFlipping())
            simpleMarqueeView.stopFlipping();
    }

    /**
     * Lets the map view store its own state together with the fragment's.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Destroys the map view, then stops and destroys the location client through deactivate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        deactivate();
    }

    /**
     * Only RESULT_OK results are handled. The return-dot picker's result becomes the return dot,
     * and picking the take dot itself is treated like checking the same-dot box.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOGIN:
                    break;
                case REQUEST_CODE_SELECT_RETURN_POINT:
                    // The id comes back as a string and must parse as an int.
                    returnDotId = Integer.parseInt(data.getStringExtra("returnDotId"));
                    if (returnDotId == takeDotId) {
                        cb_same_pick.setChecked(true);
                        tv_usecar_endposition.setText(tv_usecar_startposition.getText().toString());
                        //设置还车点默认为取车点
                        returnDotId = takeDotId;
                        returnDotLat = takeDotLat;
                        returnDotLon = takeDotLon;
                    } else {
                        // Missing coordinates default to 0.
                        returnDotLat = data.getDoubleExtra("returnDotLat", 0);
                        returnDotLon = data.getDoubleExtra("returnDotLon", 0);
                        tv_usecar_endposition.setText(data.getStringExtra("returnDotName"));
                    }
                    break;
            }
        }
    }


    //获取定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map for its location layer. The client is created and started only once;
        // later calls just replace the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = getDefaultOption();
            //设置定位参数和定位监听
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.setLocationListener(this);
            //开始定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Requests high-accuracy, GPS-first fixes every 2000 ms with a 30-second network timeout. The
     * address is requested because onLocationChanged reads the city name.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        // This is a static setting, so it applies to every location client in the process, not
        // only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Works when no client exists, and onDestroy calls it.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * A successful fix (error code 0) updates the local and shared coordinates and the shared city
     * and moves the blue dot. On the first usable fix it also centers the map and triggers the
     * first load. Failed fixes are only logged, and all fixes are ignored once deactivate has
     * nulled the listener.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                localLat = aMapLocation.getLatitude();
                localLon = aMapLocation.getLongitude();

                ZXApplication.nowCity = aMapLocation.getCity();
                // A trailing "市" is dropped, so a city returned as "X市" becomes "X", the form sent
                // with every request.
                if (ZXApplication.nowCity.endsWith("市")) {
                    ZXApplication.nowCity = ZXApplication.nowCity.substring(0, ZXApplication.nowCity.length() - 1);
                }
                ZXApplication.nowLatitude = aMapLocation.getLatitude();
                ZXApplication.nowLongitude = aMapLocation.getLongitude();

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

                if (isFirstLocation) {
                    if (isFirstMoveCenter) {
                        // Zoom 15.7 lies in the dot band, so the first camera-change callback
                        // records band 0.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localLat, localLon), 15.7f));
                        isFirstMoveCenter = false;
                    }
                    // For a logged-in user, the first load waits until the order status is 3, and
                    // each later fix repeats this check until it passes. Once it passes,
                    // HomeActivity.refreshAllFragment is called and this fragment loads.
                    if (orderStatus == 3 || !SharedPreferencesUtil.getBoolean("is_login", false)) {
                        isFirstLocation = false;
                        HomeActivity.refreshAllFragment();
                        lazyLoad();
                    }
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    /**
     * Shows the time-limited promotion dialog at most once per HomeActivity.isRequestBanner. The
     * flag is cleared first, then posters whose push window contains the current time are
     * collected, and the dialog opens if any remain. Tapping a poster with a jump URL opens it in
     * the agreement screen, and any exception here is printed and swallowed.
     */
    private void setBannerDialog(HomeEntity entity1) {
        AppLog.redLog("setBannerDialog", HomeActivity.isRequestBanner + "");
        if (HomeActivity.isRequestBanner) {
            HomeActivity.isRequestBanner = false;
            try {
                List<HomeEntity.ContentBean.PosterListBean> mPosterList = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                for (HomeEntity.ContentBean.PosterListBean poster : entity1.getContent().getPosterList()) {
                    // Both bounds are exclusive and compared with the current time in
                    // milliseconds, so a window from 1000 to 2000 includes 1500 but not 2000.
                    if (poster.getStrongPuchBeginTime() < currentTime && currentTime < poster.getStrongPuchEndTime())
                        mPosterList.add(poster);
                }
                if (mPosterList.size() != 0) {
                    bannerDialog = new BannerDialog(mContext, mPosterList, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bannerDialog.dismiss();
                        }
                    });
                    bannerDialog.setBannerListen(new BannerDialog.BannerCallback() {
                        @Override
                        public void onClick(int position, HomeEntity.ContentBean.PosterListBean data) {
                            if (!StringUtils.isEmpty(data.getJumpUrl())) {
                                Intent intent = new Intent(mContext, AgreementActivity.class);
                                intent.putExtra("title", "活动");
                                intent.putExtra("type", data.getJumpUrl());
                                intent.putExtra("h5type", "banner");
                                startActivity(intent);
                            }
                        }
                    });
                    bannerDialog.showDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kept as a field so the dialog's own close listener can dismiss it.
     */
    private BannerDialog bannerDialog;
    /**
     * 首次获取取车网点
     */
    private void getPickPoint() {
        // Full dot fetch. On success the suggested pick-up dot becomes takeDotId and the first
        // entry of mData, followed by the listed dots without it; takeDotId becomes -1 when no
        // suggestion is returned. The markers are then rebuilt and refreshPickPoint is called
        // right away.
        HomeApi.requestHome(mContext, localLon + "", localLat + "", ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object obj) {
                lastRequestCity = ZXApplication.nowCity;
                progressDialog.dismissDialog();
                mData.clear();
                entity = (HomeEntity) obj;
                // Caches side data from this response for other screens: the service phone number
                // used in dialogs, and a feedback list stored with Hawk.
                SharedPreferencesUtil.saveString("serviceTel", entity.getContent().getServiceTel());
                Hawk.put("vehicleconditionFeedbacks", entity.getContent().getVehicleconditionFeedbacks());
                // Cleared so that initData and setToastAndOrder do not fetch again until something
                // sets the flag.
                isNeedRefresh_ShareCar = false;

                HomeEntity.ContentBean.PickUpDotManagementBean pickUpDot = new HomeEntity.ContentBean.PickUpDotManagementBean();
                // The suggestion replaces any earlier selection.
                takeDotId = -1;
                if (entity.getContent().getPickUpDotManagement() != null) {
                    mLayoutNoCarTip.setVisibility(View.GONE);
                    takeDotId = entity.getContent().getPickUpDotManagement().getId();
                    pickUpDot.setId(entity.getContent().getPickUpDotManagement().getId());
                    pickUpDot.setSurplusCount(entity.getContent().getPickUpDotManagement().getSurplusCount());
                    pickUpDot.setDotName(entity.getContent().getPickUpDotManagement().getDotName());
                    pickUpDot.setLatitude(entity.getContent().getPickUpDotManagement().getLatitude());
                    pickUpDot.setIsRemote(entity.getContent().getPickUpDotManagement().getIsRemote());
                    pickUpDot.setRemotePic(entity.getContent().getPickUpDotManagement().getRemotePic());
                    pickUpDot.setVehicleCount(entity.getContent().getPickUpDotManagement().getVehicleCount());
                    pickUpDot.setPicture(entity.getContent().getPickUpDotManagement().getPicture());
                    pickUpDot.setLongitude(entity.getContent().getPickUpDotManagement().getLongitude());
                    pickUpDot.setDotAddress(entity.getContent().getPickUpDotManagement().getDotAddress());
                    pickUpDot.setDotRangeType(entity.getContent().getPickUpDotManagement().getDotRangeType());
                    pickUpDot.setDotRange(entity.getContent().getPickUpDotManagement().getDotRange());
                    pickUpDot.setCoverageRadius(entity.getContent().getPickUpDotManagement().getCoverageRadius());
                    pickUpDot.setDummyDotRange(entity.getContent().getPickUpDotManagement().getDummyDotRange());
                    pickUpDot.setDummyDotRangeType(entity.getContent().getPickUpDotManagement().getDummyDotRangeType());
                    pickUpDot.setTemporarystop(entity.getContent().getPickUpDotManagement().getTemporarystop());
                    pickUpDot.setSuperstop(entity.getContent().getPickUpDotManagement().getSuperstop());
                    pickUpDot.setIsRemote(entity.getContent().getPickUpDotManagement().getIsRemote());
                    pickUpDot.setRemotePic(entity.getContent().getPickUpDotManagement().getRemotePic());
                    pickUpDot.setIsCrosscity(entity.getContent().getPickUpDotManagement().getIsCrosscity());
                    pickUpDot.setTakecarsinstructions(entity.getContent().getPickUpDotManagement().getTakecarsinstructions());
                    pickUpDot.setTakecarsinstructionspic(entity.getContent().getPickUpDotManagement().getTakecarsinstructionspic());
                    pickUpDot.setReturncarinstructions(entity.getContent().getPickUpDotManagement().getReturncarinstructions());
                    pickUpDot.setReturncarinstructionspic(entity.getContent().getPickUpDotManagement().getReturncarinstructionspic());
                    pickUpDot.setPartnerId(entity.getContent().getPickUpDotManagement().getPartnerId());
                    mData.add(pickUpDot);
                }
                for (HomeEntity.ContentBean.PickUpDotManagementBean dotManagement : entity.getContent().getDotManagementList()) {
                    // The suggested dot also appears in the full list, so skipping its id keeps it
                    // only once, at the front.
                    if (dotManagement.getId() == pickUpDot.getId())
                        continue;
                    else
                        mData.add(dotManagement);
                }

                // No markers are drawn while the order bar is visible.
                if (layout_order.getVisibility() != View.VISIBLE) {
                    showPoint();
                    refreshPickPoint();
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Object obj) {
                progressDialog.dismissDialog();
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String msg) {
                progressDialog.dismissDialog();
                ToastUtil.toastShow(mContext, msg);
            }
        });

    }

    /**
     * Fetches the home data again, but only for the top posters and the promotion dialog. Failures
     * are ignored, leaving the previous marquee content in place.
     */
    private void getBannerData() {
        HomeApi.requestHome2(mContext, localLon + "", localLat + "", ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object obj) {
                // Overwrites the shared response, so setOtherMarker may read its area and circle
                // lists from this reply.
                entity = (HomeEntity) obj;

                final List<HomeEntity.ContentBean.PosterTopList> posterTopList = entity.getContent().getPosterTopList();
                activities.clear();
                for (int a = 0; a < posterTopList.size(); a++) {
                    activities.add(posterTopList.get(a).getTopTitle());
                }
                // With no titles, the whole marquee bar is hidden.
                if (activities.size() == 0) {
                    ll_top.setVisibility(View.GONE);
                } else {
                    ll_top.setVisibility(View.VISIBLE);
                    SimpleMF<String> marqueeFactory1 = new SimpleMF<>(getActivity());
                    marqueeFactory1.setData(activities);
                    simpleMarqueeView.setMarqueeFactory(marqueeFactory1);
                    simpleMarqueeView.startFlipping();

                    //竖向
                    marqueeView.startWithList(activities);
                    //点击事件监听
                    marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            // A tap opens the poster detail when the tapped entry exists and has
                            // an image.
                            if (posterTopList != null && posterTopList.get(position) != null && position < posterTopList.size() && !StringUtils.isEmpty(posterTopList.get(position).getPosterImg())) {
                                Intent intent = new Intent(mContext, ActivityCenterDetailActivity.class);
                                intent.putExtra("title", "活动");
                                intent.putExtra("dataQuee", (Serializable) posterTopList.get(position));
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Runs after the marquees are set up and uses the response just stored.
                setBannerDialog(entity);
            }

            @Override
            public void onFailure(int statusCode, String message, Object obj) {

            }

            @Override
            public void onNetworkError(String msg) {

            }
        });

    }

    /**
     * Periodic light refresh, skipped while an order is shown. A city change since the last
     * request drops the route and asks for a full rebuild; otherwise the response updates the
     * existing dot markers in place through refreshPoint.
     */
    private void refreshPickPoint() {
        if (layout_order.getVisibility() == View.VISIBLE)
            return;
        if (!lastRequestCity.equals(ZXApplication.nowCity)) {
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay = null;
            }
            lastRequestCity = ZXApplication.nowCity;
            needResetMapMarker = true;
        }
        // Uses the same request as the banner fetch; its response also carries the dot list.
        HomeApi.requestHome2(mContext, localLon + "", localLat + "", ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object obj) {
                progressDialog.dismissDialog();
                mData.clear();
                entity = (HomeEntity) obj;
                SharedPreferencesUtil.saveString("serviceTel", entity.getContent().getServiceTel());
                // Full rebuild path, the same as getPickPoint except that it does not call
                // refreshPickPoint again.
                if (needResetMapMarker) {
                    needResetMapMarker = false;
                    HomeEntity.ContentBean.PickUpDotManagementBean pickUpDot = new HomeEntity.ContentBean.PickUpDotManagementBean();
                    takeDotId = -1;
                    if (entity.getContent().getPickUpDotManagement() != null) {
                        mLayoutNoCarTip.setVisibility(View.GONE);
                        takeDotId = entity.getContent().getPickUpDotManagement().getId();
                        pickUpDot.setId(entity.getContent().getPickUpDotManagement().getId());
                        pickUpDot.setSurplusCount(entity.getContent().getPickUpDotManagement().getSurplusCount());
                        pickUpDot.setDotName(entity.getContent().getPickUpDotManagement().getDotName());
                        pickUpDot.setLatitude(entity.getContent().getPickUpDotManagement().getLatitude());
                        pickUpDot.setIsRemote(entity.getContent().getPickUpDotManagement().getIsRemote());
                        pickUpDot.setVehicleCount(entity.getContent().getPickUpDotManagement().getVehicleCount());
                        pickUpDot.setPicture(entity.getContent().getPickUpDotManagement().getPicture());
                        pickUpDot.setLongitude(entity.getContent().getPickUpDotManagement().getLongitude());
                        pickUpDot.setDotAddress(entity.getContent().getPickUpDotManagement().getDotAddress());
                        pickUpDot.setDotRangeType(entity.getContent().getPickUpDotManagement().getDotRangeType());
                        pickUpDot.setDotRange(entity.getContent().getPickUpDotManagement().getDotRange());
                        pickUpDot.setCoverageRadius(entity.getContent().getPickUpDotManagement().getCoverageRadius());
                        pickUpDot.setDummyDotRange(entity.getContent().getPickUpDotManagement().getDummyDotRange());
                        pickUpDot.setDummyDotRangeType(entity.getContent().getPickUpDotManagement().getDummyDotRangeType());
                        pickUpDot.setTemporarystop(entity.getContent().getPickUpDotManagement().getTemporarystop());
                        pickUpDot.setSuperstop(entity.getContent().getPickUpDotManagement().getSuperstop());
                        pickUpDot.setIsRemote(entity.getContent().getPickUpDotManagement().getIsRemote());
                        pickUpDot.setRemotePic(entity.getContent().getPickUpDotManagement().getRemotePic());
                        pickUpDot.setIsCrosscity(entity.getContent().getPickUpDotManagement().getIsCrosscity());
                        pickUpDot.setTakecarsinstructions(entity.getContent().getPickUpDotManagement().getTakecarsinstructions());
                        pickUpDot.setTakecarsinstructionspic(entity.getContent().getPickUpDotManagement().getTakecarsinstructionspic());
                        pickUpDot.setReturncarinstructions(entity.getContent().getPickUpDotManagement().getReturncarinstructions());
                        pickUpDot.setReturncarinstructionspic(entity.getContent().getPickUpDotManagement().getReturncarinstructionspic());
                        pickUpDot.setPartnerId(entity.getContent().getPickUpDotManagement().getPartnerId());
                        mData.add(pickUpDot);
                    }
                    for (HomeEntity.ContentBean.PickUpDotManagementBean dotManagement : entity.getContent().getDotManagementList()) {
                        if (dotManagement.getId() == pickUpDot.getId())
                            continue;
                        else
                            mData.add(dotManagement);
                    }
                    if (layout_order.getVisibility() != View.VISIBLE)
                        showPoint();
                } else {
                    // Update path. The list is taken as sent, and the suggestion only fills
                    // takeDotId and its coordinates when nothing is selected yet.
                    mData.addAll(entity.getContent().getDotManagementList());
                    if (takeDotId == -1 && entity.getContent().getPickUpDotManagement() != null) {
                        mLayoutNoCarTip.setVisibility(View.GONE);
                        takeDotId = entity.getContent().getPickUpDotManagement().getId();
                        takeDotLat = entity.getContent().getPickUpDotManagement().getLatitude();
                        takeDotLon = entity.getContent().getPickUpDotManagement().getLongitude();
                    }
                    if (layout_order.getVisibility() != View.VISIBLE)
                        refreshPoint();
                }
            }

            // Errors are not shown here; only the loading dialog is closed.
            @Override
            public void onFailure(int statusCode, String message, Object obj) {
                progressDialog.dismissDialog();
            }

            @Override
            public void onNetworkError(String msg) {
                progressDialog.dismissDialog();
            }
        });
    }

    /**
     * 步行路径规划结果，绘制路线
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Only error code 1000 is handled as a result; any other code goes to ToastUtil.showerror.
        // For a non-empty result the previous route is removed and the first path is drawn from
        // the route's start to its target.
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    routeClear();
                    if (walkRouteOverlay == null) {
                        mWalkRouteResult = walkRouteResult;
                        // Only the first returned path is drawn.
                        WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                        walkRouteOverlay = new WalkRouteOverlay(
                                mContext, aMap, walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos());
                        walkRouteOverlay.addToMap();
                    }

                } else if (walkRouteResult != null && walkRouteResult.getPaths() == null) {
                    ToastUtil.toastShow(mContext, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.toastShow(mContext, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showerror(mContext.getApplicationContext(), errorCode);
        }
    }

    /**
     * Only walking routes are requested, so these callbacks have nothing to do.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Draws the dot's fence from its dummy range string. Type "1" is "radius;lon,lat" and gives a
     * circle; type "2" is a list of "lon,lat" points separated by ";" and gives a polygon. Each
     * type needs at least two ";"-separated parts. The old shapes are removed first, so calling
     * this for a dot without a range clears the fence.
     */
    public void setPolygonOptions(MapMarkerBean mapMarkerBean) {

        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (mCircle != null) {
            mCircle.remove();
        }
        if (!StringUtils.isEmpty(mapMarkerBean.getDummyDotRange())) {
            String[] range = mapMarkerBean.getDummyDotRange().split(";");
            if ("1".equals(mapMarkerBean.getDummyDotRangeType()) && range.length >= 2) {
                String[] rangeS = range[1].split(",");
                // The parts give longitude first, so they are swapped for LatLng. For example,
                // "300;120.1,30.2" gives a 300 m circle centered at latitude 30.2, longitude
                // 120.1.
                LatLng latLng = new LatLng(Double.parseDouble(rangeS[1]), Double.parseDouble(rangeS[0]));
                mCircle = aMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(Double.parseDouble(range[0]))
                        .fillColor(getResources().getColor(R.color.c_polygo))//设置圆形区域填充颜色
                        .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                        .strokeWidth(2));
            } else if ("2".equals(mapMarkerBean.getDummyDotRangeType()) && range.length >= 2) {
                PolygonOptions polygon = new PolygonOptions();
                // Each part is one vertex, so "120.1,30.2;120.2,30.2;120.2,30.3" gives a triangle.
                for (int a = 0; a < range.length; a++) {
                    String[] rangeS = range[a].split(",");
                    polygon.add(new LatLng(Double.parseDouble(rangeS[1]), Double.parseDouble(rangeS[0])));
                }
                mPolygon = aMap.addPolygon(polygon.strokeWidth(2)
                        .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                        .fillColor(getResources().getColor(R.color.c_polygo)));
            }
        }
    }

    /**
     * Circle fence of the selected dot, removed and replaced together with mPolygon.
     */
    private Circle mCircle;

    /**
     * Follows the same drawing rules as the MapMarkerBean overload, but takes the response bean
     * directly when a dot is selected by default.
     */
    public void setPolygonOptions(HomeEntity.ContentBean.PickUpDotManagementBean bean) {
        // Old shapes are removed first, as in the other overload. It throws on a null range
        // string, so callers check for null first.
        if (mPolygon != null) {
            mPolygon.remove();
        }
        if (mCircle != null) {
            mCircle.remove();
        }
        // Unlike the other overload, an empty string is not filtered out. It splits into one empty
        // part, fails the length checks and draws nothing.
        String[] range = bean.getDummyDotRange().split(";");
        // One options object collects the vertices in the polygon case and is left unused for the
        // circle.
        PolygonOptions options = new PolygonOptions();
        if ("1".equals(bean.getDummyDotRangeType()) && range.length >= 2) {
            //圆形围栏：半径;经度,纬度
            String[] rangeS = range[1].split(",");
            LatLng latLng = new LatLng(Double.parseDouble(rangeS[1]), Double.parseDouble(rangeS[0]));
            mCircle = aMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(Double.parseDouble(range[0]))
                    .fillColor(getResources().getColor(R.color.c_polygo))//设置圆形区域填充颜色
                    .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                    .strokeWidth(2));
        } else if ("2".equals(bean.getDummyDotRangeType()) && range.length >= 2) {
            // Each "lon,lat" part becomes a vertex with its coordinates swapped, as in the circle
            // case.
            for (int a = 0; a < range.length; a++) {
                String[] rangeS = range[a].split(",");
                options.add(new LatLng(Double.parseDouble(rangeS[1]), Double.parseDouble(rangeS[0])));
            }
            mPolygon = aMap.addPolygon(options.strokeWidth(2)
                    .strokeColor(getResources().getColor(R.color.c_polygo_stroke))
                    .fillColor(getResources().getColor(R.color.c_polygo)));
        }
    }
}
