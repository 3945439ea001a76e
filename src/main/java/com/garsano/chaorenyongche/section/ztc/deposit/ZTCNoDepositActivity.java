/*
 * Lets the user pay a fixed ZTC deposit by WeChat Pay or Alipay. initData fetches the amount and
 * the setting id, and enables the pay button only for an amount other than zero. pay asks
 * ZTCMineApi for an order on the chosen channel and hands it to that channel's SDK. Alipay reports
 * back through mHandler after a background thread, and WeChat through an EventBus event. Both end
 * in paySuccess, which stores the new deposit state and closes the screen.
 */
package com.garsano.chaorenyongche.section.ztc.deposit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.other.alipay.Result;
import com.garsano.chaorenyongche.other.alipay.SignUtils;
import com.garsano.chaorenyongche.section.api.ZTCMineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.ztc.deposit.entity.ZTCDepositSettingEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述：直通车未交押金，按预设金额缴纳押金（微信或支付宝）。
 * 成功后保存 ztcDepositStatus=2、ztcDeliveredDeposit，并以 RESULT_OK 返回。
 */
public class ZTCNoDepositActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Message code for an Alipay result; handleMessage ignores messages with any other what.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Context mContext;
    private ImageView mIvLeft;
    private TextView mTvRight;
    private TextView mTvMoney;
    private RadioGroup mRgPay;
    private Button mBtnPay;
    /** 1 支付宝，2 微信 */
    private int type = 2;
    /**
     * Formatted amount from initData, sent to the server and parsed again in paySuccess; null
     * until an amount other than zero has loaded.
     */
    private String money;
    private String depositSettingId;

    /**
     * Created on the main thread, so results posted from the Alipay thread are handled there. Only
     * resultStatus "9000" with SDK_PAY_FLAG counts as success; any other status leaves the screen
     * as it is, with no message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //获取支付宝回传结果
            Result result = new Result((String) msg.obj);
            if (msg.what == SDK_PAY_FLAG && TextUtils.equals(result.resultStatus, "9000")) {
                paySuccess();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_deposit_ztc);
        // Registered before any payment starts, so the WeChat result event can reach this
        // activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        mIvLeft = (ImageView) findViewById(R.id.ivLeft);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mRgPay = (RadioGroup) findViewById(R.id.rg_pay);
        mRgPay.setOnCheckedChangeListener(this);
        // The listener is set first, so this check already runs onCheckedChanged and sets type to
        // 2.
        mRgPay.check(R.id.wxpay);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    /** 取预设押金金额；没有金额或为 0 时不能支付 */
    private void initData() {
        ZTCMineApi.ztcDepositSetting(mContext, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int state, String message, Object data) {
                ZTCDepositSettingEntity entity = (ZTCDepositSettingEntity) data;
                depositSettingId = entity.getContent().getDepositSettingId();
                String settingMoney = entity.getContent().getMoney();
                // E.g. "0.00" parses to 0 and returns here, so this code never enables the button
                // and money stays null; depositSettingId is still kept.
                if (TextUtils.isEmpty(settingMoney) || Double.parseDouble(settingMoney) == 0) {
                    return;
                }
                money = StringUtils.save2Money(Double.parseDouble(settingMoney));
                mTvMoney.setText(money);
                // This is the only path that enables the button: an amount other than zero has
                // just been shown.
                mBtnPay.setBackgroundResource(R.drawable.btnbg);
                mBtnPay.setEnabled(true);
            }

            @Override
            public void onFailure(int state, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:  //押金规则
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "押金规则");
                intent.putExtra("type", "ZTC-DEPOSIT-RULES");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    private void pay() {
        // Checked before any request, so no WeChat order is created when the app can't take it.
        if (type == 2 && !WXPayEntryActivity.isWXAppInstalledAndSupported(mContext)) {
            ToastUtil.toastShow(mContext, "请检查您手机是否安装了微信客户端");
            return;
        }
        // type goes as text, "1" or "2", together with the current city and the id from initData.
        ZTCMineApi.ztcPayDeposit(mContext, money, type + "", ZXApplication.nowCity, depositSettingId, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int state, String message, Object data) {
                // type is read again when the reply arrives, and decides whether data is treated
                // as WeChat JSON text or a PayInfoEntity.
                if (type == 2) {
                    try {
                        // For WeChat, data is raw JSON text whose "content" object carries the
                        // fields PayReq needs, copied one to one.
                        JSONObject jsonDatas = HttpUtils.getJSONObject(new JSONObject((String) data), "content");
                        PayReq request = new PayReq();
                        request.appId = HttpUtils.getJSONString(jsonDatas, "appid");
                        request.partnerId = HttpUtils.getJSONString(jsonDatas, "partnerid");
                        request.prepayId = HttpUtils.getJSONString(jsonDatas, "prepayid");
                        request.nonceStr = HttpUtils.getJSONString(jsonDatas, "noncestr");
                        request.timeStamp = HttpUtils.getJSONString(jsonDatas, "timestamp");
                        request.packageValue = HttpUtils.getJSONString(jsonDatas, "package");
                        request.sign = HttpUtils.getJSONString(jsonDatas, "sign");
                        request.extData = "app data";
                        // No result comes back here; success is handled in onMessageEvt when an
                        // event with WXPaySuccess arrives.
                        ZXApplication.getInstance().msgApi.sendReq(request);
                    } catch (Exception e) {
                        // Any parse or send error is only logged, so the user sees no message.
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                    }
                } else {
                    PayInfoEntity entity = (PayInfoEntity) data;
                    try {
                        String info = entity.getContent();
                        String sign = URLEncoder.encode(sign(info), "UTF-8");
                        // Joins the order info, the URL-encoded signature in quotes and the sign
                        // type, e.g. info a=1 gives a=1&sign="<sig>"&sign_type="RSA".
                        alipayCall(info + "&sign=\"" + sign + "\"&" + getSignType());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int state, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
            }
        });
    }

    private void paySuccess() {
        ToastUtil.toastShow(mContext, "交押金成功！");
        // Status 2 and the paid amount, as a float, are written before finishing, so later reads
        // of preferences see the deposit as paid.
        SharedPreferencesUtil.saveInt(SharedPreferencesUtil.ZTCDEPOSITSTATUS, 2);
        SharedPreferencesUtil.saveFloat(SharedPreferencesUtil.ZTCDELIVEREDDEPOSIT, Float.parseFloat(money));
        setResult(RESULT_OK);
        finish();
    }

    // 支付宝需要商户私钥RSA
    private String sign(String content) {
        // Signs the order info through SignUtils; pay URL-encodes the result before appending it.
        return SignUtils.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /** 支付宝支付须在子线程调起，结果经 mHandler 回到主线程 */
    private void alipayCall(final String alipayData) {
        AppLog.redLog("ZTCNoDepositActivity", "支付宝参数： " + alipayData);
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread; the cast
        // works because mContext is this activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(alipayData, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result string travels in msg.obj, and Result parses it on the main
                // thread.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known ids change type; any other id keeps the previous value.
        if (checkedId == R.id.wxpay) {
            type = 2;
        } else if (checkedId == R.id.alipay) {
            type = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only events with WXPaySuccess true lead to paySuccess, and others
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(EventBusEntity mEvent) {
        if (mEvent.WXPaySuccess) {
            paySuccess();
        }
    }
}
