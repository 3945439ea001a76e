/*
 * Lets the user pay a self-service fee through WeChat or Alipay. It loads the fee types, and
 * possibly a preset type and amount, from the server, then checks the entered type, amount and
 * remarks before asking the server to create an order. The radio group sets the shared field type
 * (1 Alipay, 2 WeChat), which both the order request and its response handling read. An Alipay
 * payment runs PayTask on a worker thread and posts the result string to mHandler. A WeChat
 * payment is sent through the application's msgApi, and its outcome comes back later as an
 * EventBus event, which is why the activity registers in onCreate and unregisters in onDestroy.
 * Either success path saves the type and remarks through MineApi.saveData and then finishes the
 * activity.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.garsano.chaorenyongche.general.util.EditPriceInputFilter;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.emoji.EmojiUtil;
import com.garsano.chaorenyongche.general.widget.wheeldialog.dialog.WheelDialogFragment;
import com.garsano.chaorenyongche.other.alipay.Result;
import com.garsano.chaorenyongche.other.alipay.SignUtils;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.mine.setting.entity.SelfServiceTypeEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MySelfServicePaymentActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    private EditText mEtMoney;
    private EditText mEtRemarks;
    private TextView mTvType;
    private RadioButton mAlipay;
    private RadioButton mWxpay;
    private Button mBtnPay;
    private RadioGroup mRgPay;
    private Context mContext;
    /**
     * Options for the type picker. The array starts empty, so tapping the type field does nothing
     * until initData fills it from the server list.
     */
    private String[] type_menu={};
    /**
     * Payment channel sent to the server: 1 is Alipay, 2 is WeChat. The starting value is 1, but
     * initView checks the WeChat button, and onCheckedChanged then sets it to 2 before any user
     * action.
     */
    private int type=1;
    /**
     * The what code that marks a message carrying an Alipay result string, so handleMessage
     * ignores any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Result result=new Result((String) msg.obj);
            if (msg.what == SDK_PAY_FLAG) {
                String resultStatus = result.resultStatus;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // All three callbacks show the same toast and finish the activity, so the
                    // outcome of the save call does not change what the user sees after a
                    // successful payment.
                    MineApi.saveData(mContext, mTvType.getText().toString(), mEtRemarks.getText().toString(), new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int flag, String message, Object data) {
                            ToastUtil.toastShow(mContext,"缴费成功！");
                            finish();
                        }

                        @Override
                        public void onFailure(int flag, String message, Object data) {
                            ToastUtil.toastShow(mContext,"缴费成功！");
                            finish();
                        }
                        @Override
                        public void onNetworkError(String e) {
                            ToastUtil.toastShow(mContext,"缴费成功！");
                            finish();
                        }
                    });
                } else {
                    ToastUtil.toastShow(mContext, "支付失败");
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_self_service_payment);
        // Registration happens before any payment can start, so a WeChat result event always finds
        // this activity as a subscriber.
        EventBus.getDefault().register(this);
        // mContext must be set before initView and initData, because their listeners and
        // callbacks, and the handler, all use it.
        mContext=this;
        initView();
        initData();

    }

    private void initData() {
        MineApi.selfServicePage(mContext, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int flag, String message, Object data) {
                SelfServiceTypeEntity entity= (SelfServiceTypeEntity) data;
                // When the server returns a preset type, the type and amount are fixed: both
                // fields are disabled and the arrow is hidden. Otherwise the user picks a type and
                // types an amount.
                if(entity.getContent().getSelfServiceInfo()!=null&&!StringUtils.isEmpty(entity.getContent().getSelfServiceInfo().getSelfServiceType())){
                    mTvType.setEnabled(false);
                    mEtMoney.setEnabled(false);
                    mTvType.setText(entity.getContent().getSelfServiceInfo().getSelfServiceType());
                    mEtMoney.setText(StringUtils.save2Money(entity.getContent().getSelfServiceInfo().getSelfServiceMoney()));
                    findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);
                }else {
                    mTvType.setEnabled(true);
                    mEtMoney.setEnabled(true);
                    findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
                }
                // Splits on the full-width comma "，", so "A，B" gives two menu items, and a string
                // without that comma gives a single item.
                type_menu=entity.getContent().getSelfServiceType().split("，");
            }
            @Override
            public void onFailure(int flag, String message, Object data) {
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.onFailure(mContext);
            }
            @Override
            public void onNetworkError(String e) {
                ToastUtil.toastShow(mContext, e);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    private void initView() {
        initToolbar();
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvType.setOnClickListener(this);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        InputFilter[] filters = {new EditPriceInputFilter()};
        mEtMoney.setFilters(filters);
        // 输入框失去焦点时补齐小数
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                EditText t = (EditText) v;
                if (!hasFocus) {
                    Editable etext = t.getText();// 获取editText上的输入值
                    to2(t, etext.toString());
                }
            }
        });
        mEtRemarks = (EditText) findViewById(R.id.et_remarks);
        mAlipay = (RadioButton) findViewById(R.id.alipay);
        mWxpay = (RadioButton) findViewById(R.id.wxpay);
        mRgPay = (RadioGroup) findViewById(R.id.rg_pay);
        mRgPay.setOnCheckedChangeListener(this);
        // The listener is set first, so this check fires onCheckedChanged and sets type to 2.
        // Reversing the two lines would leave type at 1 while WeChat appears selected.
        mRgPay.check(R.id.wxpay);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView)findViewById(R.id.tvTitle)).setText("自助缴费");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// 激活状态栏设置
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    /**
     * Pads s to two decimal places, then reformats it through StringUtils.save2Money. Examples:
     * "5" becomes "5.00", "5." becomes "5.00", "5.1" becomes "5.10", ".5" becomes "0.5", and empty
     * or blank input becomes "0.00". If the padded text still fails Double.parseDouble, the
     * exception is only logged and the field keeps its old text.
     */
    private void to2(TextView t, String s) {
        //补全2位小数
        if(s != null && !s.toString().trim().equals(""))
        {
            int wz = s.toString().lastIndexOf(".");
            if (wz == -1) {
                s += ".00";
            }else if(wz==0) {
                s = "0" + s;
            } else {
                // xsq is the part from the last dot onward, so its length minus one is the number
                // of decimal digits already typed.
                String xsq = s.toString().substring((wz));
                if (xsq.length() == 1) {
                    s += "00";
                }
                if (xsq.length()== 2) {
                    s += "0";
                }
            }
        }else{
            s = "0.00";
        }

        try{
            t.setText(StringUtils.save2Money(Double.parseDouble(s)));
        }catch(Exception e){
            Log.d("补齐两位小数转换异常", e.getMessage());
        }
    }

    /**
     * 选择缴费类型
     */
    private void initEvent() {
        // Builds a wheel picker from the current type_menu. Only the right-hand button writes the
        // chosen string into mTvType; the left button just closes the dialog.
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(type_menu, "选择缴费类型", "取消", "确定", true, false, false);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String currentStr) {
                wheelViewDialogFragment.dismiss();
            }
            @Override
            public void onClickRight(String currentStr) {
                wheelViewDialogFragment.dismiss();
                mTvType.setText(currentStr);
            }
            @Override
            public void onValueChanged(String currentStr) {
                Log.i("", "current value: " + currentStr);
            }
        });
        wheelViewDialogFragment.show(getSupportFragmentManager(), "");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_type:
                // The picker opens only after initData has filled type_menu. While a preset has
                // disabled mTvType, taps never reach this branch.
                if(type_menu.length!=0){
                    initEvent();
                }
                break;
            case R.id.btn_pay:
                // The checks run in order, and the first failure shows its toast and stops. The
                // 200 limit counts Java chars through String.length.
                if (EmojiUtil.containsEmoji(mEtRemarks.getText().toString())) {
                    ToastUtil.toastShow(mContext, "暂不支持输入表情");
                } else if(mEtRemarks.getText().toString().length()>200) {
                    ToastUtil.toastShow(mContext, "内容不超过200个汉字");
                } else if(TextUtils.isEmpty(mTvType.getText().toString())){
                    ToastUtil.toastShow(mContext,"请选择缴费类型");
                } else if(TextUtils.isEmpty(mEtMoney.getText().toString())){
                    ToastUtil.toastShow(mContext,"请输入缴费金额");
                } else if (isZeroMoney(mEtMoney.getText().toString())) {
                    ToastUtil.toastShow(mContext,"缴费金额不能为0");
                }else if (type == 2 && !WXPayEntryActivity.isWXAppInstalledAndSupported(mContext)) {
                    ToastUtil.toastShow(mContext,"请检查您手机是否安装了微信客户端");
                }else{
                    // The amount is sent as the field's text, and type is sent as the string "1"
                    // or "2".
                    MineApi.selfServicePay(mContext, mEtMoney.getText().toString(), type + "", new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int flag, String message, Object data) {
                            // For WeChat, data is the raw response JSON. Fields under "content"
                            // are copied into PayReq, and any parsing error is only logged, so no
                            // request is sent and the user is not told.
                            if (type == 2) {
                                String obj= (String) data;
                                try {
                                    JSONObject json = HttpUtils.getJSONObject(new JSONObject(obj), "content");
                                    PayReq req = new PayReq();
                                    req.appId = HttpUtils.getJSONString(json, "appid");
                                    req.partnerId = HttpUtils.getJSONString(json, "partnerid");
                                    req.prepayId = HttpUtils.getJSONString(json, "prepayid");
                                    req.nonceStr = HttpUtils.getJSONString(json, "noncestr");
                                    req.timeStamp = HttpUtils.getJSONString(json, "timestamp");
                                    req.packageValue = HttpUtils.getJSONString(json, "package");
                                    req.sign = HttpUtils.getJSONString(json, "sign");
                                    req.extData = "app data";
                                    // The call returns at once, and the payment outcome arrives
                                    // later through onMessageEvt.
                                    ZXApplication.getInstance().msgApi.sendReq(req);
                                } catch (Exception e) {
                                   Log.e("PAY_GET", "异常：" + e.getMessage());
                                }
                            } else if (type == 1) {
                                // For Alipay, data is a PayInfoEntity whose content is the order
                                // string. It is signed here, the signature is URL-encoded, and
                                // both are joined with the sign type into the string PayTask
                                // expects.
                                PayInfoEntity entity= (PayInfoEntity) data;
                                try {
                                    final String payInfo = URLEncoder.encode(sign(entity.getContent()), "UTF-8");
                                    // Example: content a=1 with signature S gives
                                    // a=1&sign="URL-encoded S"&sign_type="RSA".
                                    final String content = entity.getContent() + "&sign=" + "\"" + payInfo + "\"" + "&" + getSignType();
                                    alipayCall(content);
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFailure(int flag, String message, Object data) {
                            ToastUtil.toastShow(mContext, message);
                        }
                        @Override
                        public void onNetworkError(String e) {
                            ToastUtil.toastShow(mContext, e);
                        }
                    });
                }
                break;
        }
    }
    /**
     * Returns SignUtils.sign applied to the order string with the key held in appkey. The RSA
     * label added by getSignType has to match this signing.
     */
    private String sign(String ctx)
    {
        //密钥
        String appkey = "YOUR_RSA_PRIVATE_KEY";
        String sign = SignUtils.sign(ctx, appkey);
        return sign;
    }
    /**
     * A "0" is put in front so that ".5" parses as 0.5 and "" parses as 0. "0.00" becomes "00.00",
     * which is zero and returns true; "12" becomes "012" and returns false. Text that cannot be
     * parsed returns false, so the payment request goes ahead.
     */
    private boolean isZeroMoney(String s) {
        try {
            return Double.parseDouble("0" + s.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    private String getSignType()
    {
        return "sign_type=\"RSA\"";
    }
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
     * goes back to the main thread through mHandler, tagged with SDK_PAY_FLAG.
     */
    private void alipayCall(final String alipayData) {
        AppLog.redLog("RechargeActivity", "支付宝参数： " + alipayData);
        try {

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // The cast to Activity holds because onCreate sets mContext to this activity.
                    PayTask alipay = new PayTask((Activity) mContext);
                    String result = alipay.pay(alipayData, false);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "remote_call_failed", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is looked up by id, and type is set from it. Any other id leaves type
        // as it was.
        RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
        if (rb.getId() == R.id.wxpay) {
            type = 2;
        } else if (rb.getId() == R.id.alipay) {
            type = 1;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only events with WXPaySuccess set start the same save-and-finish
     * path that mHandler uses for a successful Alipay payment; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(EventBusEntity evt) {
        if (evt.WXPaySuccess) {
            MineApi.saveData(mContext, mTvType.getText().toString(), mEtRemarks.getText().toString(), new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int flag, String message, Object data) {
                    ToastUtil.toastShow(mContext,"缴费成功！");
                    finish();
                }
                @Override
                public void onFailure(int flag, String message, Object data) {
                    ToastUtil.toastShow(mContext,"缴费成功！");
                    finish();
                }
                @Override
                public void onNetworkError(String e) {
                    ToastUtil.toastShow(mContext,"缴费成功！");
                    finish();
                }
            });
        }
    }
}
