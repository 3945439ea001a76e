/*
 * Lets the user pay a deposit, with the amount and setting id taken from the launching intent, by
 * Alipay (payType 1, the default) or WeChat Pay (payType 2). Tapping the pay button sends payType
 * to MineApi.payDeposit. payCallBack then reads the shared payType field again to decide how to
 * interpret the response. Alipay results come back from a worker thread through mHandler, while
 * WeChat success arrives as an EventBus event; either path shows a success toast and closes the
 * activity. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.EventBusEntity;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.other.alipay.Result;
import com.garsano.chaorenyongche.other.alipay.SignUtils;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 缴纳保证金支付页面
 */
public class PayDepoistActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_money)
    TextView mTvMoney;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.image_wx_status)
    ImageView mImageWxStatus;
    @BindView(R.id.ll_zfb)
    LinearLayout mLlZfb;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.image_zfb_status)
    ImageView mImageZfbStatus;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.tv_go_pay)
    TextView mTvGoPay;
    @BindView(R.id.tv_money_require)
    TextView mTvMoneyRequire;


    /**
     * Read when the request is built and again in payCallBack, so changing the method while a
     * request is pending changes how its response is handled; onViewClicked also uses it to swap
     * the check icons.
     */
    public int payType = 1;//1为支付宝，2为微信支付

    /**
     * Replaced by the intent extra in onCreate, then passed unchanged as the amount in the
     * payDeposit request.
     */
    private String moneyDepoist = "0.00";//保证金金额
    /**
     * Taken from the "depositSettingId" intent extra and sent with the payment request.
     */
    private String depositSettingId;//需要的保证金ID

    /**
     * Marks messages posted by the Alipay worker thread; mHandler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Unbinder mUnbinder;


    /**
     * Shared by every payDeposit call. For WeChat the entity is a raw JSON string, and for Alipay
     * it is a PayInfoEntity, so the cast depends on payType at response time.
     */
    private BaseApi.RequestCallBack payCallBack = new BaseApi.RequestCallBack() {

        @Override
        public void onSuccess(int code, String tag, Object entity) {
            if (payType == 2) {

                String resultString = (String) entity;
                try {
                    JSONObject object = new JSONObject(resultString);
                    // The WeChat parameters sit under the "content" object, and each lowercase key
                    // is copied into the matching PayReq field.
                    JSONObject dataObj = HttpUtils.getJSONObject(object, "content");
                    PayReq payReq = new PayReq();
                    payReq.appId = HttpUtils.getJSONString(dataObj, "appid");
                    payReq.partnerId = HttpUtils.getJSONString(dataObj, "partnerid");
                    payReq.prepayId = HttpUtils.getJSONString(dataObj, "prepayid");
                    payReq.nonceStr = HttpUtils.getJSONString(dataObj, "noncestr");
                    payReq.timeStamp = HttpUtils.getJSONString(dataObj, "timestamp");
                    payReq.packageValue = HttpUtils.getJSONString(dataObj, "package");
                    payReq.sign = HttpUtils.getJSONString(dataObj, "sign");
                    payReq.extData = "app data"; // optional
                    // Hands the request to the application-wide WeChat API object; the outcome
                    // comes back later as the EventBus event handled in onMessageEvt.
                    ZXApplication.getInstance().msgApi.sendReq(payReq);
                } catch (Exception e) {
                    // A parse failure is only logged, so the page stays open with no message to
                    // the user.
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                }

            } else if (payType == 1) {//支付宝
                PayInfoEntity entity1 = (PayInfoEntity) entity;
                try {
                    // The server's order string is signed locally, the signature is URL-encoded as
                    // UTF-8, and the result is appended in quotes with the sign type, e.g. content
                    // a=1 becomes a=1&sign="<encoded>"&sign_type="RSA".
                    String sign = sign(entity1.getContent());
                    String orderInfo = entity1.getContent();
                    sign = URLEncoder.encode(sign, "UTF-8");
                    final String finalData = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
                    alipayCall(finalData);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }


        @Override
        public void onFailure(int code, String msg, Object entity) {
            // Both failure paths only show the message as a toast and change no state, so the user
            // can tap pay again.
            ToastUtil.toastShow(PayDepoistActivity.this, msg);
        }

        @Override
        public void onNetworkError(String msg) {
            ToastUtil.toastShow(PayDepoistActivity.this, msg);
        }
    };

    private String sign(String content) {

        return SignUtils.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

    /**
     * Appended verbatim as the last parameter, so its quoting must match the quoted sign value.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its result
     * string is handed back through mHandler.
     */
    private void alipayCall(final String finalData) {
        AppLog.redLog("RechargeActivity", "支付宝参数： " + finalData);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(PayDepoistActivity.this);
                String result = alipay.pay(finalData, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler moves the result to the main thread, where toasts and finish
                // are allowed.
                mHandler.sendMessage(msg);

            }
        };

        // 必须异步调用
        try {
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure to start the thread reaches here; exceptions inside PayTask are not
            // caught by this block.
            Toast.makeText(PayDepoistActivity.this, "remote_call_failed", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Created during field initialization on the main thread, so it runs on the main looper. It
     * parses the Alipay result into Result, and only status "9000" shows the success toast and
     * closes the page; any other status leaves the user here with no message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Result resultObj = new Result((String) msg.obj);
            String resultStatus = resultObj.resultStatus;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShow(PayDepoistActivity.this, "支付成功");
                        PayDepoistActivity.this.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_depoist);
        mUnbinder = ButterKnife.bind(this);
        depositSettingId = getIntent().getStringExtra("depositSettingId");
        moneyDepoist = getIntent().getStringExtra("moneyDepoist");
        EventBus.getDefault().register(this);


        // The amount extra is parsed as a double and formatted by save2Money for display; a
        // non-numeric value makes Double.valueOf throw NumberFormatException.
        mTvMoney.setText("¥ " + StringUtils.save2Money(Double.valueOf(moneyDepoist)));
    }

    /**
     * Choosing a method only sets payType and swaps the two check icons; nothing is sent until
     * tv_go_pay is tapped.
     */
    @OnClick({R.id.iv_left, R.id.ll_zfb, R.id.ll_wx,R.id.tv_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_zfb:
                payType = 1;
                mImageZfbStatus.setImageResource(R.drawable.ic_rad_checked_invoice);
                mImageWxStatus.setImageResource(R.drawable.ic_rad_uncheck_invoice);
                break;
            case R.id.ll_wx:
                payType = 2;
                mImageZfbStatus.setImageResource(R.drawable.ic_rad_uncheck_invoice);
                mImageWxStatus.setImageResource(R.drawable.ic_rad_checked_invoice);
                break;
            case R.id.tv_go_pay://去支付
                payRequest(payType);
                break;
        }
    }

    /**
     * The parameter carries the field's current value. WeChat installation is checked first, so no
     * order is requested when that app cannot pay. The type is sent as the string "1" or "2",
     * together with the current city.
     */
    private void payRequest(int payType) {
        if (payType == 2 && !WXPayEntryActivity.isWXAppInstalledAndSupported(this)) {
            AppLog.redLog("pay", "手机没有微信");
            ToastUtil.toastShow(this,"请检查您手机是否安装了微信客户端");
            return;
        }
        MineApi.payDeposit(this, moneyDepoist, payType + "", ZXApplication.nowCity, depositSettingId, payCallBack);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so a destroyed activity stops receiving payment
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the WeChat completion event on the main thread; events without WXPaySuccess set are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(EventBusEntity message) {
        if (message.WXPaySuccess) {//微信支付成功
            ToastUtil.toastShow(this, "支付成功");
            finish();
        }

    }
}
