/*
 * Shows the running bill for a trip in progress and lets the user confirm returning the car.
 * onCreate reads orderId, isSuperStope and superstopPrice from the intent, records when the screen
 * opened, and asks the server for the real-time price. The reply fills either the day/night-rent
 * rows or the mileage/time rows. The confirm button then leads to one of three places: back to
 * ReturnCarFeedbackActivity if ten minutes have passed, to a super-stop fee dialog, or to a plain
 * confirm dialog. Both dialogs call returnCar, whose result codes decide whether the user moves on
 * to the unpaid-order screen, retries with the super-stop fee, or picks another return point.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.ActivityManager;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.RealTimePriceEntity;

import java.math.BigDecimal;

public class ChargeAccountingActivity extends BaseActivity {
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.tv_kilometreFee_univalent)
    TextView mTvKilometreFeeUnivalent;
    @BindView(R.id.kilometreFee)
    TextView mKilometreFee;
    @BindView(R.id.tv_timeFee_univalent)
    TextView mTvTimeFeeUnivalent;
    @BindView(R.id.timeFee)
    TextView mTimeFee;
    @BindView(R.id.returnCarFee)
    TextView mReturnCarFee;
    @BindView(R.id.allKilometre)
    TextView mAllKilometre;
    @BindView(R.id.allTime)
    TextView mAllTime;
    @BindView(R.id.insurance)
    TextView mInsurance;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_waring)
    TextView mTvWaring;
    @BindView(R.id.tv_sure_info)
    TextView mTvSureInfo;
    private Unbinder mUnbinder;
    /**
     * Comes from the launching intent. It is sent with both server requests and forwarded to every
     * screen opened from here.
     */
    private String orderId;

    /**
     * Must arrive non-null, because the confirm handler calls equals on it. It is set to "1"
     * before any retry with the super-stop fee.
     */
    private String isSuperStope;   //是否为超停
    /**
     * Used only as text: it is concatenated into the fee dialogs and forwarded to the feedback
     * screen, never parsed.
     */
    private String superstopPrice;   //超停费用


    /**
     * Built once in initDialog and reused by every confirm click that is not a super-stop case.
     */
    private GeneralDialog dialog;

    @BindView(R.id.rl_remote_pic)
    RelativeLayout mRlRemotePic;
    @BindView(R.id.rl_rent_type)
    RelativeLayout rl_rent_type;
    @BindView(R.id.tv_rent_type_title)
    TextView tv_rent_type_title;
    @BindView(R.id.tv_rent_type_content)
    TextView tv_rent_type_content;
    @BindView(R.id.rl_time_out)
    RelativeLayout rl_time_out;
    @BindView(R.id.tv_out_time_title)
    TextView tv_out_time_title;
    @BindView(R.id.tv_out_time_content)
    TextView tv_out_time_content;
    @BindView(R.id.rl_miles_out)
    RelativeLayout rl_miles_out;
    @BindView(R.id.tv_out_mile_title)
    TextView tv_out_mile_title;
    @BindView(R.id.tv_out_mile_content)
    TextView tv_out_mile_content;

    @BindView(R.id.rl_miles)
    RelativeLayout rl_miles;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    /**
     * Wall-clock milliseconds when initData ran. It marks the start of the ten-minute window
     * checked on confirm.
     */
    private long intTime;
    /**
     * Once set to true it is never reset, so every later confirm click goes back to the feedback
     * screen.
     */
    private boolean cutDownTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account);
        // Binding must come before initData, because initData writes to the bound views.
        mUnbinder = ButterKnife.bind(this);
        initData();
        initDialog();
    }

    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Hides the default action bar title so only the custom mTvTitle text shows.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("计费结算");
        mIvLeft.setVisibility(View.VISIBLE);
        orderId = getIntent().getStringExtra("orderId");
        isSuperStope = getIntent().getStringExtra("isSuperStope");
        superstopPrice = getIntent().getStringExtra("superstopPrice");
        // Taken before the price request starts, so the ten-minute window counts from screen open,
        // not from when the price arrives.
        intTime = System.currentTimeMillis();
        realTimePrice();
    }

    /**
     * Fetches the current charges for orderId asynchronously. On success it picks a layout from
     * the service type and fills the shared rows (distance, minutes, delivery fee, insurance) in
     * every case.
     */
    public void realTimePrice() {
        MineApi.realTimePrice(ChargeAccountingActivity.this, orderId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                RealTimePriceEntity realTimePriceEntity = (RealTimePriceEntity) obj;
                // A service type of "1" or "2" selects the rent layout. Any other value, including
                // null, falls through to the mileage/time layout.
                if ("1".equals(realTimePriceEntity.getContent().getServiceType())||"2".equals(realTimePriceEntity.getContent().getServiceType())) {
                    //日租/夜租
                    rl_rent_type.setVisibility(View.VISIBLE);
                    rl_time_out.setVisibility(View.VISIBLE);
                    rl_miles_out.setVisibility(View.VISIBLE);
                    rl_miles.setVisibility(View.GONE);
                    rl_time.setVisibility(View.GONE);

                    if ("1".equals(realTimePriceEntity.getContent().getServiceType())) {
                        //日租
                        tv_rent_type_title.setText("日租");
                        tv_rent_type_content.setText("¥ " + realTimePriceEntity.getContent().getDailySealMoney());
                        // The excess mileage and minutes shown here are multiplied by the day-rate
                        // prices. The night branch below uses the night-rate prices for the same
                        // fields.
                        tv_out_mile_title.setText("超出里程费 " + "(" + realTimePriceEntity.getContent().getMileage() + "公里x¥ " + realTimePriceEntity.getContent().getDailyMileagePrice() + "/公里" + ")");
                        tv_out_time_title.setText("超出用时费 " + "(" + realTimePriceEntity.getContent().getDiffTime() + "分钟x¥ " + realTimePriceEntity.getContent().getDailyTimePrice() + "/分钟" + ")");
                    } else {
                        //夜租
                        tv_rent_type_title.setText("夜租");
                        tv_rent_type_content.setText("¥ " + realTimePriceEntity.getContent().getNightrentSealMoney());
                        tv_out_mile_title.setText("超出里程费 " + "(" + realTimePriceEntity.getContent().getMileage() + "公里x¥ " + realTimePriceEntity.getContent().getNightrentMileagePrice() + "/公里" + ")");
                        tv_out_time_title.setText("超出用时费 " + "(" + realTimePriceEntity.getContent().getDiffTime() + "分钟x¥ " + realTimePriceEntity.getContent().getNightrentTimePrice() + "/分钟" + ")");
                    }

                    tv_out_mile_content.setText("¥ " + realTimePriceEntity.getContent().getSumKmPrice());
                    tv_out_time_content.setText("¥ " + realTimePriceEntity.getContent().getSumTimePrice());



                    // The sum is built with BigDecimal from decimal strings, so 0.1 + 0.2 gives
                    // 0.3 rather than the double result 0.30000000000000004. It is converted back
                    // to double only for formatting.
                    BigDecimal sumPriceDiffBD = new BigDecimal(realTimePriceEntity.getContent().getSumPrice() + "");
                    BigDecimal deductibleBD = new BigDecimal(realTimePriceEntity.getContent().getDeductible() + "");
                    BigDecimal sendPriceBD = new BigDecimal(realTimePriceEntity.getContent().getRemotePrice() + "");

                    // For rent orders the total is sumPrice plus deductible plus remotePrice. For
                    // example, 120.5 + 20 + 15 gives 155.5.
                    String strSum = sumPriceDiffBD.add(deductibleBD).add(sendPriceBD).toString();
                    mTotal.setText("¥ " + StringUtils.save2Money(Double.parseDouble(strSum)));

                } else {
                    //里程/时间
                    rl_rent_type.setVisibility(View.GONE);
                    rl_time_out.setVisibility(View.GONE);
                    rl_miles_out.setVisibility(View.GONE);
                    rl_miles.setVisibility(View.VISIBLE);
                    rl_time.setVisibility(View.VISIBLE);

                    mTvKilometreFeeUnivalent.setText("里程费" + "（" + StringUtils.save2Money(realTimePriceEntity.getContent().getMiles()) + "公里 x ¥ " + StringUtils.save2Money(realTimePriceEntity.getContent().getMilesPrice()) + "/公里）");
                    mKilometreFee.setText("¥ " + StringUtils.save2Money(realTimePriceEntity.getContent().getAllMilesPrice()));
                    mTvTimeFeeUnivalent.setText("用时费" + "（" + StringUtils.save2Money(realTimePriceEntity.getContent().getMinutes()) + "分钟 x ¥ " + StringUtils.save2Money(realTimePriceEntity.getContent().getMinutePrice()) + "/分钟）");
                    mTimeFee.setText("¥ " + StringUtils.save2Money(realTimePriceEntity.getContent().getAllMinutePrice()));
                    // For mileage/time orders the server's nowPrice is shown directly as the
                    // total, without adding insurance or delivery here.
                    mTotal.setText("¥ " + StringUtils.save2Money(realTimePriceEntity.getContent().getNowPrice()));
                }
                //正在计费车辆行驶的总里程
                mAllKilometre.setText(StringUtils.save2Money(realTimePriceEntity.getContent().getMiles()));

                //用车总时间
                mAllTime.setText(StringUtils.save2Money(realTimePriceEntity.getContent().getMinutes()));

                //送车费用 不为0 存在
                if (realTimePriceEntity.getContent().getRemotePrice() != 0) {
                    mReturnCarFee.setText("¥ " + StringUtils.save2Money(realTimePriceEntity.getContent().getRemotePrice()));
                } else {
                    mRlRemotePic.setVisibility(View.GONE);
                }

                mInsurance.setText("¥ " + StringUtils.save2Money(realTimePriceEntity.getContent().getDeductible()));

            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                // Failures only show a toast, so the rows keep whatever the layout set up
                // initially.
                ToastUtil.toastShow(ChargeAccountingActivity.this, msg);

            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(ChargeAccountingActivity.this, msg);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mUnbinder.unbind();
    }

    @OnClick({R.id.ivLeft, R.id.tv_sure_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                this.finish();
                break;
            case R.id.tv_sure_info:

                //10分钟后延迟
                if ((System.currentTimeMillis() - intTime) >= 10 * 60 * 1000) {
                    Log.e("timer", "timer=" + (System.currentTimeMillis() - intTime));
                    cutDownTime = true;
                }

                // Past the window, the user must resubmit return feedback. The three extras are
                // passed back unchanged and this screen finishes.
                if (cutDownTime) {
                    //弹框
                    setDialogOneButton("为保证提交的反馈情况真实有效,请重新提交", "好的", R.drawable.ic_photo3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChargeAccountingActivity.this, ReturnCarFeedbackActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("superstopPrice", superstopPrice);
                            intent.putExtra("isSuperStope", isSuperStope);

                            startActivity(intent);
                            dismissMyDialog();
                            finish();
                        }
                    });

                } else {
                    // isSuperStope "1" from the intent means the return point needs the super-stop
                    // fee. Confirming calls returnCar directly, without the general dialog.
                    if (isSuperStope.equals("1")) {
                        //点击确定再次调用还车接口  isSuperStope 变为1
                        setDialogTwoButton("本网点已无可用车位，但支持超停还车，需要额外支付超停服务费" + superstopPrice + "元", R.drawable.ic_photo3,
                                "确定", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isSuperStope = "1";
                                        returnCar();

                                    }
                                });

                    } else {
                        //弹框
                        mTvSureInfo.setEnabled(false);
                        dialog.showDialog();
                    }
                }


                break;
        }
    }

    private void initDialog() {
        dialog = new GeneralDialog(this);
        dialog.setCancel(false);
        // The sure and cancel listeners below are registered once here and reused every time the
        // dialog is shown.
        dialog.setContent("还车后订单将停止计费\n请确认您已到达还车网点并还车吗？");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes. mTvSureInfo stays disabled until
                // the request's callback runs.
                returnCar();
                //弹框
                dialog.dismiss();
            }
        });
        dialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框
                mTvSureInfo.setEnabled(true);
                dialog.dismiss();
            }
        });

    }


    /**
     * Posts orderId and the current isSuperStope to the return endpoint. Because it reads the
     * field, a retry after setting isSuperStope to "1" sends the super-stop flag.
     */
    private void returnCar() {
        RequestParams map = new RequestParams();
        map.put("orderId", orderId);
        map.put("isSuperStope", isSuperStope);

        MineApi.returnCar(this, map, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                // Removes the running-trip screen from the tracked stack, if present, so it is not
                // left behind the unpaid-order screen.
                if (ActivityManager.getInstance().selectActivity(MyTripsRunningActivity.class)) {
                    ActivityManager.getInstance().popClass(MyTripsRunningActivity.class);
                }
                mTvSureInfo.setEnabled(true);
                ProgressDialog.getInstance().dismissDialog();
                Intent intent = new Intent(ChargeAccountingActivity.this, MyTripsUnpayActivity.class);
                intent.putExtra("orderId", orderId);
                HomeActivity.refreshAllFragment();
                startActivity(intent);
                // Clears the saved feedback flag once the return succeeds.
                SharedPreferencesUtil.saveBoolean("isVehiclefeedback", false);

                finish();
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                mTvSureInfo.setEnabled(true);
                // Codes 4 and 9 both end on the unpaid-order screen with RESULT_OK. Only code 4
                // also toasts the server message.
                if (code == 4) {
                    ToastUtil.toastShow(ChargeAccountingActivity.this, msg);
                    setResult(RESULT_OK);
                    Intent intent = new Intent(ChargeAccountingActivity.this, MyTripsUnpayActivity.class);
                    HomeActivity.refreshAllFragment();
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    finish();
                } else if (code == 9) {
                    setResult(RESULT_OK);
                    Intent intent = new Intent(ChargeAccountingActivity.this, MyTripsUnpayActivity.class);
                    HomeActivity.refreshAllFragment();
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    finish();
                } else if (code == 8) {
                    // Code 8 sends the user to the running-trip screen to choose another return
                    // point. Unlike the other branches, this one does not finish this activity.
                    setDialogOneButton("已超过还车位保留时间且该车位已被其他用户锁定，请变更还车网点", "好的", R.drawable.ic_photo3, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChargeAccountingActivity.this, MyTripsRunningActivity.class);
                            intent.putExtra("orderId", orderId);

                            startActivity(intent);
                            dismissMyDialog();
                        }
                    });

                } else if (code == 10) {//本网点已无可用车位，但支持超停还车，需要额外支付超停服务费
                    // Code 10 offers the super-stop option. Confirming sets isSuperStope to "1"
                    // and calls returnCar again, so each further code 10 shows this dialog again.
                    setDialogTwoButton("本网点已无可用车位，但支持超停还车，需要额外支付超停服务费" + superstopPrice + "元", R.drawable.ic_photo3,
                            "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isSuperStope = "1";
                                    returnCar();
                                }
                            });
                } else {
                    // Any other failure code only toasts, leaving the user here with the button
                    // enabled.
                    ToastUtil.toastShow(ChargeAccountingActivity.this, msg);
                }

            }

            @Override
            public void onNetworkError(String msg) {
                // Re-enables the button so the user can try the return again after a network
                // error.
                mTvSureInfo.setEnabled(true);
                ToastUtil.toastShow(ChargeAccountingActivity.this, msg);
            }
        });


    }
}
