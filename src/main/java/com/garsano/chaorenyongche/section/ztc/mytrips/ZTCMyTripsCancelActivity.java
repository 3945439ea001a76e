/*
 * Loads one order's details by id and shows them: car, pickup and return points, order number,
 * package pricing, and a timeline of operation records. onCreate reads orderId and intentType from
 * the launching Intent, initView wires the views, the record adapter and the customer-service
 * dialog, and initData then requests the details. The success callback is the only place that
 * fills mData and moreTitles, and which rows and menu entries appear depends on intentType. The
 * toolbar's more icon opens an action sheet built from moreTitles; picking cancel starts
 * ZTCCancelOrderActivity for a result, and a RESULT_OK reply refreshes the home fragments, passes
 * RESULT_OK back and closes this screen. The help icon fetches over-package pricing rules for the
 * pickup point held in takeDotId.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.TcOutRuleDialog;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollListView;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.TcOutRulesEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.OperationRecordEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直通车行程详情：按意图类型展示取消、上线失败、预约失败、预约成功、预约中等状态的操作记录
 */

public class ZTCMyTripsCancelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list shared with the adapter built in initView. Every intentType branch clears it,
     * refills it and then calls notifyDataSetChanged, so records from an earlier load never pile
     * up.
     */
    private List<OperationRecordEntity> mData = new ArrayList<>();

    public LoadingAndRetryManager mLoadingAndRetryManager;
    private Context mContext;
    private NoScrollListView mListOperationRecord;
    private TextView mTvCarname;
    private TextView mTvCarnum;
    private TextView mTvOrderNum;
    private TextView mTvGetCarPosition;
    private TextView mTvReturnCarPosition;
    private TextView mTvTcInclude;
    private TextView mTvTcOut;
    private TextView mTvCarsit;
    private TextView mTvDrivingDistance;
    private TextView mTvCarnumContent;
    private TextView mTvDrivingDistanceContent;
    private TextView mTvCarsitContent;
    private ImageView mIvHelp;
    /**
     * Filled from the details response and used by the help click to ask for pricing rules. It
     * keeps its initial value until the details request succeeds.
     */
    private String takeDotId = "";
    private RelativeLayout mRlTopCarInfo;

    private String orderId;// 订单编号
    /**
     * Request code that onActivityResult checks, so that only the cancel-order screen's reply
     * closes this activity.
     */
    private static final int REQUEST_CODE_FINISH = 1000;
    private CommonAdapter<OperationRecordEntity> adapter;
    private ScrollView scrollView;
    private GeneralDialog dialog2;
    private ImageView ivRight;
    /**
     * intentType is compared against these values in initData. The default of 0 from getIntExtra
     * matches none of them, so then only the shared fields are filled, the record list stays empty
     * and ivRight keeps the visibility set in initToolbar.
     */
    public static final int INTENT_TYPE_CANCEL = 2000;//订单已取消
    public static final int INTENT_TYPE_ONLINE_FAIL = 2002;//上线失败
    public static final int INTENT_TYPE_BOOK_FAIL = 2003;//预约失败
    public static final int INTENT_TYPE_BOOK_SUCCES = 2004;//预约成功
    public static final int INTENT_TYPE_BOOKING = 2005;//预约中
    private int intentType;//订单意图类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips_cancel_ztc);
        // Both extras are read before initView and initData, because the details request and the
        // cancel-order Intent use orderId.
        orderId = getIntent().getStringExtra("orderId");
        intentType = getIntent().getIntExtra("intentType", 0);
        // Must be set before initView, since the adapter and dialog2 are constructed with
        // mContext.
        mContext = this;
        initView();
        // Runs after initView because the request callbacks write to the views, the adapter and
        // mLoadingAndRetryManager, which initView creates.
        initData();
    }

    /**
     * Shows the loading state and requests the order details. On success the shared fields are
     * filled first, then one intentType branch sets the price text, the help icon, the more icon,
     * the car panel and the timeline rows.
     */
    private void initData() {
        mLoadingAndRetryManager.showLoading();
        MineApi.orderDetail(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int errorCode, String errorDesc, Object obj) {
                mLoadingAndRetryManager.showContent();
                MyTripsDetailsEntity myTripsDetailsEntity = (MyTripsDetailsEntity) obj;
                // Concatenating with an empty string turns the returned id into the String that
                // the pricing request needs.
                takeDotId = myTripsDetailsEntity.getContent().getTakeDotId() + "";
                // 车辆信息
                mTvCarname.setText(myTripsDetailsEntity.getContent().getBrandName() + " " +
                        myTripsDetailsEntity.getContent().getTypeName());
                mTvCarnum.setText(myTripsDetailsEntity.getContent().getPlateNumber());
                // Range is formatted by save2Money and given a kilometre unit.
                mTvDrivingDistance.setText(StringUtils.save2Money(myTripsDetailsEntity.getContent().getEndurance()) + "公里");
                // Shown as seats and construction joined by a slash, for example 5/sedan.
                mTvCarsit.setText(myTripsDetailsEntity.getContent().getSeating() + "/" + myTripsDetailsEntity.getContent().getConstruction());
                // 行驶信息
                mTvGetCarPosition.setText(myTripsDetailsEntity.getContent().getTakeDotName());
                mTvReturnCarPosition.setText(myTripsDetailsEntity.getContent().getReturnDotName());
                // 订单信息
                mTvOrderNum.setText(myTripsDetailsEntity.getContent().getOrderNo());
                //套餐信息
                mTvTcInclude.setText(StringUtils.saveIntMoney(myTripsDetailsEntity.getContent().getAmountInPackage()) + "元包" + StringUtils.saveIntMoney(myTripsDetailsEntity.getContent().getInMile()) + "公里" + StringUtils.saveIntMoney(myTripsDetailsEntity.getContent().getInMinute()) + "分钟");
                // Default over-package price text. The through-booking branches below replace it
                // with a message that pricing differs by car model, and they show the help icon so
                // the per-model rules can be opened.
                mTvTcOut.setText("超出计费¥" + StringUtils.save2Money(myTripsDetailsEntity.getContent().getMilePriceOutPackage()) + "/公里+" + StringUtils.save2Money(myTripsDetailsEntity.getContent().getMinutePriceOutPackage()) + "/分钟");
                // Hidden by default. Only branches that show the price-differs text make it
                // visible again, so the pricing dialog can be reached only in those cases.
                mIvHelp.setVisibility(View.GONE);
                if (intentType == INTENT_TYPE_CANCEL) {//订单已取消
                    // A cancelled order offers no more-menu actions, so the toolbar icon is
                    // hidden.
                    ivRight.setVisibility(View.GONE);
                    // 没有直通车预约时间，按普通订单显示
                    if (myTripsDetailsEntity.getContent().getThroughPresetTime() == 0) {
                        mRlTopCarInfo.setVisibility(View.VISIBLE);
                        mData.clear();
                        mData.add(new OperationRecordEntity("预定成功", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                        mData.add(new OperationRecordEntity("已取消", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getCancelTime(), "yyyy年MM月dd日 HH:mm:ss")));
                        adapter.notifyDataSetChanged();
                    } else {//走直通车流程
                        // Through-booking flow: the car panel stays hidden unless a car was
                        // assigned, because until then no specific car exists.
                        mTvTcOut.setText("不同车型计费不同");
                        mIvHelp.setVisibility(View.VISIBLE);
                        mRlTopCarInfo.setVisibility(View.GONE);
                        mData.clear();
                        mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                        mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                        // A nonzero success time adds the success row. Inside it, a nonzero assign
                        // time adds the online row and restores the concrete price text, hides
                        // help and shows the car panel. For example, success and assign both set
                        // give five rows: start, use time, success, online, cancelled.
                        if (myTripsDetailsEntity.getContent().getThroughPresetSuccessTime() != 0) {//预约成功
                            mRlTopCarInfo.setVisibility(View.GONE);
                            mData.add(new OperationRecordEntity("预订成功", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetSuccessTime(), "yyyy年MM月dd日 HH:mm:ss")));
                            if (myTripsDetailsEntity.getContent().getThroughAssignTime() != 0) {//车辆上线
                                mTvTcOut.setText("超出计费¥" + StringUtils.save2Money(myTripsDetailsEntity.getContent().getMilePriceOutPackage()) + "/公里+" + StringUtils.save2Money(myTripsDetailsEntity.getContent().getMinutePriceOutPackage()) + "/分钟");
                                mIvHelp.setVisibility(View.GONE);
                                mRlTopCarInfo.setVisibility(View.VISIBLE);
                                mData.add(new OperationRecordEntity("车辆上线", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughAssignTime(), "yyyy年MM月dd日 HH:mm:ss")));
                            }
                        }
                        // The last row's label depends only on the assign time. Nonzero gives the
                        // cancelled label, and zero gives the cancel-booking label; both use
                        // cancelTime. With no success and no assign time the list has three rows.
                        if (myTripsDetailsEntity.getContent().getThroughAssignTime() != 0) {//已取消
                            mData.add(new OperationRecordEntity("已取消", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getCancelTime(), "yyyy年MM月dd日 HH:mm:ss")));
                        } else {//取消预约
                            mData.add(new OperationRecordEntity("取消预约", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getCancelTime(), "yyyy年MM月dd日 HH:mm:ss")));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (intentType == INTENT_TYPE_ONLINE_FAIL) {//上线失败
                    mTvTcOut.setText("不同车型计费不同");
                    mIvHelp.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.GONE);
                    mRlTopCarInfo.setVisibility(View.GONE);
                    mData.clear();
                    mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预订成功", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetSuccessTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("车辆上线失败", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getCancelTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    adapter.notifyDataSetChanged();
                } else if (intentType == INTENT_TYPE_BOOK_FAIL) {//预约失败
                    mTvTcOut.setText("不同车型计费不同");
                    mIvHelp.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.GONE);
                    mRlTopCarInfo.setVisibility(View.GONE);
                    mData.clear();
                    mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约失败", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetFailTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    adapter.notifyDataSetChanged();
                } else if (intentType == INTENT_TYPE_BOOK_SUCCES) {//预约成功
                    mTvTcOut.setText("不同车型计费不同");
                    mIvHelp.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.VISIBLE);
                    // These titles need to be in place before the first tap on ivRight, because
                    // chooseMore hands this list to the dialog only when it first creates it.
                    moreTitles.clear();
                    moreTitles.add("联系客服");
                    moreTitles.add("取消订单");
                    mRlTopCarInfo.setVisibility(View.GONE);
                    mData.clear();
                    mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约成功", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetSuccessTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    adapter.notifyDataSetChanged();
                } else if (intentType == INTENT_TYPE_BOOKING) {//预约中
                    mTvTcOut.setText("不同车型计费不同");
                    mIvHelp.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.VISIBLE);
                    moreTitles.clear();
                    moreTitles.add("联系客服");
                    mRlTopCarInfo.setVisibility(View.GONE);
                    mData.clear();
                    mData.add(new OperationRecordEntity("开始预约", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    mData.add(new OperationRecordEntity("预约用车", TimeUtils.timeFormat(myTripsDetailsEntity.getContent().getThroughBespeakStartTime(), "yyyy年MM月dd日 HH:mm:ss")));
                    adapter.notifyDataSetChanged();
                }
                // Returns to the top after the content changes height.
                scrollView.smoothScrollTo(0, 0);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc, Object obj) {
                // Failure and network-error paths both toast the message and then hand off to
                // MyNetworkErrorUtils. They never call showContent, so the loading state is left
                // to that utility.
                ToastUtil.toastShow(mContext, errorDesc);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(mContext, msg);
                MyNetworkErrorUtils.networkError(mContext);
            }

        });
    }

    /**
     * Installs the custom toolbar with a back arrow and a fixed title. ivRight starts visible
     * here, and initData later hides or keeps it per intentType.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);//去掉标题
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);//toolbar导航样式
        supportActionBar.setDisplayHomeAsUpEnabled(true);//导航起作用
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("行程详情");
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_more);
        ivRight.setOnClickListener(this);
        ivRight.setVisibility(View.VISIBLE);
        // Tints the status bar with the primary colour.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    /**
     * initToolbar runs first so that ivRight exists before anything else refers to it. dialog2 is
     * prepared here so that the menu's first entry can show it at once.
     */
    private void initView() {
        initToolbar();
        initDialog2();
        // 加载布局管理
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mTvCarname = (TextView) findViewById(R.id.tv_carname);
        mTvCarnum = (TextView) findViewById(R.id.tv_carnum);
        mTvCarnumContent = (TextView) findViewById(R.id.tv_carnum_content);
        mTvDrivingDistance = (TextView) findViewById(R.id.tv_drivingDistance);
        mTvDrivingDistanceContent = (TextView) findViewById(R.id.tv_drivingDistance_content);
        mTvCarsit = (TextView) findViewById(R.id.tv_carsit);
        mTvCarsitContent = (TextView) findViewById(R.id.tv_carsit_content);
        mTvGetCarPosition = (TextView) findViewById(R.id.tv_get_car_position);
        mTvReturnCarPosition = (TextView) findViewById(R.id.tv_return_car_position);
        mIvHelp = (ImageView) findViewById(R.id.iv_help);
        mIvHelp.setOnClickListener(this);
        mTvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
        mListOperationRecord = (NoScrollListView) findViewById(R.id.list_operationRecord);
        // Binds each record's time and status name. The last row is highlighted to mark the
        // current state; for example, with three rows, position 2 matches 2 + 1 == 3 and gets
        // bg_button, while earlier rows get grey.
        adapter = new CommonAdapter<OperationRecordEntity>(mContext, mData, R.layout.list_item_my_trips_operation_record) {
            @Override
            public void convert(ViewHolder holder, OperationRecordEntity operationRecordEntity, int position) {
                if (position + 1 == mData.size()) {
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                } else {
                    holder.setTextColorRes(R.id.tv_status, R.color.txt_999999);
                }
                holder.setText(R.id.tv_time, operationRecordEntity.getTime());
                holder.setText(R.id.tv_status, operationRecordEntity.getStatusName());

            }
        };
        mListOperationRecord.setAdapter(adapter);
        mTvTcInclude = (TextView) findViewById(R.id.tv_tc_include_now);
        mTvTcOut = (TextView) findViewById(R.id.tv_tc_out_now);
        mRlTopCarInfo = (RelativeLayout) findViewById(R.id.rl_top_car_info);
    }

    @Override
    public void onClick(View v) {
        // Only the more icon and the help icon register this listener, in initToolbar and
        // initView.
        switch (v.getId()) {
            case R.id.ivRight:
                chooseMore();
                break;
            case R.id.iv_help:
                // Asks for over-package pricing rules for the pickup point and shows them in
                // TcOutRuleDialog with the price list and start-used time. Errors only toast,
                // because the screen's own content is unaffected.
                ZTCHomeApi.throughOutPrice(mContext, takeDotId, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int errorCode, String errorDesc, Object obj) {
                        TcOutRulesEntity tcOutRulesEntity = (TcOutRulesEntity) obj;
                        TcOutRuleDialog dialog = new TcOutRuleDialog(mContext, tcOutRulesEntity.getContent().getThroughOutPriceList(), tcOutRulesEntity.getContent().getStartUsedTime());
                        dialog.showDialog();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorDesc, Object obj) {
                        ToastUtil.toastShow(mContext, errorDesc);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.toastShow(mContext, msg);
                    }
                });

                break;
        }
    }

    /**
     * Created lazily on the first tap and then reused, so its titles come from moreTitles as they
     * are at that first tap.
     */
    private DialogiOS moreDialog;
    private List<String> moreTitles=new ArrayList<>();
    private List<Integer> moreTitlesColre;
    /**
     * Colours, cancel colour, text size and the click listener are set again on every call before
     * show. The first entry is drawn blue, the second red and the cancel button blue.
     */
    private void chooseMore(){
        if (moreDialog==null) {
            moreDialog = new DialogiOS(mContext)
                    .setTitles(moreTitles);
        }
        moreTitlesColre=Arrays.asList(getResources().getColor(R.color.txt_ios_dialog_blue),getResources().getColor(R.color.txt_ios_dialog_red));

        moreDialog.setColors(moreTitlesColre);
        moreDialog.setCancelColors(getResources().getColor(R.color.txt_ios_dialog_blue));
        moreDialog.setTextSize(20).setOnItemClickListener(new DialogiOS.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                // Position 0 opens the customer-service call dialog. Position 1 starts the
                // cancel-order screen for a result, keyed by REQUEST_CODE_FINISH.
                switch (position){
                    case 0:
                        dialog2.showDialog();
                        break;
                    case 1:
                        Intent intent = new Intent(mContext, ZTCCancelOrderActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivityForResult(intent, REQUEST_CODE_FINISH);
                        break;
                }
            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: only a confirmed cancel from the screen started in chooseMore
        // should refresh the home fragments, return RESULT_OK to this screen's caller and close
        // it.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_FINISH) {
            HomeActivity.refreshAllFragment();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Confirm-style dialog showing the service phone number read from shared preferences. The
     * number is read again at dial time, using the same key and default.
     */
    private void initDialog2(){
        dialog2 = new GeneralDialog(mContext);
        dialog2.setContent("客服电话  " + SharedPreferencesUtil.getString("serviceTel", ""));
        dialog2.setTitleVisible(View.GONE);
        dialog2.setSureText("呼叫");
        dialog2.setCancelText("取消");
        dialog2.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, and the
                // dialog is dismissed afterwards.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedPreferencesUtil.getString("serviceTel", "")));
                startActivity(intent);
                dialog2.dismiss();
            }
        });
        dialog2.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog. Because it is created once in initView, it can
                // be shown again.
                dialog2.dismiss();
            }
        });

    }
}
