/*
 * Estimates the cost of a trip. It reads the pickup and return coordinates, the place names, the
 * vehicle id and the return time from the starting intent and shows them. The estimate button
 * opens a loading dialog and asks AMapNavi to plan a driving route from pickup to return through
 * any waypoints the user picked. Waypoint rows are CommentView widgets kept in contentList, at
 * most MAX_SIZE of them. Choosing a place for a row opens SearchActivity, and the returned
 * coordinates are stored as that row's tag. When a route is found, its length in km, the vehicle
 * id, the return-time text and the current city go to HomeApi.costEstimate, and the reply fills
 * the money text. The route-failure callback and each request callback close the dialog. The
 * activity registers itself as the navigation listener in onCreate and, in onDestroy, removes
 * itself and destroys the navigation instance.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.mycustom.CommentView;
import com.garsano.chaorenyongche.general.widget.mycustom.onCommentViewClickListener;
import com.garsano.chaorenyongche.general.widget.wheeldialog.dialog.WheelDialogFragment;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.home.SearchActivity;
import com.garsano.chaorenyongche.section.home.usecar.entity.CostEstimateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用预估
 */

public class CostEstimateActivity extends BaseActivity implements View.OnClickListener, onCommentViewClickListener, AMapNaviListener {

    private LinearLayout mRootView;
    private CommentView commentView;
    private TextView mTvGetCarPosition;
    private TextView mTvReturnCarPosition;
    private Button mBtnEstimate;
    private RelativeLayout mLayout2;
    private TextView mTvReturnTime;

    private TextView mTvMoney;
    private String startPosition;
    private String endPosition;
    private double returnDotLat;
    private double returnDotLon;
    private double takeDotLat;
    private double takeDotLon;
    private Context mContext;
    private int useAllLength;
    private int vehicleId;
    /**
     * Upper limit on the number of waypoint rows, the first row from the layout included.
     */
    private final int MAX_SIZE = 5;
    private List<CommentView> contentList = new ArrayList<>();
    /**
     * Index in contentList of the row waiting for a SearchActivity result; onChoosePosition sets
     * it and onActivityResult reads it.
     */
    private int commentPosition = 0;
    private String returnCarTimeCur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isLight = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_estimate);
        // Missing coordinate extras become 0. A missing vehicle id becomes 213.
        takeDotLat = getIntent().getDoubleExtra("takeDotLat", 0);
        takeDotLon = getIntent().getDoubleExtra("takeDotLon", 0);
        returnDotLat = getIntent().getDoubleExtra("returnDotLat", 0);
        returnDotLon = getIntent().getDoubleExtra("returnDotLon", 0);
        startPosition = getIntent().getStringExtra("startPosition");
        endPosition = getIntent().getStringExtra("endPosition");
        vehicleId = getIntent().getIntExtra("vehicleId", 213);
        returnCarTimeCur = getIntent().getStringExtra("returnCarTimeCur");
        mContext = this;

        // The listener is added before any route request so that onCalculateRouteSuccess and
        // onCalculateRouteFailure reach this activity.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);

        // initView must come first because initData writes into the views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        mTvGetCarPosition.setText(startPosition);
        mTvReturnCarPosition.setText(endPosition);
        mTvReturnTime.setText(returnCarTimeCur);
        // The start and end lists are cleared and then given exactly one point each.
        // calculateDriveRoute uses them as the route ends.
        sList.clear();
        sList.add(new NaviLatLng(takeDotLat, takeDotLon));
        eList.clear();
        eList.add(new NaviLatLng(returnDotLat, returnDotLon));

    }

    private void initView() {
        initToolbar();
        mRootView = (LinearLayout) findViewById(R.id.rootview);
        commentView = (CommentView) findViewById(R.id.comment);
        // This callback runs on every layout pass and sets the same listener again each time; it
        // is never removed.
        commentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                commentView.setOnCommentViewClickListener(CostEstimateActivity.this);

            }
        });
        // The row from the layout is index 0 of contentList. Rows added later follow it in order.
        contentList.add(commentView);
        mTvGetCarPosition = (TextView) findViewById(R.id.tv_get_car_position);
        mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
        mBtnEstimate = (Button) findViewById(R.id.btn_estimate);
        mBtnEstimate.setOnClickListener(this);
        mLayout2 = (RelativeLayout) findViewById(R.id.layout2);
        mLayout2.setOnClickListener(this);
        mTvReturnTime = (TextView) findViewById(R.id.tv_return_time);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
    }

    private void initToolbar() {
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("预估费用");
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText("规则");
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                Intent intent = new Intent(mContext, BillingRulesActivity.class);
                // The rules screen receives every extra this activity was started with.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                break;
            case R.id.layout2:
                initEvent();
                break;
            case R.id.btn_estimate:
                // The dialog stays open until a route or request callback dismisses it.
                ProgressDialog.getInstance().createLoadingDialog(mContext);
                //关于预估费用
                startCalculateDriveRoute();
                break;
        }
    }

    @Override
    public void onDelete(CommentView commentView) {
        int deletePosition = 0;
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i) == commentView) {
                deletePosition = i;
                contentList.remove(i);
                Log.d("dev", "" + i);
                break;
            }
        }

        // Only when the list has just dropped from 5 to 4 rows does the new last row, index 3, get
        // setViewStatus(true). This undoes the false that onAdd gives the fifth row.
        if (contentList.size() == MAX_SIZE - 1) {
            contentList.get(MAX_SIZE - 2).setViewStatus(true);
        }
        // The list index is reused as the child index in the root layout, so the two orders must
        // stay matched.
        mRootView.removeViewAt(deletePosition);
    }

    @Override
    public void onAdd() {
        // With 5 rows already present, a tap on add does nothing.
        if (contentList.size() < MAX_SIZE) {
            CommentView child = new CommentView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            child.setLayoutParams(params);
            child.setOnCommentViewClickListener(this);
            // A row added when 4 already exist becomes the fifth and last one, so it gets
            // setViewStatus(false).
            if (contentList.size() == MAX_SIZE - 1) {
                child.setViewStatus(false);
            }
            mRootView.addView(child);
            contentList.add(child);
        }
    }

    @Override
    public void onChoosePosition(CommentView commentView) {
        // Rows are matched by identity, and the row's index is stored so that result 1000 can be
        // written back to the same row.
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i) == commentView) {
                commentPosition = i;
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivityForResult(intent, 1000);
                break;
            }
        }
    }

    /**
     * The picker's choices; the chosen string becomes the return-time text that is later sent to
     * costEstimate.
     */
    private String[] type_menu = {"1", "2", "3", "4", "5", "6"};

    private void initEvent() {
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment
                .newInstance(type_menu, "", "取消", "确定", true, false, false);
        wheelViewDialogFragment
                .setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String agr) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String agr) {
                        // The confirm button replaces the return time with the picked value. The
                        // left button only closes the dialog.
                        wheelViewDialogFragment.dismiss();
                        mTvReturnTime.setText(agr);
                    }

                    @Override
                    public void onValueChanged(String agr) {
                        Log.i("", "current value: " + agr);
                    }
                });
        wheelViewDialogFragment.show(getSupportFragmentManager(), "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and missing coordinates become 0. The NaviLatLng tag set here
        // is what startCalculateDriveRoute reads back as a waypoint.
        if (resultCode == Activity.RESULT_OK) {
            String text = data.getStringExtra("title");
            double latitude = data.getDoubleExtra("latitude", 0);
            double longitude = data.getDoubleExtra("longitude", 0);
            switch (requestCode) {
                case 1000:
                    contentList.get(commentPosition).setText(text);
                    contentList.get(commentPosition).setTag(new NaviLatLng(latitude, longitude));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //指定的起点
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    //保存终点
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    //AMapNavi
    protected AMapNavi mAMapNavi;
    //途径点坐标集
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();
    //规划线路
    private int strategy = 0;


    @Override
    protected void onDestroy() {
        // The listener is removed before destroy so that no navigation callback reaches this
        // activity afterwards.
        super.onDestroy();
        sList.clear();
        mWayPointList.clear();
        eList.clear();
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        Log.e("gaodeMap", "onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
    }

    private void startCalculateDriveRoute() {
        //计算驾车路径
        try {
            // If strategyConvert throws, strategy keeps its previous value, which is 0 on the
            // first call.
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The waypoints are rebuilt from the rows on every estimate, in row order. A row with no
        // tag, meaning no place was chosen, is skipped, so 3 rows with 2 chosen places give 2
        // waypoints.
        mWayPointList.clear();
        for (CommentView commentView : contentList) {
            if (commentView.getTag() != null)
                mWayPointList.add((NaviLatLng) commentView.getTag());
        }
        // The result arrives later in onCalculateRouteSuccess or onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onArrivedWayPoint(int i) {
    }

    /**
     * 方法必须重写
     */

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // The dialog closes without any message to the user, and the money text keeps its old
        // value.
        ProgressDialog.getInstance().dismissDialog();
    }


    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        AMapNaviPath path = mAMapNavi.getNaviPath();
        // AMap path length is in meters. For example, 12345 m becomes 12.345f km and is sent as
        // the string "12.345".
        useAllLength = path.getAllLength();
        float distanceKm = useAllLength / 1000f;//行驶里程
        // The return time is read from the text view, so it is either the intent value or the last
        // confirmed picker value.
        HomeApi.costEstimate(mContext, vehicleId + "", distanceKm + "", mTvReturnTime.getText().toString(), ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object data) {
                // The reply data is cast to CostEstimateEntity, and its content is formatted by
                // save2Money before it is shown.
                CostEstimateEntity entity = (CostEstimateEntity) data;
                mTvMoney.setText(StringUtils.save2Money(entity.getContent()));
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onFailure(int statusCode, String statusMessage, Object data) {
                // On failure or a network error the server or error message is toasted and the old
                // amount stays.
                ToastUtil.toastShow(mContext, statusMessage);
                ProgressDialog.getInstance().dismissDialog();
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
                ProgressDialog.getInstance().dismissDialog();
            }
        });
    }


    /**
     * This and the remaining navigation callbacks have empty bodies. Only initialization failure,
     * route results and the listener registration above carry any behavior.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }


    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

    }

    /**
     * 方法必须重写
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void hideCross() {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onStartNavi(int arg0) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    /**
     * 方法必须重写
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }

    /**
     * 方法必须重写
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo AMapNaviInfo) {
    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {

    }
}
