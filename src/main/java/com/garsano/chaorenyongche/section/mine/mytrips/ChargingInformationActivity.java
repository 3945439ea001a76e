/*
 * Shows the running fare of one trip order, identified by the "orderId" intent extra, and keeps it
 * current. onCreate binds the layout views, sizes the banner image and the toolbar, and makes one
 * realTimePrice request through initData. It then starts a repeating CountDownUtil whose every
 * onRun tick sends the same request again. Both response handlers switch the screen between two
 * layouts: day-rent or night-rent rows with overage charges for service types "1" and "2", or
 * per-kilometre and per-minute rows for anything else. The timer is held in countDownV and
 * released in onDestroy, and only the first load reports failures with a toast.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.RealTimePriceEntity;

import java.math.BigDecimal;

import pl.droidsonroids.gif.GifImageView;

public class ChargingInformationActivity extends BaseActivity {

    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gifImageView)
    GifImageView mGifImageView;
    @BindView(R.id.allKilometre)
    TextView mAllKilometre;
    @BindView(R.id.allTime)
    TextView mAllTime;
    /**
     * 上面横着的金额
     */
    @BindView(R.id.tv_rent_type_title)
    TextView tv_rent_type_title;
    @BindView(R.id.tv_rent_type_content)
    TextView tv_rent_type_content;
    @BindView(R.id.rl_rent_type)
    RelativeLayout rl_rent_type;
    @BindView(R.id.tv_out_mile_title)
    TextView tv_out_mile_title;
    @BindView(R.id.tv_out_mile_content)
    TextView tv_out_mile_content;
    @BindView(R.id.rl_miles_out)
    RelativeLayout rl_miles_out;
    @BindView(R.id.tv_out_time_title)
    TextView tv_out_time_title;
    @BindView(R.id.tv_out_time_content)
    TextView tv_out_time_content;
    @BindView(R.id.rl_time_out)
    RelativeLayout rl_time_out;
    //下面站着的
    @BindView(R.id.tv_kilometreFee_univalent)
    TextView mTvKilometreFeeUnivalent;
    @BindView(R.id.kilometreFee)
    TextView mKilometreFee;
    @BindView(R.id.rl_miles)
    RelativeLayout rl_miles;
    @BindView(R.id.tv_timeFee_univalent)
    TextView mTvTimeFeeUnivalent;
    @BindView(R.id.timeFee)
    TextView mTimeFee;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;


    @BindView(R.id.returnCarFee)
    TextView mReturnCarFee;
    @BindView(R.id.rl_remote_pic)
    RelativeLayout mRlRemotePic;
    @BindView(R.id.insurance)
    TextView mInsurance;
    @BindView(R.id.total)
    TextView mTotal;

    /**
     * Returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it to release the bound
     * view references.
     */
    private Unbinder mBind;
    private Context mContext;
    /**
     * Order key passed to every realTimePrice request, both the first one and each polling one;
     * null if the extra is absent.
     */
    private String orderId;
    /**
     * Read from the intent extras in onCreate, defaulting to 0.00 when an extra is absent.
     */
    private double milesPrice;
    private double minutePrice;
    /**
     * Polling timer; non-null from startCountingUseTime until onDestroy clears it.
     */
    private CountDownUtil countDownV;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_information);
        // Binding has to come before initView and the requests, because they read bound fields
        // such as mGifImageView and the row layouts.
        mBind = ButterKnife.bind(this);
        mContext=this;
        // orderId has to be set before initData and startCountingUseTime, which both pass it to
        // MineApi.realTimePrice.
        orderId=getIntent().getStringExtra("orderId");
        milesPrice=getIntent().getDoubleExtra("milesPrice",0.00);
        minutePrice=getIntent().getDoubleExtra("minutePrice",0.00);
        initView();
        initData();
        startCountingUseTime();


    }

    @Override
    protected void onDestroy() {
        mBind.unbind();
        super.onDestroy();
        // Tears down the polling timer created in startCountingUseTime; the null check covers the
        // case where it was never started.
        if (countDownV != null) {
            countDownV.removeCallBack();
            countDownV = null;
        }
    }

    private void startCountingUseTime() {
        // Any earlier timer has removeCallBack called and is dropped before a new one is built, so
        // countDownV only ever refers to the latest timer.
        if (countDownV != null) {
            countDownV.removeCallBack();
            countDownV = null;
        }
        countDownV = new CountDownUtil();
        countDownV.setTimesSecond(5);
        // The first argument is null and the length is Long.MAX_VALUE; onStart and onFinish do
        // nothing, so all of the work happens in onRun.
        countDownV.startCountingUseTime(null, Long.MAX_VALUE, new CountDownUtil.OnCountDownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRun(long tillFinished) {
                // Each tick issues a fresh request with the same orderId; failures and network
                // errors here are ignored, leaving the last shown values on screen until a later
                // tick succeeds.
                MineApi.realTimePrice(mContext, orderId, new BaseApi.RequestCallBack<RealTimePriceEntity>() {
                    @Override
                    public void onSuccess(int statusCode, String tip, RealTimePriceEntity result) {
                        // "1".equals(...) puts the literal first, so a null service type does not
                        // throw and falls through to the per-kilometre and per-minute branch.
                        if("1".equals(result.getContent().getServiceType())||"2".equals(result.getContent().getServiceType())){
                            rl_rent_type.setVisibility(View.VISIBLE);
                            rl_time_out.setVisibility(View.VISIBLE);
                            rl_miles_out.setVisibility(View.VISIBLE);
                            rl_miles.setVisibility(View.GONE);
                            rl_time.setVisibility(View.GONE);
                            // Type "1" fills the rent row with the day-rent label, its daily
                            // package money and the daily prices; type "2" uses the night-rent
                            // label and the night-rent fields instead.
                            if("1".equals(result.getContent().getServiceType())){
                                tv_rent_type_title.setText("日租");
                                tv_rent_type_content.setText("¥ "+result.getContent().getDailySealMoney());
                                tv_out_mile_title.setText("超出里程费 ("+result.getContent().getMileage()+"公里x¥ "+result.getContent().getDailyMileagePrice()+"/公里)");
                                tv_out_time_title.setText("超出用时费 ("+result.getContent().getDiffTime()+"分钟x¥ "+result.getContent().getDailyTimePrice()+"/分钟)");
                            }else{
                                tv_rent_type_title.setText("夜租");
                                tv_rent_type_content.setText("¥ "+result.getContent().getNightrentSealMoney());
                                tv_out_mile_title.setText("超出里程费 ("+result.getContent().getMileage()+"公里x¥ "+result.getContent().getNightrentMileagePrice()+"/公里)");
                                tv_out_time_title.setText("超出用时费 ("+result.getContent().getDiffTime()+"分钟x¥ "+result.getContent().getNightrentTimePrice()+"/分钟)");
                            }
                            tv_out_mile_content.setText("¥ "+result.getContent().getSumKmPrice());
                            tv_out_time_content.setText("¥ "+result.getContent().getSumTimePrice());
                            // The three amounts go through their string form into BigDecimal so
                            // that adding them is decimal-exact: 0.1 + 0.2 as doubles gives
                            // 0.30000000000000004, while BigDecimal("0.1").add(BigDecimal("0.2"))
                            // gives 0.3. A string that is not a plain number, such as "null" or
                            // "NaN", makes the BigDecimal constructor throw NumberFormatException.
                            String a1= result.getContent().getSumPrice()+"";
                            String b= result.getContent().getDeductible()+"";
                            String c= result.getContent().getRemotePrice()+"";
                            String a=new BigDecimal(a1).add(new BigDecimal(b)).add(new BigDecimal(c)).toString();
                            // For rent types the total is the package sum plus insurance plus the
                            // remote return fee, for example 120.5 + 10 + 15 = 145.5. The result
                            // is converted back to double for save2Money.
                            mTotal.setText("¥ "+ StringUtils.save2Money(Double.parseDouble(a)));
                        }else{
                            rl_rent_type.setVisibility(View.GONE);
                            rl_time_out.setVisibility(View.GONE);
                            rl_miles_out.setVisibility(View.GONE);
                            rl_miles.setVisibility(View.VISIBLE);
                            rl_time.setVisibility(View.VISIBLE);

                            mTvKilometreFeeUnivalent.setText("里程费（"+ StringUtils.save2Money(result.getContent().getMiles())+"公里 x ¥ "+ StringUtils.save2Money(result.getContent().getMilesPrice())+"/公里）");
                            mKilometreFee.setText("¥ "+StringUtils.save2Money(result.getContent().getAllMilesPrice()));
                            mTvTimeFeeUnivalent.setText("用时费（"+StringUtils.save2Money(result.getContent().getMinutes())+"分钟 x ¥ "+ StringUtils.save2Money(result.getContent().getMinutePrice())+"/分钟）");
                            mTimeFee.setText("¥ "+StringUtils.save2Money(result.getContent().getAllMinutePrice()));
                            // For other service types the total is taken directly from nowPrice,
                            // without adding insurance or the remote fee on the client.
                            mTotal.setText("¥ "+StringUtils.save2Money(result.getContent().getNowPrice()));
                        }
                        // These two summary values are filled for every service type, after either
                        // branch.
                        mAllKilometre.setText(StringUtils.save2Money(result.getContent().getMiles()));
                        mAllTime.setText(StringUtils.save2Money(result.getContent().getMinutes()));
                        // The remote return row is shown only when the remote price is non-zero
                        // and hidden otherwise.
                        if(result.getContent().getRemotePrice()!=0){
                            mReturnCarFee.setText("¥ "+StringUtils.save2Money(result.getContent().getRemotePrice()));
                            mRlRemotePic.setVisibility(View.VISIBLE);
                        }else{
                            mRlRemotePic.setVisibility(View.GONE);
                        }

                        mInsurance.setText("¥ "+StringUtils.save2Money(result.getContent().getDeductible()));

                    }

                    @Override
                    public void onFailure(int statusCode, String tip, RealTimePriceEntity result) {
                    }

                    @Override
                    public void onNetworkError(String tip) {

                    }
                });
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initData() {
        // This is the first load; unlike the polling callback, failures here are shown to the user
        // as a toast with the server's tip text.
        MineApi.realTimePrice(mContext, orderId, new BaseApi.RequestCallBack<RealTimePriceEntity>() {
            @Override
            public void onSuccess(int statusCode, String tip, RealTimePriceEntity result) {
                if("1".equals(result.getContent().getServiceType())||"2".equals(result.getContent().getServiceType())){
                    rl_rent_type.setVisibility(View.VISIBLE);
                    rl_time_out.setVisibility(View.VISIBLE);
                    rl_miles_out.setVisibility(View.VISIBLE);
                    rl_miles.setVisibility(View.GONE);
                    rl_time.setVisibility(View.GONE);
                    if("1".equals(result.getContent().getServiceType())){
                        tv_rent_type_title.setText("日租");
                        tv_rent_type_content.setText("¥ "+result.getContent().getDailySealMoney());
                        tv_out_mile_title.setText("超出里程费 ("+result.getContent().getMileage()+"公里x¥ "+result.getContent().getDailyMileagePrice()+"/公里)");
                        tv_out_time_title.setText("超出用时费 ("+result.getContent().getDiffTime()+"分钟x¥ "+result.getContent().getDailyTimePrice()+"/分钟)");
                    }else{
                        tv_rent_type_title.setText("夜租");
                        tv_rent_type_content.setText("¥ "+result.getContent().getNightrentSealMoney());
                        tv_out_mile_title.setText("超出里程费 ("+result.getContent().getMileage()+"公里x¥ "+result.getContent().getNightrentMileagePrice()+"/公里)");
                        tv_out_time_title.setText("超出用时费 ("+result.getContent().getDiffTime()+"分钟x¥ "+result.getContent().getNightrentTimePrice()+"/分钟)");
                    }
                    tv_out_mile_content.setText("¥ "+result.getContent().getSumKmPrice());
                    tv_out_time_content.setText("¥ "+result.getContent().getSumTimePrice());
                    String a1= result.getContent().getSumPrice()+"";
                    String b= result.getContent().getDeductible()+"";
                    String c= result.getContent().getRemotePrice()+"";
                    String a=new BigDecimal(a1).add(new BigDecimal(b)).add(new BigDecimal(c)).toString();
                    mTotal.setText("¥ "+ StringUtils.save2Money(Double.parseDouble(a)));
                }else{
                    rl_rent_type.setVisibility(View.GONE);
                    rl_time_out.setVisibility(View.GONE);
                    rl_miles_out.setVisibility(View.GONE);
                    rl_miles.setVisibility(View.VISIBLE);
                    rl_time.setVisibility(View.VISIBLE);

                    mTvKilometreFeeUnivalent.setText("里程费（"+ StringUtils.save2Money(result.getContent().getMiles())+"公里 x ¥ "+ StringUtils.save2Money(result.getContent().getMilesPrice())+"/公里）");
                    mKilometreFee.setText("¥ "+StringUtils.save2Money(result.getContent().getAllMilesPrice()));
                    mTvTimeFeeUnivalent.setText("用时费（"+StringUtils.save2Money(result.getContent().getMinutes())+"分钟 x ¥ "+ StringUtils.save2Money(result.getContent().getMinutePrice())+"/分钟）");
                    mTimeFee.setText("¥ "+StringUtils.save2Money(result.getContent().getAllMinutePrice()));
                    mTotal.setText("¥ "+StringUtils.save2Money(result.getContent().getNowPrice()));
                }
                mAllKilometre.setText(StringUtils.save2Money(result.getContent().getMiles()));
                mAllTime.setText(StringUtils.save2Money(result.getContent().getMinutes()));
                // When the remote price is non-zero, only the fee text is set here, and the row
                // keeps the visibility it already has.
                if(result.getContent().getRemotePrice()!=0){
                    mReturnCarFee.setText("¥ "+StringUtils.save2Money(result.getContent().getRemotePrice()));
                }else{
                    mRlRemotePic.setVisibility(View.GONE);
                }

                mInsurance.setText("¥ "+StringUtils.save2Money(result.getContent().getDeductible()));

            }

            @Override
            public void onFailure(int statusCode, String tip, RealTimePriceEntity result) {
                ToastUtil.toastShow(mContext,tip);
            }

            @Override
            public void onNetworkError(String tip) {
                ToastUtil.toastShow(mContext,tip);
            }
        });
    }

    private void initView() {
        initToolbar();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast assumes the GIF view's parent is a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGifImageView.getLayoutParams();
        // Sets the height to 570/1080 of the screen width, keeping a 1080:570 aspect. Multiplying
        // before dividing keeps integer precision: a width of 720 gives 720*570/1080 = 380 px.
        params.height = metrics.widthPixels * 570 / 1080;
        mGifImageView.setLayoutParams(params);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Hides the action bar's own title, so the tvTitle text set below is the only title shown.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This local lookup shadows the bound field mTvTitle; both refer to the same view id.
        TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTitle.setText("计费信息");
        // Tints the status bar with colorPrimary through SystemBarTintManager.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        int themeColorId = R.color.colorPrimary;
        tintManager.setStatusBarTintResource(themeColorId);//通知栏所需颜色
    }


}
