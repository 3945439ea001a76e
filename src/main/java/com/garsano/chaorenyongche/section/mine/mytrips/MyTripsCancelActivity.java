/*
 * Shows the details of one cancelled trip. onCreate reads the order id from the launching intent,
 * initView binds the widgets and an adapter over mData, and initData asks MineApi.orderDetail for
 * the order and fills the widgets from the returned MyTripsDetailsEntity. The loading state is
 * shown before the request and replaced by the content only in onSuccess. The operation record
 * list is not sent by the server; it is built here from two timestamps, booking and cancellation,
 * and the adapter highlights whichever row comes last. The pricing text depends on the order's
 * service type code.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollListView;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程详情_已取消
 */
public class MyTripsCancelActivity extends BaseActivity {

    /**
     * Assigned in onCreate and then used as the context for the API call, the toasts and the
     * record adapter.
     */
    private Context mContext;

    private TextView mTvCarname;//车辆名称
    private TextView mTvCarnum;//车牌号
    private TextView mTvCarnumContent;//车牌号内容
    private TextView mTvDrivingDistance;//续航
    private TextView mTvDrivingDistanceContent;//续航内容
    private TextView mTvCarsit;//座位
    private TextView mTvCarsitContent;//座位内容
    private TextView mTvDrivingFee;//行车费
    private TextView mTvDrivingFeeContent;//行车费内容
    /**
     * The charging-type label, and the single-line price that only the time-share service type
     * shows.
     */
    private TextView tv_charging_type,tv_time_share_content;

    private TextView mTvGetCarPosition;//取车网点
    private TextView mTvReturnCarPosition;//还车网点
    private TextView mTvReturnTime;//预计归还时间
    private TextView mTvOrderNum;//订单号
    private NoScrollListView mListOperationRecord;//操作记录
    /**
     * Backed by mData, so rows appear only after onSuccess adds to that list and calls
     * notifyDataSetChanged.
     */
    private CommonAdapter<OperationRecordEntity> adapter;

    /**
     * Created in initView with a null second argument. initData switches it to loading before the
     * request and back to content only on success.
     */
    public LoadingAndRetryManager mLoadingAndRetryManager;
    private ScrollView scrollView;

    /**
     * Receives exactly two records in onSuccess. initData runs only once, from onCreate, so the
     * list is never cleared first.
     */
    private List<OperationRecordEntity> mData = new ArrayList<>();
    /**
     * Taken from the intent extra "orderId", which the trip list fragment sets. It is passed to
     * orderDetail as it is, even if the extra was absent.
     */
    private String orderId;
    /**
     * Row holding the estimated return time. It is hidden when the order's isRemote flag is 0.
     */
    private LinearLayout mReturntimeLayout;
    /**
     * Rebate label, visible only when isHaveRebate equals 1.
     */
    private TextView mTvHaveRebate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_cancel);
        orderId = getIntent().getStringExtra("orderId");
        // This must run before initView, because the adapter built there receives mContext.
        // Swapping the two calls would give the adapter a null context.
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        // The failure callbacks never call showContent, so after an error this state is left as it
        // is apart from whatever MyNetworkErrorUtils does.
        mLoadingAndRetryManager.showLoading();

        MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int status, String message, Object data) {
                mLoadingAndRetryManager.showContent();
                // The callback delivers an untyped Object. It is cast to the detail entity here,
                // so this request must yield that type.
                MyTripsDetailsEntity myTripsDetailsEntity = (MyTripsDetailsEntity) data;
                mTvCarname.setText(myTripsDetailsEntity.getContent().getBrandName()+" "+myTripsDetailsEntity.getContent().getTypeName());
                mTvCarnum.setText(myTripsDetailsEntity.getContent().getPlateNumber());
                mTvDrivingDistance.setText(StringUtils.save2Money(myTripsDetailsEntity.getContent().getEndurance()) + "公里");
                // Seat count and construction are joined with a slash in one field.
                mTvCarsit.setText(myTripsDetailsEntity.getContent().getSeating() + "/" + myTripsDetailsEntity.getContent().getConstruction());

                // Service type "0" means time share and "1" means daily rent; any other value,
                // including null, falls to night rent. Writing the constant first in equals keeps
                // a null type from throwing.
                if ("0".equals(myTripsDetailsEntity.getContent().getServiceType())){
                    tv_charging_type.setText("分时");
                    // Each branch sets the visibility of all three price views. That way the
                    // result does not depend on the layout's defaults.
                    mTvDrivingFee.setVisibility(View.GONE);
                    mTvDrivingFeeContent.setVisibility(View.GONE);
                    tv_time_share_content.setVisibility(View.VISIBLE);

                    // The per-kilometre and per-minute prices both pass through save2Money and are
                    // joined into one line, as ¥<km price>/公里 + <minute price>/分钟.
                    tv_time_share_content.setText("¥"+ StringUtils.save2Money(myTripsDetailsEntity.getContent().getMilesPrice()) +"/公里 + "+StringUtils.save2Money(myTripsDetailsEntity.getContent().getMinutePrice())+"/分钟");
                }else {
                    mTvDrivingFee.setVisibility(View.VISIBLE);
                    mTvDrivingFeeContent.setVisibility(View.VISIBLE);
                    tv_time_share_content.setVisibility(View.GONE);

                    if ("1".equals(myTripsDetailsEntity.getContent().getServiceType())){
                        // Daily rent uses two lines: a flat price within 24 hours, then the same
                        // flat price plus per-kilometre and per-minute rates beyond 24 hours.
                        // Unlike the time-share line, these amounts are not formatted.
                        mTvDrivingFee.setText("24小时内¥ " + myTripsDetailsEntity.getContent().getDailySealMoney());
                        mTvDrivingFeeContent.setText("超过24小时,¥ " + myTripsDetailsEntity.getContent().getDailySealMoney() + "+¥ " + myTripsDetailsEntity.getContent().getDailyMileagePrice() + "/公里+¥ "+ myTripsDetailsEntity.getContent().getDailyTimePrice() +"/分钟");
                        tv_charging_type.setText("日租");
                    }else {
                        tv_charging_type.setText("夜租");
                        mTvDrivingFee.setText("¥ " + myTripsDetailsEntity.getContent().getNightrentSealMoney());
                        // Night rent puts rightToRentStartTime, reduced to HH:mm, before the flat
                        // price plus the per-kilometre and per-minute rates.
                        mTvDrivingFeeContent.setText(TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getRightToRentStartTime(),"HH:mm")+"后,¥ " + myTripsDetailsEntity.getContent().getNightrentSealMoney() + "+¥ " + myTripsDetailsEntity.getContent().getNightrentMileagePrice() + "/公里+¥ "+ myTripsDetailsEntity.getContent().getNightrentTimePrice() +"/分钟");
                    }
                }

                mTvGetCarPosition.setText(myTripsDetailsEntity.getContent().getTakeDotName());
                mTvReturnCarPosition.setText(myTripsDetailsEntity.getContent().getReturnDotName());
                mTvReturnTime.setText(TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getEstimateReturnTime(),"yyyy年MM月dd日 HH:mm:ss"));
                mTvOrderNum.setText(myTripsDetailsEntity.getContent().getOrderNo());

                // The rows are added as booking first, then cancellation. The adapter colours the
                // last position, so this order is what makes the cancellation row stand out.
                mData.add(new OperationRecordEntity("预定成功",TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getPresetTime(),"yyyy年MM月dd日 HH:mm:ss")));
                mData.add(new OperationRecordEntity("已取消",TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getCancelTime(),"yyyy年MM月dd日 HH:mm:ss")));
                adapter.notifyDataSetChanged();
                // Once the list has grown, this returns the scroll view to its top.
                scrollView.smoothScrollTo(0, 0);

                if (myTripsDetailsEntity.getContent().getIsRemote() == 0) {
                    mReturntimeLayout.setVisibility(View.GONE);
                } else {
                    mReturntimeLayout.setVisibility(View.VISIBLE);
                }
                mTvHaveRebate.setVisibility(myTripsDetailsEntity.getContent().getIsHaveRebate() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int status, String message, Object data) {
                // Both error paths show the message as a toast and then pass control to
                // MyNetworkErrorUtils, with the failure and network cases kept apart.
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    /**
     * 界面 标题栏 ToolBar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is turned off so that only the layout's tvTitle text appears.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("行程详情");
        // Tints the status bar with the primary colour through SystemBarTintManager.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        // The toolbar is set up first; then the loading manager is created over the activity
        // before the views are looked up.
        initToolbar();
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mTvCarname = (TextView) findViewById(R.id.tv_carname);
        mTvCarnum = (TextView) findViewById(R.id.tv_carnum);
        mTvCarnumContent = (TextView) findViewById(R.id.tv_carnum_content);
        mTvDrivingDistance = (TextView) findViewById(R.id.tv_drivingDistance);
        mTvDrivingDistanceContent = (TextView) findViewById(R.id.tv_drivingDistance_content);
        mTvCarsit = (TextView) findViewById(R.id.tv_carsit);
        mTvCarsitContent = (TextView) findViewById(R.id.tv_carsit_content);
        mTvDrivingFee = (TextView) findViewById(R.id.tv_drivingFee);
        mTvDrivingFeeContent = (TextView) findViewById(R.id.tv_drivingFee_content);
        tv_charging_type = (TextView) findViewById(R.id.tv_charging_type);
        tv_time_share_content = (TextView) findViewById(R.id.tv_time_share_content);
        mTvGetCarPosition = (TextView) findViewById(R.id.tv_get_car_position);
        mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
        mTvReturnTime = (TextView) findViewById(R.id.tv_return_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
        mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder holder, OperationRecordEntity bean, int position) {
                // With the two records from onSuccess, position 1 (cancelled) gets bg_button and
                // position 0 (booked) gets txt_999999.
                if (position + 1 == mData.size()) {
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                } else {
                    holder.setTextColorRes(R.id.tv_status, R.color.txt_999999);
                }
                holder.setText(R.id.tv_time, bean.getTime());
                holder.setText(R.id.tv_status, bean.getStatusName());
            }
        };
        // NoScrollListView sits inside the ScrollView, so the whole page scrolls as one.
        mListOperationRecord.setAdapter(adapter);

        mReturntimeLayout = (LinearLayout) findViewById(R.id.returntime_layout);
        mTvHaveRebate = (TextView) findViewById(R.id.tv_HaveRebate);
    }

}
