/*
 * Runs the map home screen for booking and using a car. It shows rental dots on an AMap view, lets
 * the user choose take and return cities, dots and a car, and sends either an immediate use or a
 * timed reservation. Dot data from ZTCHomeApi.index or index2 lands in mData, and showPoint or
 * refreshPoint turn it into markers whose style depends on the zoom band in pointZoomLevel;
 * choosing a dot draws a walking route through RouteSearch. setShowType switches the bottom panels
 * among five STATUS_ values, and a successful change of take city, return city or take dot clears
 * the choices that depend on it. Loading is lazy: initData runs only once the activity exists, the
 * fragment is visible and setIsNeedRefresh(true) was called, and a timer started in onResume
 * re-fetches dots while its two flags allow.
 */
package com.garsano.chaorenyongche.section.ztc.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.example.zhouwei.library.CustomPopWindow;
import com.gcssloop.widget.RCRelativeLayout;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseFragment;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.dialog.TcOutRuleDialog;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.general.widget.wheeldialog.dialog.WheelDialogFragment;
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean;
import com.garsano.chaorenyongche.section.home.entity.MapMarkerBean2;
import com.garsano.chaorenyongche.section.login.LoginActivity;
import com.garsano.chaorenyongche.section.mine.IdentityAuthenticationActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsBookedActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsRunningActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsUnpayActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.WalkRouteOverlay;
import com.garsano.chaorenyongche.section.mine.purse.PurseActivity;
import com.garsano.chaorenyongche.section.mine.setting.MySelfServicePaymentActivity;
import com.garsano.chaorenyongche.section.ztc.deposit.ZTCNoDepositActivity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ConfirmUseCarEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ReturnCityListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ReturnPointListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.TakeCityListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.TakePointListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.TcOutRulesEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ZTCClickDotEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ZTCIndexEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsBookedActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsCancelActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsRunningActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsUnpayActivity;
import com.zx.picker.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明： 主界面地图碎片
 */
public class ZTCFragment extends BaseFragment
        implements View.OnClickListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        AMap.OnCameraChangeListener,
        LocationSource,
        RouteSearch.OnRouteSearchListener,
        AMapLocationListener,
        RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Public and static, so other screens can ask for a full dot reload. initData and
     * setToastAndOrder call getPickPoint only while it is true, and a successful index or index2
     * reply sets it back to false.
     */
    public static boolean isNeedRefresh_ZTC = true;
    /**
     * Panel states passed to setShowType. Each value decides which of the order card, city
     * selector, dot pickers, car chooser and ZTC button are visible.
     */
    private static final int STATUS_NORMAL = 100;     //普通
    private static final int STATUS_ORDER = 101;      //订单中
    private static final int STATUS_NOW = 102;        //选择地址-当前有车
    private static final int STATUS_SELECT_CAR = 103; //选择车辆
    private static final int STATUS_BOOK = 104;        //选择地址-预约用车

    /**
     * Taken from getActivity in onCreateView and then used by every dialog, popup and API call.
     */
    private Context mContext;
    /**
     * Cached root view. onCreateView inflates and wires it only while this is null, so a recreated
     * fragment view reuses the same widgets and map.
     */
    private View view;
    private TextureMapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Holds the GeneralDialog2 most recently built by setDialogOneButton or setDialogTwoButton.
     * checkAccountCanUse sets its image and shows it, and the button handlers dismiss it through
     * this field.
     */
    private GeneralDialog2 dialog;
    private Button mBtnUsecarNow;
    private RelativeLayout mBtnZtc;
    private Button mBtnUsecarBook;
    private RelativeLayout mLayoutOrder;
    private RCRelativeLayout mLayoutCitySelect;
    private RelativeLayout mLayoutPickpointNow;
    private RelativeLayout mLayoutPickpointBook;
    private RadioGroup mRgNowOrBook;

    private TextView mTvStartLocation;
    private TextView mTvEndLocation;
    private TextView mTvStatus;

    //地址选择的布局
    private RCRelativeLayout mRlNowOrBook;
    private RelativeLayout mRlSelectPoint;
    private RelativeLayout mRlSelectCar;
    private BGABanner mBackgroundBanner;

    //取车城市
    private TextView mTvTakecarCity;
    //还车城市
    private TextView mTvReturncarCity;
    private TextView mTvHelp;
    //预约
    private TextView mTvBookTime;
    private RadioButton mRbNow;
    private RadioButton mRbBook;
    private TextView mTvUsecarStartpositionNow;
    private TextView mTvUsecarEndpositionNow;
    private TextView mTvUsecarStartpositionBook;
    private TextView mTvUsecarEndpositionBook;


    private ImageView mIvCancel;
    private TextView mTvTcIncludeNow;
    private TextView mTvTcOutNow;
    private CheckBox mCbInsuranceFee;
    private CheckBox cb_insuranceFee_book;
    private TextView mTvTcIncludeBook;
    private LinearLayout mLlTc;
    private TextView mTvHelpBook;

    /**
     * The city popup now shown. Both showPopListView methods rebuild it on every open, and their
     * item callbacks dismiss whichever instance this field holds at click time.
     */
    private CustomPopWindow mListPopWindow;


    private TextView mTvTcOutHelp;

    /**
     * City names offered in the two city popups. They are filled from the take-city list, clickDot
     * and changeTakeCity replies.
     */
    private List<String> pickCityList = new ArrayList<>();
    private List<String> returnCityList = new ArrayList<>();
    /**
     * Dot names fed to the wheel pickers, rebuilt in list order after each reply, so index i names
     * the same dot as entry i of takePointList or returnDotList. An empty array makes a tap on the
     * matching field show a toast instead of opening the picker.
     */
    private String[] pickPointList = new String[0];
    private String[] returnPointList = new String[0];

    /**
     * Full dot and vehicle entities from the server. The pickers match a chosen name back to an
     * entry here to get its id.
     */
    private List<TakePointListEntity.ContentBean.TakeDotListMapBean> takePointList = new ArrayList<>();
    private List<ReturnPointListEntity.ContentBean.ReturnDotListBean> returnDotList = new ArrayList<>();
    private List<ReturnPointListEntity.ContentBean.VehicleListBean> vehicleList = new ArrayList<>();
    /**
     * Chosen city names. An empty returnCity blocks both take-dot pickers, and changeReturnCity is
     * sent with the current takeCity.
     */
    private String takeCity = "";
    private String returnCity = "";
    /**
     * Id of the dot highlighted on the map, kept across marker rebuilds so the same dot stays
     * selected; an empty string means none.
     */
    private String takeDotIdToMapShow = "";
    /**
     * Id of the take dot sent with orders. The ZTC button copies it from takeDotIdToMapShow, and
     * marker clicks and the take-dot pickers overwrite it. A city change empties it, which blocks
     * the return-dot pickers and booking.
     */
    private String takeDotIdToUpload = "";
    /**
     * Name of the last dot clicked on the map. clickDotRequest writes it into both start fields.
     */
    private String clickTakeDotName = "";
    /**
     * Ids sent with orders. Both are reset whenever the take dot or a city changes, and vehicleId
     * follows the banner page in processLogic.
     */
    private String returnDotId = "";
    private String vehicleId = "";

    private ImageView iv_local;
    private ImageView iv_refresh;
    /**
     * isFirstLocation stays true while a user is logged in, so the logged-out refresh in
     * onLocationChanged keeps being skipped. isFirstMoveCenter makes only the first good fix
     * center the map.
     */
    private boolean isFirstLocation = true;
    private boolean isFirstMoveCenter = true;
    private ProgressDialog progressDialog;
    /**
     * Scratch references into the marker view being built. markerNumSetMarginTop reads markerNum,
     * so every builder assigns these from its fresh view before calling it.
     */
    private TextView markerNum;
    private ImageView markerImg;


    //余额不足时接口返回的错误码
    private static final int NO_USE_OF_DISPLAY_STATE = 12;


    /**
     * Text for the single info window. It must be set before showInfoWindow, because the adapter
     * reads it at render time. Example: a dot 123.7 m away in a straight line gives 距离网点约123米
     * after the int cast.
     */
    private String infoWindowText;
    /**
     * 说明： 业务变量
     */

    private int isBlack;
    /**
     * Derived in setToastAndOrder from the cached blacklist fields. It is 3 when not blacklisted
     * and 2 for blackWay 1; for blackWay 0 the blackType strings "1", "2" and "3" give 0, 1 and 4,
     * and any other blackType leaves the earlier value. checkAccountCanUse blocks on 0, 1, 2 and
     * 4.
     */
    private int accountStatus;
    private int depositStatus;
    private int blackWay;
    private String uploadTime;
    private int accreditationStatus;
    private int orderStatus;
    private double selfServiceMoney;
    private String selfServiceType;
    private String blackType;
    /**
     * Minimum reservation lead time in hours, from the index reply. With 2, a booking must be at
     * least 2 × 3,600,000 = 7,200,000 ms after now.
     */
    private int startTime;
    /**
     * Gate for the timed refresh in startCountTenSec. setToastAndOrder sets it false for any open
     * order status and true for status 3; it is also set true when logged out and when the
     * fragment becomes visible.
     */
    private boolean isNeedTenSecondRefresh = false;
    /**
     * Package price of the chosen take dot, shown in the confirm and low-balance dialogs. clickDot
     * and changeTakeDot replies update it.
     */
    private double inPrice;
    private double deductible;  //免赔额
    private boolean isOnlyBook;  //是否只能预约


    /**
     * 说明： 地图相关服务控件
     */
    //地图层级变量
    private int pointZoomLevel = 0;
    /**
     * pointZoomLevel above maps camera zoom to a marker mode: 0 for zoom 13 and up (single dots),
     * 2 for 10 to 13 (circle markers), 3 for 7 to 10 (area markers) and 1 below 7 (one city
     * marker). This flag stays false until the first showPoint or refreshPoint, so zoom changes
     * before any data arrives only record the level and never read a null entity.
     */
    private boolean isPreparListenZoomChange = false;
    /**
     * Beans for the dot markers now on the map, in the same order as markerOptionsList and the
     * Marker list returned by addMarkers; markerPosition indexes into it.
     */
    private List<MapMarkerBean> markerList = new ArrayList<>();

    //其他标记
    private List<MapMarkerBean2> markerListCity = new ArrayList<>();
    private List<MapMarkerBean2> markerListArea = new ArrayList<>();
    private List<MapMarkerBean2> markerListCircle = new ArrayList<>();

    //地图相关覆盖物的存放集合
    private List<MapMarkerBean> markerListLast = new ArrayList<>();

    //其他标记
    private List<MapMarkerBean2> markerListCityLast = new ArrayList<>();
    /**
     * The *Last lists receive the beans moved out by dataClearRefreshMode. cleanMarkers removes
     * their Marker objects from the map and empties them once the new set is built.
     */
    private List<MapMarkerBean2> markerListAreaLast = new ArrayList<>();
    private List<MapMarkerBean2> markerListCircleLast = new ArrayList<>();


    /**
     * Latest index reply. setOtherMarker reads its area and circle lists, so the grouped zoom
     * levels need a reply to have arrived first.
     */
    private ZTCIndexEntity entity;
    /**
     * Dot list from the latest index or index2 reply, cleared before each refill. It drives the
     * markers and clickDotRequest's choice between now and book mode.
     */
    private List<ZTCIndexEntity.ContentBean.DotManagementListBean> mData = new ArrayList<>();

    /**
     * Options built in step with the bean lists and passed to aMap.addMarkers in one call, so
     * option i and bean i describe the same marker.
     */
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsListCity = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsListArea = new ArrayList<>();
    private ArrayList<MarkerOptions> markerOptionsListCircle = new ArrayList<>();
    /**
     * Set when refreshPickPoint sees a new city, so its reply rebuilds all markers through
     * showPoint instead of updating them in place.
     */
    private boolean needResetMapMarker;
    /**
     * Index in markerList of the selected marker, or -1 when none. onMarkerClick uses it to
     * restore the previous marker's plain icon.
     */
    private int markerPosition = -1;
    /**
     * City of the last getPickPoint success or last city change seen by refreshPickPoint. A
     * mismatch with ZXApplication.nowCity resets the selection on the next refresh.
     */
    private String lastRequestCity = "";

    /**
     * 说明： 自定义地图Marker信息弹框
     */

    private AMap.InfoWindowAdapter InfoWindowAdapter = new AMap.InfoWindowAdapter() {

        // Inflated once and reused for every marker, so only one info window view exists at a
        // time.
        View infoWindow = null;

        // Returning a full view here replaces the default window frame; the title text is
        // rewritten from infoWindowText on each call.
        @Override
        public View getInfoWindow(Marker marker) {
            if (infoWindow == null) {
                infoWindow = LayoutInflater.from(mContext).inflate(
                        R.layout.custom_info_window, null);
            }
            render(marker, infoWindow);
            return infoWindow;

        }

        // Writes the shared distance text into the title view; the marker argument is not read.
        public void render(Marker marker, View view) {
            ((TextView) view.findViewById(R.id.title)).setText(infoWindowText);
        }

        // Null here, since getInfoWindow returns the complete window.
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * 说明： Fragment生命周期逻辑
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again when the fragment's view is recreated. The cached view keeps
        // initView, the starting STATUS_NORMAL and initMap to one run per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ztc, container, false);
            mContext = getActivity();
            initView();
            // setShowType has to follow initView because it changes the views that initView looks
            // up.
            setShowType(STATUS_NORMAL);
            // mapView.onCreate inside initMap needs the saved state bundle.
            initMap(savedInstanceState);
        }
        return view;
    }


    /**
     * Looks up the widgets of fragment_ztc and registers this fragment as click, radio and
     * checkbox listener. The checkboxes get their listener here, so every later setChecked call
     * also reaches onCheckedChanged.
     */
    private void initView() {
        progressDialog = new ProgressDialog();
        iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        iv_local = (ImageView) view.findViewById(R.id.iv_local);
        iv_refresh.setOnClickListener(this);
        iv_local.setOnClickListener(this);
        mBtnZtc = (RelativeLayout) view.findViewById(R.id.btn_ztc);
        mBtnZtc.setOnClickListener(this);
        mLayoutOrder = (RelativeLayout) view.findViewById(R.id.layout_order);
        mLayoutOrder.setOnClickListener(this);
        mLayoutCitySelect = (RCRelativeLayout) view.findViewById(R.id.layout_city_select);
        mLayoutPickpointNow = (RelativeLayout) view.findViewById(R.id.layout_pickpoint_now);
        mLayoutPickpointBook = (RelativeLayout) view.findViewById(R.id.layout_pickpoint_book);
        mRgNowOrBook = (RadioGroup) view.findViewById(R.id.rg_now_or_book);
        mRgNowOrBook.setOnCheckedChangeListener(this);
        mRlNowOrBook = (RCRelativeLayout) view.findViewById(R.id.rl_now_or_book);

        mTvUsecarStartpositionNow = (TextView) view.findViewById(R.id.tv_usecar_startposition_now);
        mTvUsecarStartpositionNow.setOnClickListener(this);
        mTvUsecarEndpositionNow = (TextView) view.findViewById(R.id.tv_usecar_endposition_now);
        mTvUsecarEndpositionNow.setOnClickListener(this);
        mTvUsecarStartpositionBook = (TextView) view.findViewById(R.id.tv_usecar_startposition_book);
        mTvUsecarStartpositionBook.setOnClickListener(this);
        mTvUsecarEndpositionBook = (TextView) view.findViewById(R.id.tv_usecar_endposition_book);
        mTvUsecarEndpositionBook.setOnClickListener(this);
        mBtnUsecarBook = (Button) view.findViewById(R.id.btn_usecar_book);
        mBtnUsecarBook.setOnClickListener(this);
        mRlSelectPoint = (RelativeLayout) view.findViewById(R.id.rl_select_point);
        mIvCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        mIvCancel.setOnClickListener(this);

        mBackgroundBanner = (BGABanner) view.findViewById(R.id.banner_guide_background);

        mBtnUsecarNow = (Button) view.findViewById(R.id.btn_usecar_now);
        mBtnUsecarNow.setOnClickListener(this);
        mTvStartLocation = (TextView) view.findViewById(R.id.tv_startLocation);
        mTvEndLocation = (TextView) view.findViewById(R.id.tv_endLocation);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mTvTakecarCity = (TextView) view.findViewById(R.id.tv_takecar_city);
        mTvTakecarCity.setOnClickListener(this);
        mTvReturncarCity = (TextView) view.findViewById(R.id.tv_returncar_city);
        mTvReturncarCity.setOnClickListener(this);
        mTvBookTime = (TextView) view.findViewById(R.id.tv_book_time);
        mTvBookTime.setOnClickListener(this);

        mRlSelectCar = (RelativeLayout) view.findViewById(R.id.rl_select_car);
        mRbNow = (RadioButton) view.findViewById(R.id.rb_now);
        mRbBook = (RadioButton) view.findViewById(R.id.rb_book);
        mTvTcIncludeNow = (TextView) view.findViewById(R.id.tv_tc_include_now);
        mTvTcOutNow = (TextView) view.findViewById(R.id.tv_tc_out_now);
        mCbInsuranceFee = (CheckBox) view.findViewById(R.id.cb_insuranceFee);
        mCbInsuranceFee.setOnCheckedChangeListener(this);
        cb_insuranceFee_book = (CheckBox) view.findViewById(R.id.cb_insuranceFee_book);
        cb_insuranceFee_book.setOnCheckedChangeListener(this);
        mTvTcIncludeBook = (TextView) view.findViewById(R.id.tv_tc_include_book);
        mLlTc = (LinearLayout) view.findViewById(R.id.ll_tc);


        mTvHelpBook = (TextView) view.findViewById(R.id.tv_help_book);

        mTvTcOutHelp = (TextView) view.findViewById(R.id.tv_tc_out_help);
        mTvTcOutHelp.setOnClickListener(this);
        mTvHelpBook.setOnClickListener(this);
        mTvHelp = (TextView) view.findViewById(R.id.tv_help);
        mTvHelp.setOnClickListener(this);
    }


    /**
     * Fills the car chooser from vehicleList. It runs each time a return dot is chosen in now
     * mode, so the banner adapter, data and page listener are replaced each time; vehicleId starts
     * at the first car and then follows the page the user swipes to.
     */
    private void processLogic() {
        // Re-checks the now-mode deductible box. Because isChecked is true, onCheckedChanged shows
        // no warning. The ¥ prefix put on its text is removed again with substring(1) when the use
        // request is built.
        mCbInsuranceFee.setChecked(true);
        mCbInsuranceFee.setText("¥" + StringUtils.save2Money(deductible));

        mBackgroundBanner.setAdapter(new BGABanner.Adapter<View, ReturnPointListEntity.ContentBean.VehicleListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, ReturnPointListEntity.ContentBean.VehicleListBean model, int position) {
                // Each page shows the car picture, plate, range in 公里 and the seats/construction
                // pair of the vehicle at that position.
                AsyncImageLoader.setAsynImage(((ImageView) itemView.findViewById(R.id.iv_carimg)), ApiConfig.getImageUrl(model.getPicture()));
                ((TextView) itemView.findViewById(R.id.tv_carnum)).setText(model.getPlateNumber());
                ((TextView) itemView.findViewById(R.id.tv_drivingDistance)).setText(StringUtils.save2Money(model.getEndurance()) + "公里");
                ((TextView) itemView.findViewById(R.id.tv_carsit)).setText(model.getSeating() + "/" + model.getConstruction());
            }
        });

        // One page per vehicle, each built from layout_usecar_home_now; no tips list is passed.
        mBackgroundBanner.setData(R.layout.layout_usecar_home_now, vehicleList, null);
        // An interval of Integer.MAX_VALUE milliseconds keeps the banner from paging by itself, so
        // the shown car changes only when the user swipes.
        mBackgroundBanner.setAutoPlayInterval(Integer.MAX_VALUE);
        // With no vehicles the out-of-package text and vehicleId keep their earlier values;
        // selectReturnPointNow returns before calling this method in that case.
        if (vehicleList.size() > 0) {
            mTvTcOutNow.setText("¥" + StringUtils.save2Money(vehicleList.get(0).getOutMilePrice()) + " / 公里" + " + ¥" + StringUtils.save2Money(vehicleList.get(0).getOutMinutePrice()) + "分钟");
            vehicleId = vehicleList.get(0).getId() + "";
        }
        mBackgroundBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes vehicleList directly because the banner was given that list as
                // its data, so vehicleId and the price text always follow the visible car.
                vehicleId = vehicleList.get(position).getId() + "";
                mTvTcOutNow.setText("¥" + StringUtils.save2Money(vehicleList.get(position).getOutMilePrice()) + " / 公里" + " + ¥" + StringUtils.save2Money(vehicleList.get(position).getOutMinutePrice()) + "分钟");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Switches the bottom panels. NORMAL shows the ZTC button, ORDER the order card, NOW and BOOK
     * the city and dot selector with the matching picker row, and SELECT_CAR only the car chooser,
     * with the refresh and locate buttons hidden.
     */
    private void setShowType(int type) {
        switch (type) {
            case STATUS_NORMAL:
                mLayoutOrder.setVisibility(View.GONE);
                mLayoutCitySelect.setVisibility(View.GONE);
                iv_refresh.setVisibility(View.VISIBLE);
                iv_local.setVisibility(View.VISIBLE);
                mBtnZtc.setVisibility(View.VISIBLE);
                mRlSelectPoint.setVisibility(View.GONE);
                mLayoutPickpointNow.setVisibility(View.GONE);
                mLayoutPickpointBook.setVisibility(View.GONE);
                mRlSelectCar.setVisibility(View.GONE);
                break;
            case STATUS_ORDER:
                mLayoutOrder.setVisibility(View.VISIBLE);
                mLayoutCitySelect.setVisibility(View.GONE);
                iv_refresh.setVisibility(View.VISIBLE);
                iv_local.setVisibility(View.VISIBLE);
                mBtnZtc.setVisibility(View.GONE);
                mRlSelectPoint.setVisibility(View.GONE);
                mLayoutPickpointNow.setVisibility(View.GONE);
                mLayoutPickpointBook.setVisibility(View.GONE);
                mRlSelectCar.setVisibility(View.GONE);
                break;
            case STATUS_NOW:
                mLayoutOrder.setVisibility(View.GONE);
                mLayoutCitySelect.setVisibility(View.VISIBLE);
                iv_refresh.setVisibility(View.VISIBLE);
                iv_local.setVisibility(View.VISIBLE);
                mBtnZtc.setVisibility(View.GONE);
                mRlSelectPoint.setVisibility(View.VISIBLE);
                mLayoutPickpointNow.setVisibility(View.VISIBLE);
                mLayoutPickpointBook.setVisibility(View.GONE);
                mRlSelectCar.setVisibility(View.GONE);
                // RadioGroup.check fires onCheckedChanged only when the checked id changes, and
                // that handler calls setShowType(STATUS_NOW) again. The nested call finds rb_now
                // already checked, so the recursion stops after one level.
                mRgNowOrBook.check(R.id.rb_now);
                // Entering now mode drops any return dot, so a return dot chosen in book mode has
                // to be chosen again before a car can be picked.
                mTvUsecarEndpositionNow.setText("");
                mTvUsecarEndpositionBook.setText("");
                returnDotId = "";
                break;
            case STATUS_SELECT_CAR:
                mLayoutOrder.setVisibility(View.GONE);
                mLayoutCitySelect.setVisibility(View.GONE);
                iv_refresh.setVisibility(View.GONE);
                iv_local.setVisibility(View.GONE);
                mBtnZtc.setVisibility(View.GONE);
                mRlSelectPoint.setVisibility(View.GONE);
                mLayoutPickpointNow.setVisibility(View.GONE);
                mLayoutPickpointBook.setVisibility(View.GONE);
                mRlSelectCar.setVisibility(View.VISIBLE);
                break;
            case STATUS_BOOK:
                mLayoutOrder.setVisibility(View.GONE);
                mLayoutCitySelect.setVisibility(View.VISIBLE);
                iv_refresh.setVisibility(View.VISIBLE);
                iv_local.setVisibility(View.VISIBLE);
                mBtnZtc.setVisibility(View.GONE);
                mRlSelectPoint.setVisibility(View.VISIBLE);
                mLayoutPickpointNow.setVisibility(View.GONE);
                mLayoutPickpointBook.setVisibility(View.VISIBLE);
                mRlSelectCar.setVisibility(View.GONE);
                // Same one-level re-entry through onCheckedChanged as in the now case, with
                // rb_book.
                mRgNowOrBook.check(R.id.rb_book);
                // The package row with the booking deductible box appears only once a take dot
                // name is in the book field. Its amount comes from the last clickDot or
                // changeTakeDot reply.
                if (StringUtils.isEmpty(mTvUsecarStartpositionBook.getText().toString())) {
                    mLlTc.setVisibility(View.GONE);
                } else {
                    cb_insuranceFee_book.setText("¥" + StringUtils.save2Money(deductible));
                    mLlTc.setVisibility(View.VISIBLE);
                }

                break;
        }
    }


    /**
     * 说明： OnClick
     */

    @Override
    public void onClick(View v) {
        // Routes every click registered in initView. Order actions are guarded by the is_login
        // flag and checkAccountCanUse, and a logged-out tap on them opens LoginActivity instead.
        switch (v.getId()) {
            case R.id.btn_ztc:
                // The dot highlighted on the map becomes the take dot to submit, even before the
                // login check; an empty id means no dot is highlighted.
                takeDotIdToUpload = takeDotIdToMapShow;
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    int checkResult = checkAccountCanUse();
                    // A non-zero result means checkAccountCanUse has already shown a blocking
                    // dialog.
                    if (checkResult != 0) {
                        break;
                    }
                    // With no dot highlighted, the panel is filled from the city lists for the
                    // current city rather than from a dot's data.
                    if (StringUtils.isEmpty(takeDotIdToMapShow)) {
                        ZTCHomeApi.getTakeCityList(mContext, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
                            @Override
                            public void onSuccess(int type, String message, Object object) {
                                pickCityList.clear();
                                returnCityList.clear();

                                takeCity = ZXApplication.nowCity;
                                mTvTakecarCity.setText(takeCity);

                                mTvReturncarCity.setText("请选择");

                                TakeCityListEntity entity = (TakeCityListEntity) object;

                                // isHave other than 1 means the city offers no immediate use, so
                                // only booking is offered and the now radio button is hidden.
                                isOnlyBook = !(1 == (entity.getContent().getIsHave()));

                                pickCityList.addAll(entity.getContent().getTakeCityList());
                                returnCityList.addAll(entity.getContent().getReturnCityList());

                                if (isOnlyBook) {
                                    //只能预约
                                    mRbNow.setVisibility(View.GONE);
                                    setShowType(STATUS_BOOK);
                                } else {
                                    mRbNow.setVisibility(View.VISIBLE);
                                    setShowType(STATUS_NOW);
                                }
                            }

                            @Override
                            public void onFailure(int code, String message, Object object) {
                                ToastUtil.toastShow(mContext, message);
                            }

                            @Override
                            public void onNetworkError(String errorMessage) {
                                ToastUtil.toastShow(mContext, errorMessage);
                            }
                        });
                    } else {
                        // With a highlighted dot, clickDotRequest loads that dot's lists and picks
                        // the panel mode itself.
                        clickDotRequest();
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.iv_cancel:
                setShowType(STATUS_NOW);
                break;
            case R.id.btn_usecar_now:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    int checkResult = checkAccountCanUse();
                    if (checkResult != 0) {
                        break;
                    }
                    // dialog1 is one shared field. The low-balance dialog below replaces it, and
                    // each button handler dismisses whatever dialog1 holds when tapped.
                    dialog1 = new GeneralDialog(mContext);
                    dialog1.setCancel(false);
                    dialog1.setContent("确认用车后，系统将从您的余额中扣除套餐内金额" + StringUtils.save2Money(inPrice) + "元。");
                    dialog1.setTitleVisible(View.GONE);
                    dialog1.setSureText("确定");
                    dialog1.setCancelText("取消");
                    dialog1.sure(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dots and vehicle are not checked here. The car chooser holding
                            // this button is shown only by selectReturnPointNow, after a return
                            // dot is set and vehicleList has at least one car. The deductible
                            // argument is the checkbox text without its leading ¥, or "0" when
                            // unchecked.
                            ZTCHomeApi.confirmUseCar(mContext, ZXApplication.nowLatitude + "", ZXApplication.nowLongitude + "",
                                    vehicleId, takeDotIdToUpload, returnDotId, mCbInsuranceFee.isChecked() ? mCbInsuranceFee.getText().toString().substring(1) : "0", new BaseApi.RequestCallBack() {
                                        @Override
                                        public void onSuccess(int type, String message, Object object) {
                                            ConfirmUseCarEntity entity = (ConfirmUseCarEntity) object;
                                            Intent intent = new Intent(mContext, ZTCMyTripsBookedActivity.class);
                                            // The reply content is passed on as the new order id.
                                            intent.putExtra("orderId", entity.getContent());
                                            startActivity(intent);
                                            // The order card texts keep whatever setToastAndOrder
                                            // last wrote until it runs again.
                                            setShowType(STATUS_ORDER);
                                        }

                                        @Override
                                        public void onFailure(int code, String message, Object object) {
                                            // Code 12 is the insufficient-balance reply; instead
                                            // of a toast it offers a jump to PurseActivity.
                                            if (code == NO_USE_OF_DISPLAY_STATE) {
                                                dialog1 = new GeneralDialog(mContext);
                                                dialog1.setCancel(false);
                                                dialog1.setContent("账户余额要大于" + StringUtils.save2Money(inPrice) + "元，\n您的账户余额不足啦，快去充值吧~");
                                                dialog1.setTitleVisible(View.GONE);
                                                dialog1.setSureText("确定");
                                                dialog1.setCancelText("取消");
                                                dialog1.sure(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mContext, PurseActivity.class);
                                                        startActivity(intent);
                                                        dialog1.dismiss();
                                                    }
                                                });
                                                dialog1.cancel(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog1.dismiss();
                                                    }
                                                });
                                                dialog1.showDialog();
                                            } else {
                                                ToastUtil.toastShow(mContext, message);
                                            }
                                        }

                                        @Override
                                        public void onNetworkError(String errorMessage) {
                                            ToastUtil.toastShow(mContext, errorMessage);
                                        }
                                    });
                            // The confirm dialog closes as soon as the request is sent, before any
                            // reply arrives.
                            dialog1.dismiss();
                        }
                    });
                    dialog1.cancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.showDialog();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.btn_usecar_book:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    // Checks run in this order: take dot, return dot, time, lead time, then
                    // account state, so only the first missing item is reported.
                    if (TextUtils.isEmpty(takeDotIdToUpload)) {
                        ToastUtil.toastShow(mContext, "请选择取车点");
                        break;
                    }
                    if (TextUtils.isEmpty(returnDotId)) {
                        ToastUtil.toastShow(mContext, "请选择还车点");
                        break;
                    }
                    if (TextUtils.isEmpty(uploadTime)) {
                        ToastUtil.toastShow(mContext, "请选择预定时间");
                        break;
                    }

                    // uploadTime holds epoch milliseconds as text. Example: with startTime 2, a
                    // time picked 90 minutes ahead is below now + 7,200,000 ms and is refused.
                    if (Long.parseLong(uploadTime) < System.currentTimeMillis() + startTime * 60 * 60 * 1000) {
                        ToastUtil.toastShow(mContext, "亲~只能预约当前时间" + startTime + "小时后的车辆");
                        break;
                    }
                    int checkResult = checkAccountCanUse();
                    if (checkResult != 0) {
                        break;
                    }
                    dialog1 = new GeneralDialog(mContext);
                    dialog1.setCancel(false);
                    dialog1.setContent("客服人员将在每天8：00~20：00为您审核，预约审核通过后，系统将从您的余额中扣除套餐内金额" + StringUtils.save2Money(inPrice) + "元。");
                    dialog1.setTitleVisible(View.GONE);
                    dialog1.setSureText("确定");
                    dialog1.setCancelText("取消");
                    dialog1.sure(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reservation is sent without a vehicle. The deductible is the
                            // book checkbox text without ¥, or "0" when unchecked.
                            ZTCHomeApi.reservationUse(mContext, takeDotIdToUpload, returnDotId, uploadTime + "", cb_insuranceFee_book.isChecked() ? cb_insuranceFee_book.getText().toString().substring(1) : "0", new BaseApi.RequestCallBack() {
                                @Override
                                public void onSuccess(int type, String message, Object object) {
                                    ConfirmUseCarEntity entity = (ConfirmUseCarEntity) object;
                                    Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                                    intent.putExtra("orderId", entity.getContent());
                                    // 2005 is the same intentType the order card passes for
                                    // orderStatus 5.
                                    intent.putExtra("intentType", 2005);
                                    startActivity(intent);
                                    setShowType(STATUS_ORDER);
                                }

                                @Override
                                public void onFailure(int code, String message, Object object) {
                                    if (code == NO_USE_OF_DISPLAY_STATE) {
                                        dialog1 = new GeneralDialog(mContext);
                                        dialog1.setCancel(false);
                                        dialog1.setContent("账户余额要大于" + StringUtils.save2Money(inPrice) + "元，\n您的账户余额不足啦，快去充值吧~");
                                        dialog1.setTitleVisible(View.GONE);
                                        dialog1.setSureText("确定");
                                        dialog1.setCancelText("取消");
                                        dialog1.sure(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(mContext, PurseActivity.class);
                                                startActivity(intent);
                                                dialog1.dismiss();
                                            }
                                        });
                                        dialog1.cancel(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog1.dismiss();
                                            }
                                        });
                                        dialog1.showDialog();
                                    } else {
                                        ToastUtil.toastShow(mContext, message);
                                    }
                                }

                                @Override
                                public void onNetworkError(String errorMessage) {
                                    ToastUtil.toastShow(mContext, errorMessage);
                                }
                            });
                            dialog1.dismiss();
                        }
                    });
                    dialog1.cancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.showDialog();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.layout_order:
                // Each cached orderStatus opens its trip screen with the cached orderId. A missing
                // id goes out as "-1", and a status with no branch, such as 3, does nothing.
                if (orderStatus == 0) {
                    Intent intent = new Intent(mContext, MyTripsBookedActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    startActivity(intent);
                } else if (orderStatus == 1) {
                    Intent intent = new Intent(mContext, MyTripsRunningActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    startActivity(intent);
                } else if (orderStatus == 2) {
                    Intent intent = new Intent(mContext, MyTripsUnpayActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    startActivity(intent);
                } else if (orderStatus == 5) {
                    Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    intent.putExtra("intentType", 2005);
                    startActivity(intent);
                } else if (orderStatus == 6) {
                    Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    intent.putExtra("intentType", 2004);
                    startActivity(intent);
                } else if (orderStatus == 7) {
                    Intent intent = new Intent(mContext, ZTCMyTripsBookedActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    startActivity(intent);
                } else if (orderStatus == 8) {
                    Intent intent = new Intent(mContext, ZTCMyTripsRunningActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    startActivity(intent);
                } else if (orderStatus == 9) {
                    Intent intent = new Intent(mContext, ZTCMyTripsUnpayActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    startActivity(intent);
                } else if (orderStatus == 13) {
                    Intent intent = new Intent(mContext, ZTCMyTripsBookedActivity.class);
                    intent.putExtra("orderId", "" + SharedPreferencesUtil.getInt("orderId", -1));
                    startActivity(intent);
                }
                break;
            case R.id.iv_refresh:
                // isReRoute makes the next in-place refresh search the walking route to the
                // selected dot again. The index2 callbacks close the loading dialog.
                isReRoute = true;
                refreshPickPoint();
                progressDialog.createLoadingDialog(mContext);
                break;
            case R.id.iv_local:
                // changeLatLng keeps the current zoom, so the marker mode does not change.
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(ZXApplication.nowLatitude,
                        ZXApplication.nowLongitude)));
                break;
            case R.id.tv_takecar_city:
                showPopListViewPickCity(v);
                break;
            case R.id.tv_returncar_city:
                showPopListViewReturnCity(v);
                break;
            case R.id.tv_usecar_startposition_now:
                // A return city must be chosen first, because the take dots loaded by
                // changeReturnCity depend on the pair of cities.
                if (TextUtils.isEmpty(returnCity)) {
                    ToastUtil.toastShow(mContext, "请选择还车点城市");
                } else if (pickPointList.length == 0) {
                    ToastUtil.toastShow(mContext, "暂无可用取车网点");
                } else {
                    selectPickPointNow(pickPointList);
                }
                break;
            case R.id.tv_usecar_endposition_now:
                // The return-dot list depends on the take dot, so it stays empty until a take dot
                // is set.
                if (TextUtils.isEmpty(takeDotIdToUpload)) {
                    ToastUtil.toastShow(mContext, "请选择取车点");
                } else if (returnPointList.length == 0) {
                    ToastUtil.toastShow(mContext, "暂无可用还车网点");
                } else {
                    selectReturnPointNow(returnPointList);
                }
                break;
            case R.id.tv_usecar_startposition_book:
                if (TextUtils.isEmpty(returnCity)) {
                    ToastUtil.toastShow(mContext, "请选择还车点城市");
                } else if (pickPointList.length == 0) {
                    ToastUtil.toastShow(mContext, "暂无可用取车网点");
                } else {
                    selectPickPointBook(pickPointList);
                }

                break;
            case R.id.tv_usecar_endposition_book:
                if (TextUtils.isEmpty(takeDotIdToUpload)) {
                    ToastUtil.toastShow(mContext, "请选择取车点");
                } else if (returnPointList.length == 0) {
                    ToastUtil.toastShow(mContext, "暂无可用还车网点");
                } else {
                    selectReturnPointBook(returnPointList);
                }
                break;
            case R.id.tv_book_time:
                // The formatter only labels the chosen time for display; uploadTime keeps the raw
                // epoch milliseconds that are sent.
                final TimePickerView timePicker = new TimePickerView(mContext, TimePickerView.Type.ALL);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
                timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        mTvBookTime.setText(sdf.format(date));
                        uploadTime = date.getTime() + "";
                    }
                });
                timePicker.setTime(new Date());
                timePicker.setCyclic(true);
                timePicker.show();
                break;
            case R.id.tv_help:
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "不计免赔服务");
                intent.putExtra("type", "NON-DEDUCTIBLE-SERVICE");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.tv_tc_out_help:
                // Out-of-package rules are fetched for the current take dot each time the help
                // text is tapped, and the reply is shown in a TcOutRuleDialog.
                ZTCHomeApi.throughOutPrice(mContext, takeDotIdToUpload, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int type, String message, Object object) {
                        TcOutRulesEntity entity = (TcOutRulesEntity) object;
                        TcOutRuleDialog dialog = new TcOutRuleDialog(mContext, entity.getContent().getThroughOutPriceList(), entity.getContent().getStartUsedTime());
                        dialog.showDialog();
                    }

                    @Override
                    public void onFailure(int code, String message, Object object) {
                        ToastUtil.toastShow(mContext, message);
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        ToastUtil.toastShow(mContext, errorMessage);
                    }
                });
                break;
            case R.id.tv_help_book:
                // Same agreement page as the now-mode help link, opened from the booking panel.
                Intent intent1 = new Intent(mContext, AgreementActivity.class);
                intent1.putExtra("title", "不计免赔服务");
                intent1.putExtra("type", "NON-DEDUCTIBLE-SERVICE");
                intent1.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent1);
                break;
        }
    }


    /**
     * Loads everything for the take dot in takeDotIdToUpload in one reply: city lists, take and
     * return dots, vehicles, deductible and package terms. It replaces all dependent lists, clears
     * the return dot and booking time, and then picks now or book mode from the highlighted dot's
     * vehicle count in mData.
     */
    private void clickDotRequest() {
        ZTCHomeApi.clickDot(mContext, takeDotIdToUpload, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int type, String message, Object object) {
                ZTCClickDotEntity entity = (ZTCClickDotEntity) object;

                deductible = entity.getContent().getDeductible();

                pickCityList.clear();
                pickCityList.addAll(entity.getContent().getTakeCityList());
                returnCityList.clear();
                returnCityList.addAll(entity.getContent().getReturnCityList());
                takePointList.clear();
                takePointList.addAll(entity.getContent().getTakeDotList());
                returnDotList.clear();
                returnDotList.addAll(entity.getContent().getReturnDotList());
                vehicleList.clear();
                vehicleList.addAll(entity.getContent().getVehicleList());

                // Names are copied in list order, so pickPointList[i] and takePointList.get(i)
                // describe the same dot.
                pickPointList = new String[takePointList.size()];
                for (int i = 0; i < takePointList.size(); i++) {
                    pickPointList[i] = takePointList.get(i).getDotName();
                }

                returnPointList = new String[returnDotList.size()];
                for (int i = 0; i < returnDotList.size(); i++) {
                    returnPointList[i] = returnDotList.get(i).getDotName();
                }

                takeCity = entity.getContent().getTakeCtiy();
                mTvTakecarCity.setText(takeCity);
                returnCity = entity.getContent().getReturnCity();
                mTvReturncarCity.setText(returnCity);

                mTvUsecarStartpositionNow.setText(clickTakeDotName);
                mTvUsecarStartpositionBook.setText(clickTakeDotName);

                returnDotId = "";
                mTvUsecarEndpositionNow.setText("");
                mTvUsecarEndpositionBook.setText("");
                mTvBookTime.setText("");
                uploadTime = "";
                // Both fields show amount, mileage and minutes of the package in the form
                // 元包…公里…分钟; the book field adds a 套餐内： prefix.
                mTvTcIncludeNow.setText(StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getMileInPackage()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getMinuteInPackage()) + "分钟");

                mTvTcIncludeBook.setText("套餐内：" + StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getMileInPackage()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getMinuteInPackage()) + "分钟");


                inPrice = entity.getContent().getAmountInPackage();
                // An empty mData means no dot data, so only booking is offered and the now radio
                // button is hidden.
                if (mData.size() == 0) {
                    mRbNow.setVisibility(View.GONE);
                    setShowType(STATUS_BOOK);
                    return;
                } else {
                    // The mode follows the highlighted dot's vehicle count: above 0 gives now
                    // mode, 0 gives book mode. If no entry matches the id, the panel state stays
                    // as it was.
                    for (ZTCIndexEntity.ContentBean.DotManagementListBean bean : mData) {
                        if (takeDotIdToMapShow.equals("" + bean.getId())) {
                            if (bean.getVehicleCount() > 0) {
                                setShowType(STATUS_NOW);
                            } else {
                                setShowType(STATUS_BOOK);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                ToastUtil.toastShow(mContext, errorMessage);
            }
        });
    }

    /**
     * Opens a drop-down list of take cities under the tapped view. Choosing one calls
     * changeTakeCity; only on success does it store the city, clear every dependent choice, load
     * the return cities and close the popup, so after a failure the popup stays open.
     */
    private void showPopListViewPickCity(View v) {

        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_list, null);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MyAdapter adapter = new MyAdapter();
        adapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                // position is final so the reply callback reads the same row that was tapped.
                ZTCHomeApi.changeTakeCity(mContext, pickCityList.get(position), new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int type, String message, Object object) {
                        takeCity = pickCityList.get(position);
                        mTvTakecarCity.setText(takeCity);
                        mLlTc.setVisibility(View.GONE);

                        mTvReturncarCity.setText("请选择");
                        mTvUsecarStartpositionNow.setText("");
                        mTvUsecarEndpositionNow.setText("");
                        mTvUsecarStartpositionBook.setText("");
                        mTvUsecarEndpositionBook.setText("");

                        // Clearing the take dot and return city blocks both dot pickers until a
                        // return city is chosen again.
                        takeDotIdToUpload = "";

                        returnDotId = "";
                        returnCity = "";

                        vehicleId = "";
                        pickPointList = new String[0];
                        returnPointList = new String[0];

                        returnCityList.clear();
                        ReturnCityListEntity entity = (ReturnCityListEntity) object;
                        returnCityList.addAll(entity.getContent().getReturnCityList());
                        mListPopWindow.dissmiss();
                    }

                    @Override
                    public void onFailure(int code, String message, Object object) {
                        ToastUtil.toastShow(mContext, message);
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        ToastUtil.toastShow(mContext, errorMessage);
                    }
                });
            }
        });
        adapter.setData(pickCityList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // More than 4 cities gets a fixed 154 dp height so the list scrolls; otherwise the popup
        // wraps its rows.
        if (pickCityList.size() > 4) {
            //创建popWindow
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(popView)
                    .size(ScreenUtils.dp2px(mContext, 112), ScreenUtils.dp2px(mContext, 154))
                    .create();
        } else {
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(popView)
                    .size(ScreenUtils.dp2px(mContext, 112), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
        }

        // The offsets move the popup 15 dp left and 10 dp down from the anchor's lower-left
        // corner.
        mListPopWindow.showAsDropDown(v, ScreenUtils.dp2px(mContext, -15), ScreenUtils.dp2px(mContext, 10));
    }

    /**
     * Same popup for return cities. changeReturnCity is sent with the current takeCity, and a
     * success stores the city, clears the dot and vehicle choices and loads the take dots for the
     * pair.
     */
    private void showPopListViewReturnCity(View v) {

        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_list, null);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MyAdapter adapter = new MyAdapter();
        adapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                ZTCHomeApi.changeReturnCity(mContext, takeCity, returnCityList.get(position), new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int type, String message, Object object) {
                        returnCity = returnCityList.get(position);
                        mTvReturncarCity.setText(returnCity);
                        mLlTc.setVisibility(View.GONE);
                        mTvUsecarStartpositionNow.setText("");
                        mTvUsecarEndpositionNow.setText("");
                        mTvUsecarStartpositionBook.setText("");
                        mTvUsecarEndpositionBook.setText("");
                        takeDotIdToUpload = "";
                        returnDotId = "";
                        vehicleId = "";
                        // returnPointList stays empty until a take dot is chosen again, while
                        // pickPointList is rebuilt from the new take dots.
                        returnPointList = new String[0];

                        takePointList.clear();
                        TakePointListEntity entity = (TakePointListEntity) object;
                        takePointList.addAll(entity.getContent().getTakeDotListMap());
                        pickPointList = new String[takePointList.size()];
                        for (int i = 0; i < takePointList.size(); i++) {
                            pickPointList[i] = takePointList.get(i).getDotName();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Object object) {
                        ToastUtil.toastShow(mContext, message);
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        ToastUtil.toastShow(mContext, errorMessage);
                    }
                });
                // The popup closes as soon as the request is sent. A failed reply leaves the
                // earlier choice untouched and shows the error message.
                mListPopWindow.dissmiss();
            }
        });
        adapter.setData(returnCityList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (returnCityList.size() > 4) {
            //创建popWindow
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(popView)
                    .size(ScreenUtils.dp2px(mContext, 112), ScreenUtils.dp2px(mContext, 154))
                    .create();
        } else {
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(popView)
                    .size(ScreenUtils.dp2px(mContext, 112), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
        }

        mListPopWindow.showAsDropDown(v, ScreenUtils.dp2px(mContext, -15), ScreenUtils.dp2px(mContext, 10));
    }

    /**
     * Shows a wheel of take-dot names. On confirm it takes the first takePointList entry whose
     * name equals the chosen text, so two dots with the same name resolve to the first;
     * changeTakeDot then returns that dot's return dots, vehicles, deductible and package terms.
     */
    private void selectPickPointNow(final String[] data) {
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(data, "", "取消", "确定", true, false, false);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String text) {
                wheelViewDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(final String value) {
                wheelViewDialogFragment.dismiss();
                for (int i = 0; i < takePointList.size(); i++) {
                    if (value.equals(takePointList.get(i).getDotName())) {
                        final int position = i;
                        // The dot id is stored only in the success callback, so a failed request
                        // keeps the earlier take dot and lists.
                        ZTCHomeApi.changeTakeDot(mContext, takePointList.get(i).getId() + "", returnCity, new BaseApi.RequestCallBack() {
                            @Override
                            public void onSuccess(int type, String message, Object object) {
                                ReturnPointListEntity entity = (ReturnPointListEntity) object;
                                inPrice = entity.getContent().getAmountInPackage();

                                mTvUsecarStartpositionNow.setText(value);
                                mTvUsecarStartpositionBook.setText(value);

                                takeDotIdToUpload = takePointList.get(position).getId() + "";

                                deductible = entity.getContent().getDeductible();
                                cb_insuranceFee_book.setText("¥" + StringUtils.save2Money(deductible));

                                // The package row appears now that a take dot is set.
                                mLlTc.setVisibility(View.VISIBLE);

                                mTvUsecarEndpositionNow.setText("");
                                mTvUsecarEndpositionBook.setText("");
                                // A new take dot invalidates the return dot and vehicle, which
                                // belonged to the previous dot's reply.
                                returnDotId = "";

                                vehicleId = "";

                                mTvTcIncludeNow.setText(StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getMileInPackage()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getMinuteInPackage()) + "分钟");
                                mTvTcIncludeBook.setText("套餐内：" + StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getMileInPackage()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getMinuteInPackage()) + "分钟");

                                returnDotList.clear();
                                returnDotList.addAll(entity.getContent().getReturnDotList());
                                vehicleList.clear();
                                vehicleList.addAll(entity.getContent().getVehicleList());

                                returnPointList = new String[returnDotList.size()];
                                for (int i = 0; i < returnDotList.size(); i++) {
                                    returnPointList[i] = returnDotList.get(i).getDotName();
                                }
                            }

                            @Override
                            public void onFailure(int code, String message, Object object) {
                                ToastUtil.toastShow(mContext, message);
                            }

                            @Override
                            public void onNetworkError(String errorMessage) {
                                ToastUtil.toastShow(mContext, errorMessage);
                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onValueChanged(String text) {
                Log.i("", "current value: " + text);
            }
        });
        wheelViewDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Same flow as selectPickPointNow with the same resulting state; only the order in which the
     * two start fields are written differs.
     */
    private void selectPickPointBook(final String[] data) {
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(data, "", "取消", "确定", true, false, false);

        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String text) {
                wheelViewDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(final String value) {
                wheelViewDialogFragment.dismiss();
                for (int i = 0; i < takePointList.size(); i++) {
                    if (value.equals(takePointList.get(i).getDotName())) {
                        final int position = i;
                        ZTCHomeApi.changeTakeDot(mContext, takePointList.get(i).getId() + "", returnCity, new BaseApi.RequestCallBack() {
                            @Override
                            public void onSuccess(int type, String message, Object object) {
                                ReturnPointListEntity entity = (ReturnPointListEntity) object;
                                inPrice = entity.getContent().getAmountInPackage();
                                mTvUsecarStartpositionBook.setText(value);
                                mTvUsecarStartpositionNow.setText(value);

                                takeDotIdToUpload = takePointList.get(position).getId() + "";

                                deductible = entity.getContent().getDeductible();
                                cb_insuranceFee_book.setText("¥" + StringUtils.save2Money(deductible));

                                mLlTc.setVisibility(View.VISIBLE);

                                mTvUsecarEndpositionNow.setText("");
                                mTvUsecarEndpositionBook.setText("");
                                returnDotId = "";
                                vehicleId = "";
                                mTvTcIncludeNow.setText(StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getMileInPackage()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getMinuteInPackage()) + "分钟");
                                mTvTcIncludeBook.setText("套餐内：" + StringUtils.saveIntMoney(entity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(entity.getContent().getMileInPackage()) + "公里" + StringUtils.saveIntMoney(entity.getContent().getMinuteInPackage()) + "分钟");

                                returnDotList.clear();
                                returnDotList.addAll(entity.getContent().getReturnDotList());
                                vehicleList.clear();
                                vehicleList.addAll(entity.getContent().getVehicleList());

                                returnPointList = new String[returnDotList.size()];
                                for (int i = 0; i < returnDotList.size(); i++) {
                                    returnPointList[i] = returnDotList.get(i).getDotName();
                                }
                            }

                            @Override
                            public void onFailure(int code, String message, Object object) {
                                ToastUtil.toastShow(mContext, message);
                            }

                            @Override
                            public void onNetworkError(String errorMessage) {
                                ToastUtil.toastShow(mContext, errorMessage);
                            }
                        });

                        break;
                    }
                }
            }

            @Override
            public void onValueChanged(String text) {
                Log.i("", "current value: " + text);
            }
        });
        wheelViewDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * On confirm, stores the matching return dot and opens the car chooser. If the last take-dot
     * reply had no vehicles, a toast appears and the dot panel stays, with the return dot still
     * set.
     */
    private void selectReturnPointNow(final String[] data) {
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(data, "", "取消", "确定", true, false, false);

        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String text) {
                wheelViewDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(final String value) {
                wheelViewDialogFragment.dismiss();
                for (int j = 0; j < returnDotList.size(); j++) {

                    if (value.equals(returnDotList.get(j).getDotName())) {
                        mTvUsecarEndpositionNow.setText(value);
                        mTvUsecarEndpositionBook.setText(value);
                        returnDotId = returnDotList.get(j).getId() + "";
                        if (vehicleList.size() == 0) {
                            ToastUtil.toastShow(mContext, "暂无车辆可用");
                            return;
                        }
                        // processLogic fills the banner and sets vehicleId from vehicleList before
                        // the chooser becomes visible.
                        processLogic();
                        setShowType(STATUS_SELECT_CAR);
                        break;
                    }
                }
            }

            @Override
            public void onValueChanged(String text) {
                Log.i("", "current value: " + text);
            }
        });
        wheelViewDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Book mode only records the return dot; no car is chosen, since reservationUse is sent
     * without one.
     */
    private void selectReturnPointBook(final String[] data) {

        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(data, "", "取消", "确定", true, false, false);

        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String text) {
                wheelViewDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(final String value) {
                wheelViewDialogFragment.dismiss();
                for (int j = 0; j < returnDotList.size(); j++) {

                    if (value.equals(returnDotList.get(j).getDotName())) {
                        mTvUsecarEndpositionBook.setText(value);
                        mTvUsecarEndpositionNow.setText(value);
                        returnDotId = returnDotList.get(j).getId() + "";
                        break;
                    }
                }
            }

            @Override
            public void onValueChanged(String text) {
                Log.i("", "current value: " + text);
            }
        });
        wheelViewDialogFragment.show(getActivity().getSupportFragmentManager(), "");
    }


    /**
     * 说明： 初始化地图相关对象和设置交互事件
     */

    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate has to run before getMap and before the lifecycle calls forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mapView = (TextureMapView) view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoBottomMargin(-50);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        // With this fragment as location source, enabling my-location below makes the map call
        // activate, which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_group));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        // This location type rotates the icon but does not recenter the map on each fix. Centering
        // happens once in onLocationChanged and on the locate button.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        // The 2000 ms style interval matches the client interval set in getDefaultOption.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setInfoWindowAdapter(InfoWindowAdapter);
        // 构造 RouteSearch 对象，并设置监听
        mRouteSearch = new RouteSearch(mContext);
        // Walking route results from searchRouteResult come back to onWalkRouteSearched through
        // this listener.
        mRouteSearch.setRouteSearchListener(this);
    }


    /**
     * 说明： 碎片懒加载逻辑封装
     */

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isPrepared is one of the three flags lazyLoad requires.
        isPrepared = true;
    }

    /**
     * isVisible mirrors the user-visible hint. isNeedRefreshFragment is set through
     * setIsNeedRefresh and also gates the timed refresh.
     */
    protected boolean isVisible;
    private boolean isPrepared = false;
    private boolean isNeedRefreshFragment = false;

    public void setIsNeedRefresh(boolean isNeedRefresh) {
        isNeedRefreshFragment = isNeedRefresh;
    }

    /**
     * Runs initData only when the activity is created, the fragment is visible and a refresh was
     * requested; if any flag is missing it returns without work. setUserVisibleHint, onResume and
     * the first logged-out location fix call it.
     */
    public void lazyLoad() {
        if (!isPrepared || !isVisible || !isNeedRefreshFragment) {
            return;
        }
        initData();
    }

    /**
     * Empty hook called when the fragment is hidden.
     */
    protected void onInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can run before the views exist; lazyLoad's isPrepared check keeps
        // initData from touching them then.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            // Becoming visible re-enables the timed refresh; setToastAndOrder turns it off again
            // if an order is open.
            isNeedTenSecondRefresh = true;
            lazyLoad();
        } else {
            isVisible = false;
            isNeedTenSecondRefresh = false;
            onInvisible();
        }

    }

    /**
     * 说明： 碎片生命周期
     */

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Each resume starts the refresh timer. onPause removes its callback and drops the
        // instance, so the next resume builds a new one.
        startCountTenSec();
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (countDownV != null) {
            countDownV.removeCallBack();
            countDownV = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stopping the location client ends the fixes that otherwise keep updating the shared
        // position in ZXApplication.
        deactivate();
    }


    /**
     * 说明： 在线刷新网点数据
     */

    private void initData() {
        //主界面进行加载之后的数据刷新逻辑
        if (SharedPreferencesUtil.getBoolean("is_login", false)) {
            // A logged-in user goes through setToastAndOrder, which reads cached states and may
            // show the order card.
            setToastAndOrder();
        } else {
            // Logged out, status 3 means no order: a visible order card is hidden and the timed
            // refresh is allowed. The new-activity flag is reset and the integer 2000 is posted on
            // the default EventBus.
            orderStatus = 3;
            isNeedTenSecondRefresh = true;
            if (mLayoutOrder.getVisibility() == View.VISIBLE) {
                setShowType(STATUS_NORMAL);
            }
            SharedPreferencesUtil.saveInt("isHaveNewActive", 0);
            EventBus.getDefault().post(2000);
            if (isNeedRefresh_ZTC) {
                getPickPoint();
            }
        }
    }

    /**
     * Reads certification, deposit, blacklist and order state from SharedPreferencesUtil and
     * derives accountStatus. Statuses 0, 1, 2, 5, 6, 7, 8, 9 and 13 show the order card with the
     * cached dot names and a label; 3 hides a visible card; other values only close the progress
     * dialog.
     */
    private void setToastAndOrder() {
        accreditationStatus = SharedPreferencesUtil.getInt("approveStatus", 0);
        depositStatus = SharedPreferencesUtil.getInt("ztcDepositStatus", 0);
        orderStatus = SharedPreferencesUtil.getInt("orderStatus", 3);

        isBlack = SharedPreferencesUtil.getInt("isBlack", 0);
        blackWay = SharedPreferencesUtil.getInt("blackWay", 0);
        blackType = SharedPreferencesUtil.getString("blackType", "");
        selfServiceMoney = SharedPreferencesUtil.getFloat("selfServiceMoney", 0);
        selfServiceType = SharedPreferencesUtil.getString("selfServiceType", "");

        if (isBlack == 1) {
            if (blackWay == 0) {
                if ("1".equals(blackType)) {
                    accountStatus = 0;
                }
                if ("2".equals(blackType)) {
                    accountStatus = 1;
                }
                if ("3".equals(blackType)) {
                    accountStatus = 4;
                }
            } else if (blackWay == 1) {
                accountStatus = 2;
            }
        } else {
            accountStatus = 3;
        }
        if (orderStatus == 0) {//0：已预订 1：进行中 2：未支付
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            // With an order open, the timer stops refreshing dots until visibility or status 3
            // sets the gate again.
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("已预订");
        } else if (orderStatus == 1) {
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("进行中");
        } else if (orderStatus == 2) {
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("未支付");
        } else if (orderStatus == 3) {
            isNeedTenSecondRefresh = true;
            if (mLayoutOrder.getVisibility() == View.VISIBLE) {
                setShowType(STATUS_NORMAL);
            }
        } else if (orderStatus == 5) {
            //5:预约申请中
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("预约申请中");
        } else if (orderStatus == 6) {
            //6:预约成功
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("预约成功");
        } else if (orderStatus == 7) {
            //7:车辆上线
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("车辆上线");
        } else if (orderStatus == 8) {
            //8:预约行程进行中
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("进行中");

        } else if (orderStatus == 9) {
            //9:预约行程未支付
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("未支付");
        } else if (orderStatus == 13) {
            //13:已预订
            setShowType(STATUS_ORDER);
            progressDialog.dismissDialog();
            isNeedTenSecondRefresh = false;
            mTvStartLocation.setText(SharedPreferencesUtil.getString("takeDotName", ""));
            mTvEndLocation.setText(SharedPreferencesUtil.getString("returnDotName", ""));
            mTvStatus.setText("已预订");
        } else {
            progressDialog.dismissDialog();
        }

        // Dots load here after the status pass, and only when the static flag asks for it.
        if (isNeedRefresh_ZTC) {
            getPickPoint();
        }
    }


    /**
     * Timer from startCountTenSec; null between onPause and the next onResume.
     */
    private CountDownUtil countDownV;

    /**
     * Re-fetches dots with index2 for ZXApplication.nowCity. When that city differs from
     * lastRequestCity it first drops the route, all choices and the panel state and marks the
     * markers for a full rebuild; otherwise the reply updates existing markers in place through
     * refreshPoint. Example: moving into another city makes the next refresh return the panel to
     * STATUS_NORMAL.
     */
    private void refreshPickPoint() {
        if (!lastRequestCity.equals(ZXApplication.nowCity)) {
            //移除步行的overlay
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay = null;
            }
            lastRequestCity = ZXApplication.nowCity;
            needResetMapMarker = true;
            clearChooseData();
            setShowType(STATUS_NORMAL);
        }
        ZTCHomeApi.index2(mContext, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int type, String message, Object object) {
                progressDialog.dismissDialog();
                mData.clear();
                entity = (ZTCIndexEntity) object;
                startTime = entity.getContent().getStartTime();

                // The service phone from this reply is cached for the account dialogs in
                // checkAccountCanUse.
                SharedPreferencesUtil.saveString("serviceTel", entity.getContent().getServiceTel());

                isNeedRefresh_ZTC = false;
                if (needResetMapMarker) {
                    needResetMapMarker = false;
                    // A full rebuild also drops the highlighted dot, which belongs to the old
                    // city.
                    takeDotIdToMapShow = "";
                    mData.addAll(entity.getContent().getDotManagementList());
                    showPoint();
                } else {
                    mData.addAll(entity.getContent().getDotManagementList());
                    refreshPoint();
                }
            }

            @Override
            public void onFailure(int code, String message, Object object) {
                progressDialog.dismissDialog();
            }

            @Override
            public void onNetworkError(String errorMessage) {
                progressDialog.dismissDialog();
            }
        });
    }

    /**
     * Updates markers in place only at level 0; at the other levels the reply replaces mData and
     * entity but the markers stay until the next band change. dataClearRefreshMode moves the
     * current beans to markerListLast, refreshMarkerWithDefaultPoint moves back the ones for dots
     * still present, and cleanMarkers removes the rest.
     */
    private void refreshPoint() {
        switch (pointZoomLevel) {
            case 0:
                dataClearRefreshMode();
                refreshMarkerWithDefaultPoint();
                // The reused beans are now in markerList; removing the same objects from
                // markerListLast keeps cleanMarkers from deleting their live Marker objects.
                markerListLast.removeAll(markerList);
                cleanMarkers();
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
        }
        // Also unlocks zoom handling in onCameraChangeFinish.
        isPreparListenZoomChange = true;
    }

    /**
     * For each dot in mData that already has a bean in markerListLast, copies the new fields into
     * that bean and redraws its icon on the existing Marker. Dots that are new in mData get no
     * marker here; they appear on the next full rebuild. The highlighted dot goes through
     * refreshDefaultSelectPickPoint and keeps its selected icon.
     */
    private void refreshMarkerWithDefaultPoint() {
        for (int i = 0; i < mData.size(); i++) {
            for (int j = 0; j < markerListLast.size(); j++) {
                if (mData.get(i).getId() == markerListLast.get(j).getId()) {
                    if (takeDotIdToMapShow.equals(mData.get(i).getId() + "")) {
                        refreshDefaultSelectPickPoint(markerListLast.get(j), mData.get(i));
                        // The selected bean was just appended, so it is the last entry. Example:
                        // with 3 beans moved back before it, markerList holds 4 and markerPosition
                        // becomes 3.
                        markerPosition = markerList.size() - 1;
                    } else {
                        MapMarkerBean bean = markerListLast.get(j);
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
                        View view = View.inflate(mContext, R.layout.map_marker_point, null);
                        markerNum = (TextView) view.findViewById(R.id.markerNum);
                        markerImg = (ImageView) view.findViewById(R.id.marker);
                        markerNum.setText("" + bean.getVehicleCount());
                        if (bean.getVehicleCount() == 0) {
                            markerNumSetMarginTop(6);
                            markerImg.setImageResource(R.drawable.ic_marker_emptycar);
                            markerNum.setTextColor(getResources().getColor(R.color.txt_hint));
                        } else {
                            markerNumSetMarginTop(6);
                            markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
                            markerImg.setImageResource(R.drawable.ic_marker_unchoose);
                        }
                        bean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
                        markerList.add(bean);
                    }
                    // break stops at the first bean with a matching id, so each dot is matched
                    // once.
                    break;
                }
            }
        }
    }

    /**
     * Copies the new data into the selected bean and restyles it as selected. When the dot's
     * vehicle count is 0 its walking route is removed; otherwise a new route search starts only if
     * the refresh button set isReRoute or no route is drawn.
     */
    private void refreshDefaultSelectPickPoint(MapMarkerBean bean, ZTCIndexEntity.ContentBean.DotManagementListBean mData) {
        bean.setId(mData.getId());
        bean.setSurplusCount(mData.getSurplusCount());
        bean.setDotName(mData.getDotName());
        bean.setLatitude(mData.getLatitude());
        bean.setVehicleCount(mData.getVehicleCount());
        bean.setPicture(mData.getPicture());
        bean.setLongitude(mData.getLongitude());
        bean.setDotAddress(mData.getDotAddress());
        bean.setDotRangeType(mData.getDotRangeType());
        bean.setDotRange(mData.getDotRange());
        bean.setCoverageRadius(mData.getCoverageRadius());
        takeDotIdToMapShow = bean.getId() + "";
        View view1 = View.inflate(mContext, R.layout.map_marker_point, null);
        markerNum = (TextView) view1.findViewById(R.id.markerNum);
        markerImg = (ImageView) view1.findViewById(R.id.marker);
        markerNum.setText("" + bean.getVehicleCount());
        if (bean.getVehicleCount() == 0) {
            markerNumSetMarginTop(6);
            markerImg.setImageResource(R.drawable.ic_marker_emptycar_choose);
            markerNum.setTextColor(getResources().getColor(R.color.white));
            routeClear();
            markerPosition = -1;
        } else {
            if (isReRoute || walkRouteOverlay == null) {
                searchRouteResult(new LatLonPoint(ZXApplication.nowLatitude, ZXApplication.nowLongitude), new LatLonPoint(bean
                        .getLatitude(), bean.getLongitude()));
                isReRoute = false;
            }

            markerNumSetMarginTop(6);
            markerImg.setImageResource(R.drawable.ic_marker_choose);
            markerNum.setTextColor(getResources().getColor(R.color.white));
        }
        bean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view1));
        markerList.add(bean);
    }

    /**
     * Sets up a CountDownUtil with a 10-second setting. On each onRun tick it reports,
     * refreshPickPoint runs if both the order gate and the external refresh flag allow it. A
     * surviving timer is reused, and a new one is made after onPause has dropped it.
     */
    private void startCountTenSec() {
        if (countDownV == null) {
            countDownV = new CountDownUtil();
        }
        countDownV.setTimesSecond(10);
        countDownV.startCountingUseTime(null, 0, new CountDownUtil.OnCountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRun(long tick) {
                AppLog.redLog("10s", isNeedTenSecondRefresh + "" + isNeedRefreshFragment);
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
     * 说明： 检查账号是否可以用车，不可用时弹出提示并返回1
     */

    private int checkAccountCanUse() {
        // Checks run in a fixed order, and the first match shows its dialog and returns 1: not
        // certified or rejected (0 or 2), certification pending (1), deposit unpaid (1) or refund
        // in progress (3, 4 or 9) when ztcIsFree is 0, then accountStatus 0, 1, 2 and 4. Returning
        // 0 lets the caller continue; accountStatus 3, the not-blacklisted value, passes.
        if (accreditationStatus == 0 || accreditationStatus == 2) {
            setDialogTwoButton("您的会员身份还未认证，\n请先认证身份信息。", "马上认证", "暂不需要", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                    // The status is read again from preferences when the button is tapped, and
                    // picks the starting state handed to IdentityAuthenticationActivity.
                    int approveStatus2 = SharedPreferencesUtil.getInt("approveStatus", 0);
                    if (approveStatus2 == 0) {
                        intent.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.UNAUTHORIZED_STATE);
                    } else if (approveStatus2 == 1) {
                        intent.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.PENDING_STATE);
                    } else if (approveStatus2 == 2) {
                        intent.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.AUTHENTICATION_FAILED_STATE);
                    } else if (approveStatus2 == 3) {
                        intent.putExtra("identityAuthenticationState", IdentityAuthenticationActivity.CERTIFICATION_PASSED_STATE);
                    }
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setImageview(R.drawable.ic_photo2);
            dialog.showDialog();
            return 1;
        } else if (accreditationStatus == 1) {
            setDialogOneButton("", "审核时间为1-3个工作日\n超过3个工作日请联系客服 \n" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000"), "好的");
            dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 16));
            dialog.setTitleVisible(View.GONE);
            dialog.setImageview(R.drawable.ic_photo3);
            dialog.showDialog();
            return 1;
        } else if (SharedPreferencesUtil.getInt("ztcIsFree", 0) == 0 && depositStatus == 1) {
            setDialogTwoButton("您还未缴纳押金，暂无法用车\n是否现在去交押金？", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZTCNoDepositActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setImageview(R.drawable.ic_photo4);
            dialog.showDialog();
            return 1;
        } else if (SharedPreferencesUtil.getInt("ztcIsFree", 0) == 0 && (depositStatus == 3 || depositStatus == 9 || depositStatus == 4)) {
            setDialogOneButton("", "退押金申请处理中\n无法用车", "好的");
            dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 26));
            dialog.setTitleVisible(View.GONE);
            dialog.setImageview(R.drawable.ic_photo3);
            dialog.showDialog();
            return 1;
        } else if (accountStatus == 0) {
            //账号异常
            setDialogOneButton("", "登录帐号异常，请联系客服\n" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000"), "确定");
            dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 26));
            dialog.setTitleVisible(View.GONE);
            dialog.setImageview(R.drawable.ic_photo1);
            dialog.showDialog();
            return 1;
        } else if (accountStatus == 1) {
            //临时账号异常（有费用未缴纳）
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
            return 1;
        } else if (accountStatus == 2) {
            //临时账号异常（取消订单超过3次）
            setDialogOneButton("账号异常", "您取消订单数已超过3次\n请24小时后再使用", "好的");
            dialog.setImageview(R.drawable.ic_photo1);
            dialog.showDialog();
            return 1;
        } else if (accountStatus == 4) {
            //有违章未处理
            setDialogOneButton("", "您有违章未处理，请\n尽快处理", "好的");
            dialog.setImageview(R.drawable.ic_photo3);
            dialog.showDialog();
            return 1;
        }
        return 0;
    }

    /**
     * 说明： 清空已选择的城市、网点和时间
     */

    private void clearChooseData() {
        // Resets every choice made in the selection panel. The two deductible boxes are
        // re-checked, which raises no warning because onCheckedChanged acts only on unchecking.
        // refreshPickPoint calls this when the city changes.
        takeCity = "";
        mTvTakecarCity.setText(takeCity);
        returnCity = "";
        mTvReturncarCity.setText(returnCity);

        takeDotIdToUpload = "";
        mTvUsecarStartpositionNow.setText("");
        mTvUsecarStartpositionBook.setText("");

        returnDotId = "";
        mTvUsecarEndpositionNow.setText("");
        mTvUsecarEndpositionBook.setText("");

        mTvBookTime.setText("");
        uploadTime = "";
        mCbInsuranceFee.setChecked(true);
        cb_insuranceFee_book.setChecked(true);
        vehicleId = "";
        pickPointList = new String[0];
        returnPointList = new String[0];

    }

    /**
     * Shared by the use confirm, booking confirm, low-balance and deductible warning dialogs; each
     * new dialog replaces it.
     */
    private GeneralDialog dialog1;

    /**
     * Builds, but does not show, a one-button GeneralDialog2 in the dialog field; callers add an
     * image and call showDialog.
     */
    private void setDialogOneButton(String title, String content, String sureText) {
        dialog = new GeneralDialog2(mContext);
        dialog.setContent(content);
        dialog.setTitle(title);
        dialog.setCancel(false);
        dialog.setOneButton(sureText);
    }

    /**
     * Builds a two-button GeneralDialog2 with a hidden title and the given sure handler; no cancel
     * handler is set here.
     */
    private void setDialogTwoButton(String content, String sureText, String cancelText, View.OnClickListener onClickListener) {
        dialog = new GeneralDialog2(mContext);
        dialog.setContent(content);
        dialog.setContentMarginTop(ScreenUtils.dp2px(mContext, 15));
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText(sureText);
        dialog.setCancel(false);
        dialog.setCancelText(cancelText);
        dialog.sure(onClickListener);
    }



    /**
     * 说明： 地图相关监听回调
     */

    @Override
    public void onMapLoaded() {
        // Zoom 15.7 is in the band at or above 13, so the map opens in single-dot marker mode,
        // pointZoomLevel 0.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ZXApplication.nowLatitude,
                ZXApplication.nowLongitude), 15.7f));
    }

    //清除上一次的覆盖物
    private void cleanMarkers() {
        // Removes from the map every Marker held by the four *Last lists and empties them; beans
        // without a Marker are skipped.
        for (MapMarkerBean bean : markerListLast) {
            if (bean.getMarker() != null) {
                bean.getMarker().remove();
            }
        }
        markerListLast.clear();

        for (MapMarkerBean2 bean : markerListCityLast) {
            if (bean.getMarker() != null) {
                bean.getMarker().remove();
            }
        }
        markerListCityLast.clear();

        for (MapMarkerBean2 bean : markerListCircleLast) {
            if (bean.getMarker() != null) {
                bean.getMarker().remove();
            }
        }
        markerListCircleLast.clear();

        for (MapMarkerBean2 bean : markerListAreaLast) {
            if (bean.getMarker() != null) {
                bean.getMarker().remove();
            }
        }
        markerListAreaLast.clear();
    }

    /**
     * 说明： 方法实现: 回调接口OnMarkerClickListener()
     */

    @Override
    public boolean onMarkerClick(Marker marker) {
        // At the grouped levels a tap zooms into the next finer band: city (1) to 9.9, inside the
        // area band; area (3) to 12.9, inside the circle band; circle (2) to 15, inside the dot
        // band. onCameraChangeFinish then builds the markers for that band.
        if (aMap != null) {
            switch (pointZoomLevel) {
                case 1:
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 9.9f));
                    break;
                case 2:
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15f));
                    break;
                case 3:
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 12.9f));
                    break;
                case 0:
                    // At level 0 the tapped Marker is matched to its bean. The previously selected
                    // bean, if any, gets its plain icon back and its route removed before the new
                    // one is selected.
                    for (int i = 0; i < markerList.size(); i++) {
                        if (markerList.get(i).getMarker().equals(marker)) {
                            if (markerPosition != -1) {
                                markerClickClearSelectPickPoint(markerList.get(markerPosition));
                                if (walkRouteOverlay != null) {
                                    walkRouteOverlay.removeFromMap();
                                    walkRouteOverlay = null;
                                }
                            }
                            markerClickSelectPickPoint(markerList.get(i));
                            // Dot data is reloaded only while the selection panel is open; with
                            // the ZTC button or order card showing, a tap just highlights the dot.
                            if (mBtnZtc.getVisibility() == View.VISIBLE || mLayoutOrder.getVisibility() == View.VISIBLE) {
                            } else {
                                clickDotRequest();
                            }
                            markerPosition = i;
                        }
                    }
                    break;
            }
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * Gives the bean its selected icon, makes it both the highlighted and the submitted take dot,
     * and shows the straight-line distance in the info window. Only dots with vehicles get a
     * walking route; for those, isRemote other than 0 picks a corner icon with a 22 px top margin
     * for the count instead of 6 px.
     */
    private void markerClickSelectPickPoint(MapMarkerBean bean) {
        if (bean.getVehicleCount() != 0) {
            View view = View.inflate(mContext, R.layout.map_marker_point, null);
            markerNum = (TextView) view.findViewById(R.id.markerNum);
            markerImg = (ImageView) view.findViewById(R.id.marker);
            markerNum.setText("" + bean.getVehicleCount());
            markerNum.setTextColor(getResources().getColor(R.color.white));
            if (bean.getIsRemote() == 0) {
                markerNumSetMarginTop(6);
                markerImg.setImageResource(R.drawable.ic_marker_choose);
            } else {
                markerNumSetMarginTop(22);
                markerImg.setImageResource(R.drawable.ic_return_marker_choose_top_right);
            }
            bean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
            takeDotIdToMapShow = bean.getId() + "";
            takeDotIdToUpload = bean.getId() + "";
            clickTakeDotName = bean.getDotName();

            searchRouteResult(new LatLonPoint(ZXApplication.nowLatitude, ZXApplication.nowLongitude), new LatLonPoint(bean
                    .getLatitude(), bean.getLongitude()));
            infoWindowText = "距离网点约" + (int) AMapUtils.calculateLineDistance(new LatLng(bean.getLatitude(), bean
                    .getLongitude()), new LatLng(ZXApplication.nowLatitude, ZXApplication
                    .nowLongitude)) + "米";
            bean.getMarker().showInfoWindow();
        } else {
            View view = View.inflate(mContext, R.layout.map_marker_point, null);
            markerNum = (TextView) view.findViewById(R.id.markerNum);
            markerImg = (ImageView) view.findViewById(R.id.marker);
            markerNum.setText("" + bean.getVehicleCount());
            markerNum.setTextColor(getResources().getColor(R.color.white));
            markerNumSetMarginTop(6);
            markerImg.setImageResource(R.drawable.ic_marker_emptycar_choose);
            bean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));

            takeDotIdToMapShow = bean.getId() + "";
            takeDotIdToUpload = bean.getId() + "";
            clickTakeDotName = bean.getDotName();

            infoWindowText = "距离网点约" + (int) AMapUtils.calculateLineDistance(new LatLng(bean.getLatitude(), bean
                    .getLongitude()), new LatLng(ZXApplication.nowLatitude, ZXApplication.nowLongitude)) +
                    "米";
            bean.getMarker().showInfoWindow();
        }
    }

    /**
     * 说明： 回调接口OnCameraChangeListener()
     */

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * Maps the final zoom to a level; for example zoom 8.5 falls in 7 to 10 and gives level 3.
     * Only a change of level, and only after data has arrived, clears the current markers and
     * route and builds the set for the new level; moving within one band keeps the markers.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (position.zoom < 7) {
            if (isPreparListenZoomChange) {
                if (pointZoomLevel != 1) {
                    dataClear();
                    routeClear();
                    setOtherMarker(0);
                }
            }
            pointZoomLevel = 1;
        } else if (position.zoom >= 7 && position.zoom < 10) {
            if (isPreparListenZoomChange) {
                if (pointZoomLevel != 3) {
                    dataClear();
                    routeClear();
                    setOtherMarker(1);
                }
            }
            pointZoomLevel = 3;
        } else if (position.zoom >= 10 && position.zoom < 13) {
            if (isPreparListenZoomChange) {
                if (pointZoomLevel != 2) {
                    dataClear();
                    routeClear();
                    setOtherMarker(2);
                }
            }
            pointZoomLevel = 2;
        } else if (position.zoom >= 13) {
            if (isPreparListenZoomChange) {
                if (pointZoomLevel != 0) {
                    dataClear();
                    routeClear();
                    setMarkerDefaultPointZoomChange();
                }
            }
            pointZoomLevel = 0;
        }
    }

    /**
     * Removing the overlay and nulling the field lets the next route search or refresh draw a new
     * one.
     */
    private void routeClear() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
        }
    }

    //缩放后生成选中网点的覆盖物
    private void setDefaultSelectPickPointZoomChange(ZTCIndexEntity.ContentBean.DotManagementListBean mData) {
        // Builds a new bean for the highlighted dot with the selected icon. The bean and its
        // options are appended together, so setMarkerDefaultPointZoomChange can pair them with the
        // returned Markers by index. A walking route is searched only when the dot has vehicles.
        MapMarkerBean bean1 = new MapMarkerBean();
        bean1.setId(mData.getId());
        bean1.setSurplusCount(mData.getSurplusCount());
        bean1.setDotName(mData.getDotName());
        bean1.setLatitude(mData.getLatitude());
        bean1.setVehicleCount(mData.getVehicleCount());
        bean1.setPicture(mData.getPicture());
        bean1.setLongitude(mData.getLongitude());
        bean1.setDotAddress(mData.getDotAddress());
        bean1.setDotRangeType(mData.getDotRangeType());
        bean1.setDotRange(mData.getDotRange());
        bean1.setCoverageRadius(mData.getCoverageRadius());

        View view1 = View.inflate(mContext, R.layout.map_marker_point, null);
        markerNum = (TextView) view1.findViewById(R.id.markerNum);
        markerImg = (ImageView) view1.findViewById(R.id.marker);
        markerNum.setText("" + bean1.getVehicleCount());
        takeDotIdToMapShow = bean1.getId() + "";
        if (bean1.getVehicleCount() == 0) {
            markerNumSetMarginTop(6);
            markerImg.setImageResource(R.drawable.ic_marker_emptycar_choose);
            markerNum.setTextColor(getResources().getColor(R.color.white));
        } else {
            markerNumSetMarginTop(6);
            markerImg.setImageResource(R.drawable.ic_marker_choose);
            markerNum.setTextColor(getResources().getColor(R.color.white));
            searchRouteResult(new LatLonPoint(ZXApplication.nowLatitude, ZXApplication.nowLongitude), new LatLonPoint(bean1
                    .getLatitude(), bean1.getLongitude()));
        }
        markerOptionsList.add(new MarkerOptions().position(new LatLng(bean1.getLatitude(),
                bean1.getLongitude())).icon(BitmapDescriptorFactory.fromView(view1)));
        markerList.add(bean1);

    }

    /**
     * Rebuilds the level-0 markers after zooming back in and keeps the highlighted dot selected.
     * One bean and one option are appended per mData entry, so markerPosition = i indexes
     * markerList correctly. After cleanMarkers removes the old set, the returned Markers are
     * attached by index and the highlighted one reopens its info window with a fresh distance.
     */
    private void setMarkerDefaultPointZoomChange() {
        for (int i = 0; i < mData.size(); i++) {
            if (takeDotIdToMapShow.equals(mData.get(i).getId() + "")) {
                setDefaultSelectPickPointZoomChange(mData.get(i));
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

                View view = View.inflate(mContext, R.layout.map_marker_point, null);
                markerNum = (TextView) view.findViewById(R.id.markerNum);
                markerImg = (ImageView) view.findViewById(R.id.marker);
                markerNum.setText("" + bean.getVehicleCount());
                if (bean.getVehicleCount() == 0) {
                    markerNumSetMarginTop(6);
                    markerImg.setImageResource(R.drawable.ic_marker_emptycar);
                    markerNum.setTextColor(getResources().getColor(R.color.txt_hint));
                } else {
                    markerNumSetMarginTop(6);
                    markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
                    markerImg.setImageResource(R.drawable.ic_marker_unchoose);
                }
                markerOptionsList.add(new MarkerOptions().position(new LatLng(bean.getLatitude(),
                        bean.getLongitude())).icon(BitmapDescriptorFactory.fromView(view)));
                markerList.add(bean);
            }
        }
        cleanMarkers();
        if (markerOptionsList.size() > 0) {
            List<Marker> markers = aMap.addMarkers(markerOptionsList, false);
            for (int i = 0; i < markers.size(); i++) {
                markerList.get(i).setMarker(markers.get(i));
                if (takeDotIdToMapShow.equals(markerList.get(i).getId() + "")) {
                    infoWindowText = "距离网点约" + (int) AMapUtils.calculateLineDistance(new LatLng(markerList.get(i).getLatitude(),
                            markerList.get(i).getLongitude()), new LatLng(ZXApplication.nowLatitude, ZXApplication
                            .nowLongitude)) + "米";
                    markerList.get(i).getMarker().showInfoWindow();
                }
            }
        }
    }

    /**
     * Restores a bean to its plain icon, with a grey count for an empty dot, and hides its info
     * window; the stored dot ids are left alone.
     */
    private void markerClickClearSelectPickPoint(MapMarkerBean lastBean) {
        View view = View.inflate(mContext, R.layout.map_marker_point, null);
        markerNum = (TextView) view.findViewById(R.id.markerNum);
        markerImg = (ImageView) view.findViewById(R.id.marker);
        markerNum.setText("" + lastBean.getVehicleCount());
        if (lastBean.getVehicleCount() == 0) {
            markerNumSetMarginTop(6);
            markerImg.setImageResource(R.drawable.ic_marker_emptycar);
            markerNum.setTextColor(getResources().getColor(R.color.txt_hint));
        } else {
            markerNumSetMarginTop(6);
            markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
            markerImg.setImageResource(R.drawable.ic_marker_unchoose);
        }
        lastBean.getMarker().hideInfoWindow();
        lastBean.getMarker().setIcon(BitmapDescriptorFactory.fromView(view));
    }

    /**
     * Builds the grouped markers for a zoom level: type 0 one marker at the user's position
     * labelled with the city, type 1 one per area and type 2 one per circle from entity, each with
     * its name and 辆 count. As with the dot markers, cleanMarkers removes the old set just before
     * the new one is added.
     */
    private void setOtherMarker(int type) {
        switch (type) {
            case 0:
                MapMarkerBean2 bean2 = new MapMarkerBean2();
                bean2.setAreaName(ZXApplication.nowCity);
                bean2.setLatitude(ZXApplication.nowLatitude);
                bean2.setLongitude(ZXApplication.nowLongitude);
                View view2 = View.inflate(mContext, R.layout.map_marker_point3, null);
                ((TextView) view2.findViewById(R.id.markerName)).setText(bean2.getAreaName());
                markerOptionsListCity.add(new MarkerOptions().position(new LatLng(bean2.getLatitude(), bean2
                        .getLongitude())).icon(BitmapDescriptorFactory.fromView(view2)));
                markerListCity.add(bean2);
                cleanMarkers();
                if (markerOptionsListCity.size() > 0) {
                    List<Marker> markers = aMap.addMarkers(markerOptionsListCity, false);
                    for (int i = 0; i < markers.size(); i++) {
                        markerListCity.get(i).setMarker(markers.get(i));
                    }
                }
                break;
            case 1:
                // entity is set by now, since zoom handling is unlocked only after an index reply
                // has been stored.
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
                    markerNum.setText(bean.getNum() + "辆");
                    markerName.setText(bean.getAreaName());
                    markerOptionsListArea.add(new MarkerOptions().position(new LatLng(bean.getLatitude(), bean
                            .getLongitude())).icon(BitmapDescriptorFactory.fromView(view)));
                    markerListArea.add(bean);
                }
                cleanMarkers();
                if (markerOptionsListArea.size() > 0) {
                    List<Marker> markers = aMap.addMarkers(markerOptionsListArea, false);
                    for (int i = 0; i < markers.size(); i++) {
                        markerListArea.get(i).setMarker(markers.get(i));
                    }
                }
                break;
            case 2:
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
                    markerOptionsListCircle.add(new MarkerOptions().position(new LatLng(bean.getLatitude(),
                            bean.getLongitude())).icon(BitmapDescriptorFactory.fromView(view)));
                    markerListCircle.add(bean);
                }
                cleanMarkers();
                if (markerOptionsListCircle.size() > 0) {
                    List<Marker> markers = aMap.addMarkers(markerOptionsListCircle, false);
                    for (int i = 0; i < markers.size(); i++) {
                        markerListCircle.get(i).setMarker(markers.get(i));
                    }
                }
                break;
        }
    }

    /**
     * Same as dataClearRefreshMode; used for zoom band changes and full rebuilds.
     */
    private void dataClear() {
         dataClearRefreshMode();
    }

    /**
     * Moves all current beans into the *Last lists, so their Markers stay on the map until
     * cleanMarkers runs, then empties the current bean and option lists and clears the selection
     * index.
     */
    private void dataClearRefreshMode() {
        markerListLast.addAll(markerList);
        markerListCityLast.addAll(markerListCity);
        markerListCircleLast.addAll(markerListCircle);
        markerListAreaLast.addAll(markerListArea);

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
     * 说明： 回调接口implements LocationSource
     */

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when my-location is enabled. The client is created and started only
        // once; later calls just replace the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = getDefaultOption();
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.setLocationListener(this);
            mlocationClient.startLocation();
        }
    }

    /**
     * Also called from onDestroy. Nulling mListener makes onLocationChanged ignore any fix still
     * delivered.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    //定位相关变量设置
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Location client and options made by activate; null before activation and after deactivate.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * 方法必须重写
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Each good fix updates the shared city and coordinates in ZXApplication, which all dot
        // requests and routes use, and passes the fix to the map's my-location layer.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                ZXApplication.nowCity = amapLocation.getCity();
                // A trailing 市 is dropped, e.g. 上海市 becomes 上海, so the stored city name is sent
                // and compared without it.
                if (ZXApplication.nowCity.endsWith("市")) {
                    ZXApplication.nowCity = ZXApplication.nowCity.substring(0, ZXApplication.nowCity.length() - 1);
                }
                ZXApplication.nowLatitude = amapLocation.getLatitude();
                ZXApplication.nowLongitude = amapLocation.getLongitude();
                mListener.onLocationChanged(amapLocation);
                if (isFirstLocation) {
                    if (isFirstMoveCenter) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(ZXApplication.nowLatitude,
                                ZXApplication.nowLongitude), 15.7f));
                        isFirstMoveCenter = false;
                    }
                    // Only a logged-out user triggers the one-time refresh of all home fragments
                    // and a lazy load. While logged in, isFirstLocation stays true and this check
                    // repeats on each fix.
                    if(!SharedPreferencesUtil.getBoolean("is_login", false)){
                        isFirstLocation = false;
                        HomeActivity.refreshAllFragment();
                        lazyLoad();
                    }
                }
            } else {
                // A failed fix only logs its error code and info; the last good position stays in
                // ZXApplication.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy, GPS-first fixes every 2000 ms with reverse geocoding, which
        // onLocationChanged needs for getCity.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度
        mOption.setGpsFirst(true);
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }


    /**
     * 说明： 回调接口implements RouteSearch.OnRouteSearchListener
     */

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    /**
     * isReRoute is set by the refresh button and consumed by refreshDefaultSelectPickPoint;
     * mWalkRouteResult keeps the result last drawn.
     */
    private RouteSearch mRouteSearch;
    private WalkRouteOverlay walkRouteOverlay;
    private boolean isReRoute;
    private WalkRouteResult mWalkRouteResult;

    /**
     * Draws the first path of a successful walking search. routeClear runs before drawing, so each
     * result replaces the earlier overlay and only the latest reply stays on the map. A null
     * result or null path list shows a toast, an empty path list draws nothing, and other codes go
     * to ToastUtil.showerror.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // 1000 is the code the route search reports for success.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    routeClear();
                    if (walkRouteOverlay == null) {
                        mWalkRouteResult = result;
                        final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);

                        walkRouteOverlay = new WalkRouteOverlay(
                                mContext, aMap, walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos());
                        walkRouteOverlay.addToMap();
                    }
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.toastShow(mContext, "对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtil.toastShow(mContext, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showerror(mContext.getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }


    /**
     * 说明： 网点相关
     */

    private void getPickPoint() {
        // Full reload of the dots for the current city through index. On success it records the
        // city, drops the highlighted dot and route, stores entity and rebuilds markers for the
        // current level through showPoint. Unlike refreshPickPoint, failures show a toast.
        ZTCHomeApi.index(mContext, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int type, String message, Object object) {
                lastRequestCity = ZXApplication.nowCity;
                progressDialog.dismissDialog();
                takeDotIdToMapShow = "";
                routeClear();

                mData.clear();
                entity = (ZTCIndexEntity) object;
                startTime = entity.getContent().getStartTime();
                isNeedRefresh_ZTC = false;
                mData.addAll(entity.getContent().getDotManagementList());
                showPoint();

            }

            @Override
            public void onFailure(int code, String message, Object object) {
                progressDialog.dismissDialog();
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                progressDialog.dismissDialog();
                ToastUtil.toastShow(mContext, errorMessage);
            }
        });
    }

    /**
     * Builds the marker set for the current level from scratch after moving the old beans to the
     * *Last lists, then unlocks zoom handling.
     */
    private void showPoint() {
        switch (pointZoomLevel) {
            case 1:
                dataClear();
                setOtherMarker(0);
                break;
            case 3:
                dataClear();
                setOtherMarker(1);
                break;
            case 2:
                dataClear();
                setOtherMarker(2);
                break;
            case 0:
                dataClear();
                setMarkerWithDefaultPoint();
                break;
        }
        isPreparListenZoomChange = true;
    }


    /**
     * Creates one bean and one option per dot in mData with the plain icon: grey count and
     * empty-car icon for 0 vehicles, otherwise the unselected icon. Old markers are removed just
     * before addMarkers, and the returned Markers are attached to the beans by index, which relies
     * on addMarkers keeping the input order.
     */
    private void setMarkerWithDefaultPoint() {
        for (int i = 0; i < mData.size(); i++) {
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

            View view = View.inflate(mContext, R.layout.map_marker_point, null);
            markerNum = (TextView) view.findViewById(R.id.markerNum);
            markerImg = (ImageView) view.findViewById(R.id.marker);
            markerNum.setText("" + bean.getVehicleCount());
            if (bean.getVehicleCount() == 0) {
                markerNumSetMarginTop(6);
                markerImg.setImageResource(R.drawable.ic_marker_emptycar);
                markerNum.setTextColor(getResources().getColor(R.color.txt_hint));
            } else {
                markerNumSetMarginTop(6);
                markerNum.setTextColor(getResources().getColor(R.color.txt_marker));
                markerImg.setImageResource(R.drawable.ic_marker_unchoose);
            }
            markerOptionsList.add(new MarkerOptions().position(new LatLng(bean.getLatitude(),
                    bean.getLongitude())).icon(BitmapDescriptorFactory.fromView(view)));
            markerList.add(bean);

        }
        cleanMarkers();
        if (markerOptionsList.size() > 0) {
            List<Marker> markers = aMap.addMarkers(markerOptionsList, false);
            for (int i = 0; i < markers.size(); i++) {
                markerList.get(i).setMarker(markers.get(i));
            }
        }
    }

    /**
     * topMargin is in pixels. It changes whichever view markerNum last pointed to, so callers
     * assign markerNum from the new view first.
     */
    private void markerNumSetMarginTop(int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) markerNum.getLayoutParams();
        layoutParams.topMargin = marginTop;
        markerNum.setLayoutParams(layoutParams);
    }

    /**
     * 说明： RadioGroup.OnCheckedChangeListener
     */

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Also reached from setShowType's own check calls; switching the radio moves between the
        // now and book panels.
        if (checkedId == R.id.rb_book) {
            setShowType(STATUS_BOOK);
        } else if (checkedId == R.id.rb_now) {
            setShowType(STATUS_NOW);
        }
    }

    /**
     * Starts an asynchronous walking route query with mode 0. The result arrives in
     * onWalkRouteSearched, which draws it. Callers pass the user's position as start and the dot
     * as end.
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
        mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
    }


    /**
     * 说明： 不计免赔选框设置
     */


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box, including the code re-checks in processLogic, clearChooseData and the
        // cancel button below, does nothing. Unchecking either box shows a warning about the 1500
        // 元 liability; confirming keeps it unchecked, so the request sends "0", while cancelling
        // re-checks both boxes.
        if (isChecked) {

        } else {
            dialog1 = new GeneralDialog(mContext);
            dialog1.setCancel(false);
            dialog1.setContent("用车时如遇出险\n需自行承担1500元以内的赔偿费用");
            dialog1.setTitleVisible(View.GONE);
            dialog1.setSureText("确定");
            dialog1.setCancelText("取消");
            dialog1.sure(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.cancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checking both boxes reaches this listener with isChecked true, which does
                    // nothing, so no second dialog opens.
                    mCbInsuranceFee.setChecked(true);
                    cb_insuranceFee_book.setChecked(true);
                    dialog1.dismiss();
                }
            });
            dialog1.showDialog();
        }
    }


}
