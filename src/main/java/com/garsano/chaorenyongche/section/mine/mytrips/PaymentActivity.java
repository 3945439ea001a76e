/*
 * Loads a trip's fare breakdown from the server, shows it, lets the rider pick a coupon and a
 * payment channel, then submits the payment and closes with RESULT_OK once it settles. initData
 * fills the fee rows and sets the shared fields money, balance, reduced and orderAllMoney.
 * onActivityResult recomputes those fields after a coupon pick, mostly through setAllMoney, and
 * onClick sends them to MineApi.orderPay. The type field is set by the radio group, or forced to
 * "ye" when nothing is left to pay, and it decides how the orderPay reply is handled: a direct
 * finish on code 2, a WeChat PayReq whose outcome arrives as an EventBus event, or an Alipay
 * PayTask run on a worker thread whose result returns through mHandler. The EventBus registration
 * in onCreate is matched by the unregister in onDestroy.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.readystatesoftware.systembartint.SystemBarTintManager;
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
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.coupon.ChooseCouponActivity;
import com.garsano.chaorenyongche.section.mine.coupon.entity.CouponEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ToPayEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own RequestCallBack only for the coupon-count request made in getCounponCanUse; the
 * fare and payment requests use anonymous callbacks.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseApi.RequestCallBack {

    private Context mContext;
    private TextView mAllKilometre;
    private TextView mAllTime;
    private TextView mKilometreFee, tv_chaoting_fee;
    private TextView mTimeFee;
    private TextView mReturnCarFee;
    private TextView mInsurance;
    public LoadingAndRetryManager mLoadingAndRetryManager;
    private double remotePrice;
    /**
     * Charge read from the server content and added on top of orderAllMoney in every balance and
     * amount-due calculation; no coupon branch ever takes value off it.
     */
    private double deductible;
    private int miles;
    private double milesPrice;
    private int minute;
    private double minutePrice;
    private TextView mCouponNum;
    private RelativeLayout mCoupon;
    private TextView mBalance;
    /**
     * Formatted account balance applied to this order; sent to orderPay and, after a coupon pick,
     * shown in mBalance.
     */
    private String balance;
    /**
     * Whole account balance from the server; it caps how much balance any calculation may apply.
     */
    private double accountAllbalance;
    /**
     * Formatted amount still to pay through the chosen channel; shown as the amount due and sent
     * to orderPay, and a value of "0.00" or "0" switches type to "ye".
     */
    private String money;
    /**
     * Total shown as already taken off: coupon value plus applied balance, or only the applied
     * balance when no coupon is chosen.
     */
    private double reduced;
    private RadioButton mAlipay;
    private RadioButton mWxpay;
    private RadioGroup mRgPay;
    private Button mPay;
    private TextView mTvShouldpayMoney;
    private TextView mTvReduced;
    /**
     * Id of the chosen coupon log entry; the empty string means no coupon and is also what
     * ChooseCouponActivity receives as the current choice.
     */
    private String couponId;
    /**
     * Formatted coupon value sent with orderPay; it is assigned only in onActivityResult.
     */
    private String couponMoney;
    private static final int SDK_PAY_FLAG = 1;
    private static final int REQUEST_CODE_COUPON_SELECT = 1000;

    private RelativeLayout rl_miles, rl_time, rl_miles_out, rl_remote_pic, rl_chaoting;
    private RelativeLayout rl_time_out;
    private TextView tv_out_mile_title, tv_out_mile_content, tv_out_time_title, tv_out_time_content;

    /**
     * Channel key: "zfb" and "wx" follow the radio group and "ye" is forced when money is zero.
     * Because initView checks the WeChat button after attaching the listener, this initial "zfb"
     * is replaced by "wx" before the page is shown.
     */
    private String type = "zfb";
    private String orderId;
    private String orderNo;
    private RelativeLayout rl_rent_type;
    private TextView tv_rent_type_title;
    private TextView tv_rent_type_content;
    /**
     * Mileage fee plus time fee plus remote fee, without deductible; the base for all coupon and
     * balance arithmetic. It is set only in the branch for service types other than "1" and "2".
     */
    private double orderAllMoney;

    /**
     * Receives the Alipay result string posted by the worker thread in alipayCall and runs on the
     * thread that created it, the main thread here, so it may show a toast and finish the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Result is built before msg.what is checked, so every message sent to this
            // handler must carry a result string in obj.
            Result result = new Result((String) msg.obj);
            String resultStatus = result.resultStatus;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only a resultStatus of "9000" ends the page with RESULT_OK; any other status
                    // leaves it open with no message, so the rider can press pay again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShow(mContext, "支付成功！");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reads orderId and orderNo from the launching Intent: orderId drives the fare and coupon
     * requests, orderNo is what orderPay submits. initView must run before initData because the
     * request callbacks write into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Registered here so the WeChat success event reaches onMessageEvent while this page is
        // alive.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        mContext = this;
        initView();
        initData();
    }

    /**
     * Shows the loading state, asks MineApi.toPay for the fare of orderId in the current city and,
     * on success, fills every fee row and computes the amount due. A failure with code 4 closes
     * the page with RESULT_OK; other failures and network errors hand over to MyNetworkErrorUtils.
     */
    private void initData() {
        mLoadingAndRetryManager.showLoading();
        MineApi.toPay(mContext, orderId, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                mLoadingAndRetryManager.showContent();
                ToPayEntity toPayEntity = (ToPayEntity) data;
                miles = toPayEntity.getContent().getMiles();
                minute = toPayEntity.getContent().getMinute();
                milesPrice = toPayEntity.getContent().getMilesPrice();
                minutePrice = toPayEntity.getContent().getMinutePrice();
                remotePrice = toPayEntity.getContent().getRemotePrice();
                deductible = toPayEntity.getContent().getDeductible();
                mAllKilometre.setText(StringUtils.save2Money(miles));
                mAllTime.setText(StringUtils.save2Money(minute));

                ToPayEntity.ContentBean content = toPayEntity.getContent();
                // Service types "1" and "2", labelled daily and night rental below, show a package
                // price with over-mileage and over-time rows and hide the plain mileage and time
                // rows; every other type shows mileage and time fees computed on the device.
                if ("1".equals(toPayEntity.getContent().getServiceType()) || "2".equals(toPayEntity.getContent().getServiceType())) {
                    rl_rent_type.setVisibility(View.VISIBLE);
                    rl_time_out.setVisibility(View.VISIBLE);
                    rl_miles_out.setVisibility(View.VISIBLE);
                    rl_miles.setVisibility(View.GONE);
                    rl_time.setVisibility(View.GONE);

                    if ("1".equals(toPayEntity.getContent().getServiceType())) {
                        tv_rent_type_title.setText("日租");
                        tv_rent_type_content.setText("¥ " + content.getDailySealMoney());
                        tv_out_mile_title.setText("超出里程费 (" + content.getMileage() + "公里x¥ " + content.getDailyMileagePrice() + "/公里)");
                        tv_out_time_title.setText("超出用时费 (" + content.getDiffTime() + "分钟x¥ " + content.getDailyTimePrice() + "/分钟)");
                    } else {
                        tv_rent_type_title.setText("夜租");
                        tv_rent_type_content.setText("¥ " + content.getNightrentSealMoney());
                        tv_out_mile_title.setText("超出里程费 (" + content.getMileage() + "公里x¥ " + content.getNightrentMileagePrice() + "/公里)");
                        tv_out_time_title.setText("超出用时费 (" + content.getDiffTime() + "分钟x¥ " + content.getNightrentTimePrice() + "/分钟)");
                    }
                    tv_out_mile_content.setText("¥ " + content.getSumKmPrice());
                    tv_out_time_content.setText("¥ " + content.getSumTimePrice());


                } else {
                    rl_rent_type.setVisibility(View.GONE);
                    rl_time_out.setVisibility(View.GONE);
                    rl_miles_out.setVisibility(View.GONE);
                    rl_miles.setVisibility(View.VISIBLE);
                    rl_time.setVisibility(View.VISIBLE);
                    // Each fee is price times quantity, e.g. 25 km at 0.8 per km gives 20 and 40
                    // minutes at 0.5 per minute gives 20.
                    mKilometreFee.setText("¥" + StringUtils.save2Money(toPayEntity.getContent().getMilesPrice() * toPayEntity.getContent().getMiles()));
                    mTimeFee.setText("¥" + StringUtils.save2Money(toPayEntity.getContent().getMinutePrice() * toPayEntity.getContent().getMinute()));
                }

                mReturnCarFee.setText("¥" + StringUtils.save2Money(remotePrice));
                mInsurance.setText("¥" + StringUtils.save2Money(deductible));


                // The over-parking row appears only when the price string is non-empty and parses
                // to a non-zero number; a non-numeric string makes Double.parseDouble throw.
                if (!StringUtils.isEmpty(toPayEntity.getContent().getSuperstopPrice()) && Double.parseDouble(toPayEntity.getContent().getSuperstopPrice()) != 0) {
                    rl_chaoting.setVisibility(View.VISIBLE);
                    tv_chaoting_fee.setText("¥" + toPayEntity.getContent().getSuperstopPrice());
                } else {
                    rl_chaoting.setVisibility(View.GONE);
                }

                // A zero remote fee hides the whole remote-fee row instead of showing ¥0.
                if (remotePrice != 0) {
                    mReturnCarFee.setText("¥" + StringUtils.save2Money(remotePrice));
                } else {
                    rl_remote_pic.setVisibility(View.GONE);
                }

                //优惠券ID默认是空
                couponId = "";
                // Balance the server reports as applied, formatted; for service types "1" and "2"
                // this is the value orderPay receives, while other types recompute it in
                // setAllMoney.
                balance = StringUtils.save2Money(toPayEntity.getContent().getBalance());

                // mBalance first shows the whole account balance; after a coupon pick
                // onActivityResult replaces it with the applied amount.
                accountAllbalance = toPayEntity.getContent().getBalanceAccount();
                mBalance.setText("¥" + accountAllbalance);
                if ("1".equals(toPayEntity.getContent().getServiceType()) || "2".equals(toPayEntity.getContent().getServiceType())) {

                    // For the rental types the amount due is the server's sum as given, coupons
                    // are not offered and the reduced label is fixed at 0.00.
                    money = toPayEntity.getContent().getSumPrice();
                    mTvReduced.setText("(已减¥ 0.00)");
                    mCoupon.setVisibility(View.GONE);

                } else {
                    mCoupon.setVisibility(View.VISIBLE);
                    // Any minus sign in the formatted payment is removed before it is stored.
                    money = StringUtils.save2Money(toPayEntity.getContent().getActualPayment()).replace("-", "");
                    reduced = toPayEntity.getContent().getMoney() + toPayEntity.getContent().getBalance();
                    // Rebuilt from the same parts as the fee rows (mileage, time and remote fee),
                    // leaving deductible out.
                    orderAllMoney = toPayEntity.getContent().getMilesPrice() * toPayEntity.getContent().getMiles() +
                            toPayEntity.getContent().getMinutePrice() * toPayEntity.getContent().getMinute()
                            + toPayEntity.getContent().getRemotePrice();
                    // Recomputes balance, money and reduced with a zero coupon; these values, not
                    // the ones assigned just above, are what the labels and orderPay use.
                    setAllMoney(0);
                    mTvReduced.setText("(已减¥" + StringUtils.save2Money(reduced) + ")");

                    //获取可用优惠券张数的接口
                    getCounponCanUse();
                }


                //应付金额
                mTvShouldpayMoney.setText("¥" + money);
                // A zero amount due hides the channel choice and sets type "ye", so onClick skips
                // the WeChat install check; otherwise type is reread from the checked button.
                if ("0.00".equals(money) || "0".equals(money)) {
                    mRgPay.setVisibility(View.GONE);
                    type = "ye";
                } else {
                    mRgPay.setVisibility(View.VISIBLE);
                    if (mRgPay.getCheckedRadioButtonId() == R.id.wxpay) {
                        type = "wx";
                    } else if (mRgPay.getCheckedRadioButtonId() == R.id.alipay) {
                        type = "zfb";
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // Code 4 shows the server message and closes the page with RESULT_OK, the same
                // outcome as a completed payment.
                if (code == 4) {
                    mLoadingAndRetryManager.showContent();
                    ToastUtil.toastShow(mContext, message);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.toastShow(mContext, message);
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

    /**
     * 获取优惠券张数
     */
    private void getCounponCanUse() {
        // The reply arrives in this activity's own onSuccess, which shows the count; the three
        // string arguments are passed through as given.
        MineApi.getCouponListEnable(mContext, "1", "1", "20", orderId, ZXApplication.nowCity, this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tv_title = (TextView) findViewById(R.id.tvTitle);
        tv_title.setText("支付");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        // Created before initData, whose first step calls showLoading on it.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);

        mAllKilometre = (TextView) findViewById(R.id.allKilometre);
        mAllTime = (TextView) findViewById(R.id.allTime);
        mKilometreFee = (TextView) findViewById(R.id.kilometreFee);
        mTimeFee = (TextView) findViewById(R.id.timeFee);
        mReturnCarFee = (TextView) findViewById(R.id.returnCarFee);
        mInsurance = (TextView) findViewById(R.id.insurance);
        mCouponNum = (TextView) findViewById(R.id.coupon_num);
        mCoupon = (RelativeLayout) findViewById(R.id.coupon);
        mCoupon.setOnClickListener(this);
        mBalance = (TextView) findViewById(R.id.balance);
        mAlipay = (RadioButton) findViewById(R.id.alipay);
        mWxpay = (RadioButton) findViewById(R.id.wxpay);
        mRgPay = (RadioGroup) findViewById(R.id.rg_pay);
        mRgPay.setOnCheckedChangeListener(this);
        // The listener is attached on the line above, so this check fires onCheckedChanged and
        // sets type to "wx"; swapping the two lines would leave type at "zfb" while WeChat appears
        // selected.
        mRgPay.check(R.id.wxpay);
        mPay = (Button) findViewById(R.id.pay);
        mPay.setOnClickListener(this);

        mTvShouldpayMoney = (TextView) findViewById(R.id.tv_shouldpay_money);
        mTvReduced = (TextView) findViewById(R.id.tv_reduced);

        rl_miles = (RelativeLayout) findViewById(R.id.rl_miles);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);

        rl_miles_out = (RelativeLayout) findViewById(R.id.rl_miles_out);
        tv_out_mile_title = (TextView) findViewById(R.id.tv_out_mile_title);
        tv_out_mile_content = (TextView) findViewById(R.id.tv_out_mile_content);
        rl_time_out = (RelativeLayout) findViewById(R.id.rl_time_out);
        tv_out_time_title = (TextView) findViewById(R.id.tv_out_time_title);

        tv_out_time_content = (TextView) findViewById(R.id.tv_out_time_content);

        rl_rent_type = (RelativeLayout) findViewById(R.id.rl_rent_type);
        tv_rent_type_title = (TextView) findViewById(R.id.tv_rent_type_title);
        tv_rent_type_content = (TextView) findViewById(R.id.tv_rent_type_content);

        rl_chaoting = (RelativeLayout) findViewById(R.id.rl_chaoting);
        rl_remote_pic = (RelativeLayout) findViewById(R.id.rl_remote_pic);
        tv_chaoting_fee = (TextView) findViewById(R.id.tv_chaoting_fee);


    }


    /**
     * The coupon row opens ChooseCouponActivity with the current couponId. The pay button runs the
     * WeChat install check when type is "wx", then submits type, money, orderNo, balance, couponId
     * and couponMoney to MineApi.orderPay and branches on the reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon:
                Intent toCoupon = new Intent(mContext, ChooseCouponActivity.class);
                toCoupon.putExtra("orderId", orderId);
                toCoupon.putExtra("couponId", couponId);
                startActivityForResult(toCoupon, REQUEST_CODE_COUPON_SELECT);
                break;
            case R.id.pay:
                // Only the WeChat channel needs its app on the device; when it is missing the
                // click returns before any request is sent.
                if ("wx".equals(type)) {
                    //判断微信客户端是否支持微信支付
                    boolean flat = WXPayEntryActivity.isWXAppInstalledAndSupported(mContext);
                    if (!flat) {
                        AppLog.redLog("ljx", "手机没有微信");
                        ToastUtil.toastShow(mContext, "请检查您手机是否安装了微信客户端");
                        return;
                    }
                }

                // The reply decides the next step: code 2 finishes at once, otherwise the current
                // type picks WeChat or Alipay. The type field is read when the reply arrives, not
                // when the button was pressed.
                MineApi.orderPay(mContext, type, money, orderNo, balance, ZXApplication.nowCity, couponId, couponMoney, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        // Runs on every successful reply, before any branch.
                        AccountConfig.setIsOpenDoor(false);
                        //code为2：用余额支付成功
                        if (code == 2) {
                            ToastUtil.toastShow(mContext, message);
                            setResult(RESULT_OK);
                            finish();
                        } else if ("wx".equals(type)) {
                            // For WeChat, data is the raw JSON string; the fields under "content"
                            // fill a PayReq, and the outcome comes back later as an EventBus event
                            // handled in onMessageEvent. A parse failure is only logged and leaves
                            // the page open.
                            String result = (String) data;
                            try {
                                JSONObject object0 = new JSONObject(result);
                                JSONObject object = HttpUtils.getJSONObject(object0, "content");
                                PayReq req = new PayReq();
                                req.appId = HttpUtils.getJSONString(object, "appid");
                                req.partnerId = HttpUtils.getJSONString(object, "partnerid");
                                req.prepayId = HttpUtils.getJSONString(object, "prepayid");
                                req.nonceStr = HttpUtils.getJSONString(object, "noncestr");
                                req.timeStamp = HttpUtils.getJSONString(object, "timestamp");
                                req.packageValue = HttpUtils.getJSONString(object, "package");
                                req.sign = HttpUtils.getJSONString(object, "sign");
                                req.extData = "app data"; // optional
                                // The request goes out through the API object held by the
                                // ZXApplication instance.
                                ZXApplication.getInstance().msgApi.sendReq(req);
                            } catch (Exception e) {
                                Log.e("PAY_GET", "异常：" + e.getMessage());
                            }
                        } else if ("zfb".equals(type)) {
                            // For Alipay, data is a PayInfoEntity whose content is the unsigned
                            // order string.
                            PayInfoEntity payInfoEntity = (PayInfoEntity) data;
                            try {
                                String info = sign(payInfoEntity.getContent());
                                final String orderInfo = payInfoEntity.getContent();
                                info = URLEncoder.encode(info, "UTF-8");
                                // Builds orderInfo&sign="<URL-encoded signature>"&sign_type="RSA";
                                // the signature covers orderInfo exactly as appended, so orderInfo
                                // must not change after sign is called.
                                final String payInfo = orderInfo + "&sign=\"" + info + "\"&" + getSignType();
                                alipayCall(payInfo);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        // As in initData, code 4 ends the page with RESULT_OK; other failures only
                        // show the message and keep the page open for another try.
                        if (code == 4) {
                            ToastUtil.toastShow(mContext, message);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.toastShow(mContext, message);
                        }
                    }

                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.toastShow(mContext, message);
                    }
                });
                break;
        }
    }

    /**
     * Maps the checked button to type; any other id leaves type unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
        if (rb.getId() == R.id.wxpay) {
            type = "wx";
        } else if (rb.getId() == R.id.alipay) {
            type = "zfb";
        }

    }


    /**
     * Signs content through SignUtils with the key string held in this method; the caller
     * URL-encodes the result before appending it.
     */
    private  String sign(String content) {
        String PRIVATE = "YOUR_RSA_PRIVATE_KEY";
        return SignUtils.sign(content, PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    private  String getSignType() {
        // Appended as-is after the signature, quotes included.
        return "sign_type=\"RSA\"";
    }


    /**
     * 拉起支付宝的方法
     */
    private void alipayCall(final String payInfo) {
        // Logs the full signed payment string before the SDK call.
        AppLog.redLog("RechargeActivity", "支付宝参数： " + payInfo);
        try {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask needs an Activity, so mContext must be this activity. pay(payInfo,
                    // true) blocks this worker thread until the SDK returns its result string,
                    // which is handed to mHandler with what set to SDK_PAY_FLAG.
                    PayTask alipay = new PayTask((Activity) mContext);
                    String result = alipay.pay(payInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(mContext, "remote_call_failed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Acts only on a RESULT_OK reply to REQUEST_CODE_COUPON_SELECT; a cancelled picker leaves all
     * amounts as they were. A missing "data" extra means the rider chose no coupon; otherwise the
     * coupon's type decides its value. Either way every amount label and type are refreshed
     * afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_COUPON_SELECT) {
                //用户没有选择优惠券
                if (data.getSerializableExtra("data") == null) {
                    couponId = "";
                    couponMoney = "0.00";
                    double mAllBalance;
                    // With no coupon the applied balance is the smaller of the account balance and
                    // orderAllMoney plus deductible; e.g. order 30, deductible 5 and account 20
                    // apply 20 and leave 15.00 to pay.
                    if (orderAllMoney + deductible > accountAllbalance) {
                        mAllBalance = accountAllbalance;
                    } else {
                        mAllBalance = orderAllMoney + deductible;
                    }
                    balance = StringUtils.save2Money(mAllBalance);
                    money = StringUtils.save2Money(orderAllMoney + deductible - mAllBalance);
                    reduced = mAllBalance;
                } else {
                    //用户选择了某张优惠券
                    CouponEntity.ContentBean.InformationListBean informationListBean = (CouponEntity.ContentBean.InformationListBean) data.getSerializableExtra("data");
                    // getCouponLogId is stored as a string, and that is what orderPay and the
                    // picker receive.
                    couponId = "" + informationListBean.getCouponLogId();
                    // Types 1 and 3 use the coupon's money as its value; type 2 is a discount and
                    // type 4 waives minutes and kilometres. Any other type stores the new couponId
                    // but keeps the previous couponMoney and amounts.
                    if (informationListBean.getCouponType() == 1) {
                        couponMoney = StringUtils.save2Money(informationListBean.getMoney());
                        setAllMoney(informationListBean.getMoney());
                    }
                    //折扣券
                    else if (informationListBean.getCouponType() == 2) {
                        double mDisMoney;
                        // The discount saves orderAllMoney times (10 minus discount) over 10,
                        // capped at the coupon's money; e.g. order 50 with discount 8 saves 10, or
                        // 6 if the cap is 6.
                        if (orderAllMoney * (10.0 - informationListBean.getDiscount()) / 10.0 > informationListBean.getMoney()) {
                            mDisMoney = informationListBean.getMoney();
                        } else {
                            mDisMoney = orderAllMoney * (10.0 - informationListBean.getDiscount()) / 10.0;
                        }
                        couponMoney = StringUtils.save2Money(mDisMoney);
                        setAllMoney(mDisMoney);
                    }
                    else if (informationListBean.getCouponType() == 3) {
                        couponMoney = StringUtils.save2Money(informationListBean.getMoney());
                        setAllMoney(informationListBean.getMoney());
                    }

                    //里程与时长券
                    else if (informationListBean.getCouponType() == 4) {
                        int mMinute;
                        int mMiles;
                        // Free minutes and kilometres come off the trip's totals, floored at 0.
                        if (minute > informationListBean.getMinute()) {
                            mMinute = minute - informationListBean.getMinute();
                        } else {
                            mMinute = 0;
                        }
                        if (miles > informationListBean.getKilometre()) {
                            mMiles = miles - informationListBean.getKilometre();
                        } else {
                            mMiles = 0;
                        }

                        // The rider still owes the remaining minutes and kilometres at their
                        // prices, plus the remote fee and the coupon's money; the coupon is worth
                        // orderAllMoney minus that. E.g. 60 min at 0.5 and 20 km at 1 with no
                        // remote fee give an order of 50; a coupon for 30 min and 10 km with money
                        // 0 leaves 15 + 10 = 25 owed, so it is worth 25.
                        double couponMoneys = mMinute * minutePrice + mMiles * milesPrice + remotePrice + informationListBean.getMoney();
                        double couponM = orderAllMoney - couponMoneys;
                        couponMoney = StringUtils.save2Money(couponM);
                        setAllMoney(couponM);
                    }
                }
                // The coupon label shows couponMoney even when no coupon was picked, as -¥0.00.
                mCouponNum.setText("-¥" + couponMoney);
                mBalance.setText("¥" + balance);
                mTvShouldpayMoney.setText("¥" + money);
                mTvReduced.setText("(已减¥" + StringUtils.save2Money(reduced) + ")");
                // Same zero check as initData: nothing left to pay hides the channel choice and
                // forces "ye"; otherwise type is restored from the checked button, undoing an
                // earlier "ye".
                if ("0.00".equals(money) || "0".equals(money)) {
                    mRgPay.setVisibility(View.GONE);
                    type = "ye";
                } else {
                    mRgPay.setVisibility(View.VISIBLE);
                    if (mRgPay.getCheckedRadioButtonId() == R.id.wxpay) {
                        type = "wx";
                    } else if (mRgPay.getCheckedRadioButtonId() == R.id.alipay) {
                        type = "zfb";
                    }
                }
            }
        }
    }

    // 按优惠金额计算余额抵扣、应付金额和已减金额
    private void setAllMoney(double informationListMoney) {
        // A coupon worth more than orderAllMoney covers the whole fare, so only deductible remains
        // for balance and channel; e.g. order 30, deductible 5, account 20 and coupon 40 give
        // balance 5.00, money 0.00 and reduced 35.
        if (informationListMoney > orderAllMoney) {
            double mAllBalance;
            if (deductible > accountAllbalance) {
                mAllBalance = accountAllbalance;
            } else {
                mAllBalance = deductible;
            }
            balance = StringUtils.save2Money(mAllBalance);
            money = StringUtils.save2Money(deductible - mAllBalance).replace("-", "");
            reduced = orderAllMoney + mAllBalance;
        } else {
            double mAllBalance;
            // Otherwise balance covers up to the fare after the coupon plus deductible; with order
            // 30, deductible 5, account 20 and coupon 10 that is min(25, 20) = 20, leaving money
            // 5.00 and reduced 30.
            if (orderAllMoney - informationListMoney + deductible > accountAllbalance) {
                mAllBalance = accountAllbalance;
            } else {
                mAllBalance = orderAllMoney - informationListMoney + deductible;
            }
            balance = StringUtils.save2Money(mAllBalance);
            money = StringUtils.save2Money(orderAllMoney + deductible - mAllBalance - informationListMoney).replace("-", "");
            reduced = mAllBalance + informationListMoney;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate so EventBus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity eventBusEntity) {
        // Only events with WXPaySuccess set close the page; any other EventBusEntity posted while
        // it is alive is ignored here.
        if (eventBusEntity.WXPaySuccess) {
            ToastUtil.toastShow(mContext, "支付成功！");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Serves the getCouponListEnable request only; the count arrives as a string, and "0" shows
     * the no-coupon text.
     */
    @Override
    public void onSuccess(int code, String message, Object data) {
        CouponEntity couponEntity = (CouponEntity) data;
        //显示可用优惠券张数
        if (couponEntity.getContent().getInformationListLength().equals("0")) {
            mCouponNum.setText("无可用优惠券");
        } else {
            mCouponNum.setText(couponEntity.getContent().getInformationListLength() + "张可用");
        }
    }

    /**
     * Failures and network errors of the coupon-count request are ignored, leaving the coupon
     * label unchanged.
     */
    @Override
    public void onFailure(int code, String message, Object data) {

    }

    @Override
    public void onNetworkError(String message) {

    }
}
