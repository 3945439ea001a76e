/*
 * Shows a live billing breakdown for one order: total distance and time, amounts inside and
 * outside the package, insurance and the current total. onCreate reads orderId and binds the
 * views. initData then fetches the price once, and startCountingUseTime starts a CountDownUtil
 * whose onRun sends the same request again. Both paths write the same fields from
 * ZTCRealTimePriceEntity, and only the out-of-package fee is computed on the device. onDestroy
 * removes the timer's callback and drops the reference.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.ZTCRealTimePriceEntity;

import pl.droidsonroids.gif.GifImageView;

/**
 * description: 计费信息
 */
public class ZTCChargingInformationActivity extends BaseActivity {

    /**
     * 本次总里程
     */
    private TextView mAllKilometre;
    /**
     * 本次总时长
     */
    private TextView mAllTime;
    /**
     * 本次保险费用
     */
    private TextView mInsurance;
    /**
     * 本次总费用
     */
    private TextView mTotal;
    private Context mContext;
    private double milesPrice;
    private double minutePrice;
    private String orderId;
    private GifImageView gifImageView;
    /**
     * Timer that drives the repeated price requests; it is null when none exists.
     */
    private CountDownUtil countDownV;

    private TextView mTvTcIncludeKilometre;
    private TextView mTvTcIncludeTime;
    private TextView mTvTcIncludeFee;
    private TextView mTvTcOutKilometre;
    private TextView mTvTcOutTime;
    private TextView mTvTcOutFee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_information_ztc);

        mContext = this;
        orderId = getIntent().getStringExtra("orderId");
        initView();
        initData();
        startCountingUseTime();
    }

    /**
     * The timer's callback is removed here and the reference dropped, so no further price requests
     * are started from it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownV) {
            countDownV.removeCallBack();
            countDownV = null;
        }
    }

    /**
     * 计费--》5S获取时间
     */
    private void startCountingUseTime() {
        // Any existing timer is removed first, so the activity only ever holds one.
        if (null != countDownV) {
            countDownV.removeCallBack();
            countDownV = null;
        }
        countDownV = new CountDownUtil();
        // Ticks every 5 seconds. The duration passed below is Long.MAX_VALUE and onFinish is
        // empty, so onDestroy is what ends the polling.
        countDownV.setTimesSecond(5);
        countDownV.startCountingUseTime(null, Long.MAX_VALUE, new CountDownUtil.OnCountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRun(long time) {
                // Each tick sends a new request. A failed poll is ignored, which leaves the
                // previous values on screen and shows no toast.
                ZTCHomeApi.realTimePrice(mContext, orderId, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        ZTCRealTimePriceEntity entity = (ZTCRealTimePriceEntity) data;
                        mAllKilometre.setText(StringUtils.save2Money(entity.getContent().getMiles()));
                        mAllTime.setText(StringUtils.save2Money(entity.getContent().getMinutes()));
                        mTvTcIncludeKilometre.setText(StringUtils.save2Money(entity.getContent().getInMile()));
                        mTvTcIncludeTime.setText(StringUtils.save2Money(entity.getContent().getInMinute()));
                        mTvTcIncludeFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getAmountInPackage()));
                        mTvTcOutKilometre.setText(StringUtils.save2Money(entity.getContent().getOutMile()));
                        mTvTcOutTime.setText(StringUtils.save2Money(entity.getContent().getOutMinute()));
                        // The fee outside the package is computed here as outMile × outMilePrice +
                        // outMinute × outMinutePrice. For example, 3.5 × 1.2 + 10 × 0.5 = 9.2,
                        // which is then formatted by save2Money.
                        mTvTcOutFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getOutMile() * entity.getContent().getOutMilePrice() + entity.getContent().getOutMinute() * entity.getContent().getOutMinutePrice()));

                        // Insurance shows the deductible field. The total is taken directly from
                        // nowPrice, not summed from the values above.
                        mInsurance.setText("¥ " + StringUtils.save2Money(entity.getContent().getDeductible()));
                        mTotal.setText("¥ " + StringUtils.save2Money(entity.getContent().getNowPrice()));
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                    }

                    @Override
                    public void onNetworkError(String error) {
                    }
                });

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 初始化计费信息
     */
    private void initData() {
        // The first fetch, which shows data before the first timer tick; unlike the polling path,
        // its errors show a toast.
        ZTCHomeApi.realTimePrice(mContext, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                ZTCRealTimePriceEntity entity = (ZTCRealTimePriceEntity) data;
                mAllKilometre.setText(StringUtils.save2Money(entity.getContent().getMiles()));
                mAllTime.setText(StringUtils.save2Money(entity.getContent().getMinutes()));
                mTvTcIncludeKilometre.setText(StringUtils.save2Money(entity.getContent().getInMile()));
                mTvTcIncludeTime.setText(StringUtils.save2Money(entity.getContent().getInMinute()));
                mTvTcIncludeFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getAmountInPackage()));
                mTvTcOutKilometre.setText(StringUtils.save2Money(entity.getContent().getOutMile()));
                mTvTcOutTime.setText(StringUtils.save2Money(entity.getContent().getOutMinute()));
                // Uses the same out-of-package formula as the polling callback, so the two must be
                // changed together.
                mTvTcOutFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getOutMile() * entity.getContent().getOutMilePrice() + entity.getContent().getOutMinute() * entity.getContent().getOutMinutePrice()));

                mInsurance.setText("¥ " + StringUtils.save2Money(entity.getContent().getDeductible()));
                mTotal.setText("¥ " + StringUtils.save2Money(entity.getContent().getNowPrice()));
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);


            }

            @Override
            public void onNetworkError(String error) {
                ToastUtil.toastShow(mContext, error);

            }
        });
    }


    private void initView() {
        initToolbar();
        mAllKilometre = (TextView) findViewById(R.id.allKilometre);
        mAllTime = (TextView) findViewById(R.id.allTime);
        mInsurance = (TextView) findViewById(R.id.insurance);
        mTotal = (TextView) findViewById(R.id.total);
        gifImageView = (GifImageView) findViewById(R.id.gifImageView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);// 取得窗口属性
        // The cast requires the GIF view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifImageView
                .getLayoutParams();
        // Keeps a 1080:570 aspect ratio from the screen width: a 1080 px wide screen gives 570 px,
        // and a 720 px screen gives 720 × 570 / 1080 = 380 px.
        params.height = outMetrics.widthPixels * 570 / 1080;
        gifImageView.setLayoutParams(params);

        mTvTcIncludeKilometre = (TextView) findViewById(R.id.tv_tc_include_kilometre);
        mTvTcIncludeTime = (TextView) findViewById(R.id.tv_tc_include_time);
        mTvTcIncludeFee = (TextView) findViewById(R.id.tv_tc_include_fee);
        mTvTcOutKilometre = (TextView) findViewById(R.id.tv_tc_out_kilometre);
        mTvTcOutTime = (TextView) findViewById(R.id.tv_tc_out_time);
        mTvTcOutFee = (TextView) findViewById(R.id.tv_tc_out_fee);
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //将Toolbar显示到界面
        setSupportActionBar(toolbar);
        //禁止显示标题
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.tvTitle)).setText("计费信息");

        // Tints the status bar with the primary colour to match the toolbar.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }
}
