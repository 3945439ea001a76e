/*
 * Pays for one ZTC order. onCreate reads orderId and orderNo. initData then asks toPay for the
 * amounts and keeps the coupon, the balance deduction and the amount due as strings, which pay
 * later sends unchanged to orderPay. The checked radio button sets type to wx or zfb, and a due
 * amount of 0.00 forces ye. A WeChat payment finishes through WXPayEntryActivity, which posts an
 * EventBus event to onMessageEvent. An Alipay payment runs on a worker thread and reports back
 * through mHandler. Each success route ends in paySuccess, which returns RESULT_OK.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.EventBusEntity;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.other.alipay.Result;
import com.garsano.chaorenyongche.other.alipay.SignUtils;
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.ZTCToPayEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直通车订单支付：extras orderId、orderNo。金额、优惠券和余额抵扣由 toPay 接口给出，
 * 应付为 0 时用余额支付（ye），否则微信（wx）或支付宝（zfb）。支付成功以 RESULT_OK 返回。
 */
public class ZTCPaymentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Marks Alipay results posted to mHandler, so handleMessage can tell them apart from any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Context mContext;
    public LoadingAndRetryManager mLoadingAndRetryManager;
    private TextView mCouponNum;
    private TextView mBalance;
    private TextView mTvShouldpayMoney;
    private TextView mTvReduced;
    private RelativeLayout mRlFeeDetail;
    private RadioGroup mRgPay;
    private Button mPay;

    private String orderId;
    private String orderNo;
    private ZTCToPayEntity toPayEntity;
    /**
     * Starts as wx to match the radio button checked in initView; onCheckedChanged and a zero
     * amount change it.
     */
    private String type = "wx";
    /**
     * Set only by initData, formatted through save2Money with any minus sign dropped, and sent as
     * is by pay.
     */
    private String money;
    private String balance;
    private String couponId;
    private String couponMoney;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Result result = new Result((String) msg.obj);
            if (msg.what == SDK_PAY_FLAG && TextUtils.equals(result.resultStatus, "9000")) {
                paySuccess("支付成功！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_ztc);
        // Registered before any payment can start, so the WeChat success event from
        // WXPayEntryActivity is not missed. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Read before initData, which sends orderId to toPay; orderNo is used only later, by pay.
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        mContext = this;
        initView();
        initData();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("支付");
    }

    private void initView() {
        initToolbar();
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        mCouponNum = (TextView) findViewById(R.id.coupon_num);
        mBalance = (TextView) findViewById(R.id.balance);
        mTvShouldpayMoney = (TextView) findViewById(R.id.tv_shouldpay_money);
        mTvReduced = (TextView) findViewById(R.id.tv_reduced);
        mRlFeeDetail = (RelativeLayout) findViewById(R.id.rl_fee_detail);
        mRlFeeDetail.setOnClickListener(this);
        mRgPay = (RadioGroup) findViewById(R.id.rg_pay);
        // The listener is attached before check, so the check below already runs onCheckedChanged
        // and sets type to wx.
        mRgPay.setOnCheckedChangeListener(this);
        mRgPay.check(R.id.wxpay);
        mPay = (Button) findViewById(R.id.pay);
        mPay.setOnClickListener(this);
    }

    private void initData() {
        mLoadingAndRetryManager.showLoading();
        // money, balance, couponId and couponMoney are filled only here, and the loading view
        // covers the screen until the server answers.
        ZTCHomeApi.toPay(mContext, orderId, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                mLoadingAndRetryManager.showContent();
                toPayEntity = (ZTCToPayEntity) data;
                ZTCToPayEntity.ContentBean content = toPayEntity.getContent();
                // 优惠券由服务端选定，couponLogId 为 0 表示没有可用券
                if (content.getCouponLogId() == 0) {
                    couponId = "";
                    couponMoney = "0.00";
                    mCouponNum.setText("无可用优惠券");
                } else {
                    couponId = content.getCouponLogId() + "";
                    couponMoney = StringUtils.save2Money(content.getMoney());
                    mCouponNum.setText(content.getName() + " -¥" + couponMoney);
                }
                balance = StringUtils.save2Money(content.getBalance());
                mBalance.setText("-¥" + balance + "（余额¥" + StringUtils.save2Money(content.getBalanceAccount()) + "）");
                // The minus sign is stripped after formatting, so if save2Money yields -3.50,
                // money becomes 3.50 both on screen and in the request.
                money = StringUtils.save2Money(content.getActualPayment()).replace("-", "");
                mTvShouldpayMoney.setText("¥" + money);
                mTvReduced.setText("(已减¥" + StringUtils.save2Money(content.getReducedPrice()) + ")");
                // Compares the formatted string, so only an amount that formats to exactly 0.00
                // switches to balance. Hiding the radio group stops the user from picking wx or
                // zfb again.
                if ("0.00".equals(money)) {
                    mRgPay.setVisibility(View.GONE);
                    type = "ye";
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
                // 4：订单已支付
                if (code == 4) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MyNetworkErrorUtils.onFailure(mContext);
                }
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fee_detail:
                // The detail screen opens only after toPay has answered; before that, a tap does
                // nothing.
                if (toPayEntity != null) {
                    Intent intent = new Intent(mContext, ZTCPaymentDetailActivity.class);
                    // putExtra accepts the entity only because it is Serializable or Parcelable.
                    intent.putExtra("data", toPayEntity);
                    startActivity(intent);
                }
                break;
            case R.id.pay:
                pay();
                break;
        }
    }

    private void pay() {
        // Checked on the device before any request, so no WeChat payment is submitted when WeChat
        // is missing or too old to pay.
        if ("wx".equals(type) && !WXPayEntryActivity.isWXAppInstalledAndSupported(mContext)) {
            ToastUtil.toastShow(mContext, "请检查您手机是否安装了微信客户端");
            return;
        }
        ZTCHomeApi.orderPay(mContext, type, money, orderNo, balance, ZXApplication.nowCity, couponId, couponMoney, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                // 2：已用余额付清
                if (code == 2) {
                    paySuccess(message);
                } else if ("wx".equals(type)) {
                    try {
                        // For wx, data is the raw response string. The prepay fields are read from
                        // its content object and handed to WeChat, whose answer arrives later
                        // through WXPayEntryActivity and onMessageEvent, not here.
                        JSONObject object = HttpUtils.getJSONObject(new JSONObject((String) data), "content");
                        PayReq req = new PayReq();
                        req.appId = HttpUtils.getJSONString(object, "appid");
                        req.partnerId = HttpUtils.getJSONString(object, "partnerid");
                        req.prepayId = HttpUtils.getJSONString(object, "prepayid");
                        req.nonceStr = HttpUtils.getJSONString(object, "noncestr");
                        req.timeStamp = HttpUtils.getJSONString(object, "timestamp");
                        req.packageValue = HttpUtils.getJSONString(object, "package");
                        req.sign = HttpUtils.getJSONString(object, "sign");
                        req.extData = "app data";
                        ZXApplication.getInstance().msgApi.sendReq(req);
                    } catch (Exception e) {
                        // A response that fails to parse is only logged; the user sees nothing and
                        // the screen stays open.
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                    }
                } else if ("zfb".equals(type)) {
                    // For zfb, data arrives already parsed into PayInfoEntity, unlike in the wx
                    // branch.
                    PayInfoEntity payInfoEntity = (PayInfoEntity) data;
                    try {
                        String orderInfo = payInfoEntity.getContent();
                        // The signature is URL-encoded and appended along with the sign type, so
                        // an order string a=1 becomes a=1&sign="<encoded>"&sign_type="RSA".
                        String sign = URLEncoder.encode(sign(orderInfo), "UTF-8");
                        alipayCall(orderInfo + "&sign=\"" + sign + "\"&" + getSignType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached for ye with any code other than 2, which is also treated as paid.
                    paySuccess(message);
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
                // The same code 4 as in initData, so the caller again gets RESULT_OK.
                if (code == 4) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    /**
     * The shared end of every success route: the WeChat event, Alipay status 9000, code 2 and the
     * ye branch.
     */
    private void paySuccess(String message) {
        ToastUtil.toastShow(mContext, message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves type unchanged.
        if (checkedId == R.id.wxpay) {
            type = "wx";
        } else if (checkedId == R.id.alipay) {
            type = "zfb";
        }
    }

    private String sign(String content) {
        return SignUtils.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /** 支付宝支付须在子线程调起，结果经 mHandler 回到主线程 */
    private void alipayCall(final String payInfo) {
        AppLog.redLog("ZTCPaymentActivity", "支付宝参数： " + payInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast holds because mContext is set to this activity in onCreate.
                PayTask alipay = new PayTask((Activity) mContext);
                // pay blocks until Alipay returns its result string; passing true lets the SDK
                // show its own loading view.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this finished screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity eventBusEntity) {
        // Events whose WXPaySuccess is false are ignored here.
        if (eventBusEntity.WXPaySuccess) {
            paySuccess("支付成功！");
        }
    }
}
