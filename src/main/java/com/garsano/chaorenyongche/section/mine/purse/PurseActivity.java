/*
 * Runs the wallet top-up screen: it shows balances cached in SharedPreferences, loads the active
 * recharge plans for the current city into a grid, and starts payment through WeChat, Alipay or
 * YiWangTongActivity. The tapped grid cell sets choosePosition and the radio group sets type; the
 * pay button reads both when it calls MineApi.recharge. An Alipay result comes back through
 * mHandler and a WeChat success through an EventBus event, and either one adds the plan's amounts
 * to the cached balances and calls initData to reload. onCreate binds the views before loading
 * data.
 */
package com.garsano.chaorenyongche.section.mine.purse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.EventBusEntity;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollGridView;
import com.garsano.chaorenyongche.other.alipay.Result;
import com.garsano.chaorenyongche.other.alipay.SignUtils;
import com.garsano.chaorenyongche.other.yiwangtong.YiWangTongActivity;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.YiWangToneEntity;
import com.garsano.chaorenyongche.section.mine.purse.entity.RechargeEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click, grid-item and radio-group listener, so onClick, onItemClick and
 * onCheckedChanged all share choosePosition, type and mData.
 */
public class PurseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private Context mContext;
    /**
     * 我的余额（元）
     */
    private TextView tv_mem_recharge, tv_mem_recharge_donate, tv_mem_recharge_sys, mTvMoney;
    private RadioButton mAlipay;
    /**
     * 微信支付
     */
    private RadioButton mWxpay;
    private RadioButton mUnionpay;
    private RadioGroup mRgPay;
    private CheckBox mCheckbox;
    private TextView mTvAgreement;
    private Button mBtnPay;
    private NoScrollGridView mGvPayNum;
    private CommonAdapter<RechargeEntity.ContentBean> pAdapter;
    /**
     * Holds only the plans with status 1 from the latest list request. initData clears and refills
     * it on every call, and choosePosition indexes it both when paying and when crediting the
     * local balance.
     */
    private ArrayList<RechargeEntity.ContentBean> mData = new ArrayList<>();
    /**
     * Index into mData of the highlighted plan. It starts at the first plan and is not reset when
     * the list reloads.
     */
    private int choosePosition = 0;
    /**
     * 2是微信支付
     * 1是支付宝支付
     * 0银联支付
     */
    private int type = 2;
    /**
     * Message code for results posted by the Alipay thread; the handler acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Runs on the main thread and receives the Alipay result string that alipayCall posts from its
     * background thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Parses msg.obj as an Alipay result string before looking at what, so every message
            // sent to this handler is expected to carry that string.
            Result alipayResult = new Result((String) msg.obj);
            String resultStatus = alipayResult.resultStatus;
            Log.e("alipay resultStatus", resultStatus);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only status 9000 credits the wallet; any other status is just logged.
                    // Example: with stored balance 5, balanceOfNoRebate 50 and a selected plan of
                    // money 100 with gift 20, the stored values become 25 and 150. initData then
                    // reloads the list and redraws the totals. The values are stored as floats.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功，本地累加余额后刷新
                        ToastUtil.toastShow(mContext, "充值成功！");
                        double balance = SharedPreferencesUtil.getFloat("balance", 0);
                        double balanceOfNoRebate = SharedPreferencesUtil.getFloat("balanceOfNoRebate", 0);
                        balance += mData.get(choosePosition).getGiftAmount();
                        balanceOfNoRebate += mData.get(choosePosition).getMoney();
                        SharedPreferencesUtil.saveFloat("balance", (float) balance);
                        SharedPreferencesUtil.saveFloat("balanceOfNoRebate", (float) balanceOfNoRebate);
                        initData();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        // Pairs with the unregister in onDestroy; it lets onMessageEvt receive the WeChat payment
        // outcome.
        EventBus.getDefault().register(this);
        mContext = this;
        // initView must run first, because initData writes the balance views and its callback uses
        // pAdapter and mGvPayNum.
        initView();
        initData();
    }

    private void initData() {
        // The balances shown come only from SharedPreferences, not from the plan request that
        // follows.
        updateBalance();
        // Requests the recharge plans for the city stored in ZXApplication.nowCity.
        MineApi.accountRechargeList(mContext, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                RechargeEntity entity = (RechargeEntity) bean;
                mData.clear();
                // 过滤掉无效的充值金额
                for (RechargeEntity.ContentBean b : entity.getContent()) if (b.getStatus() == 1) mData.add(b);
                // An empty filtered list shows a toast and closes the screen, so the screen does
                // not stay open with no plan for choosePosition to index.
                if (mData.size() > 0) mGvPayNum.setVisibility(View.VISIBLE);
                else {
                    ToastUtil.toastShow(mContext, "当前无充值数据");
                    finish();
                }
                // Redraws the grid; convert highlights the cell at choosePosition.
                pAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg, Object bean) {
                ToastUtil.toastShow(mContext, msg);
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
     * Reads three balance parts from preferences, with a missing key counting as 0, and shows each
     * part plus their sum. For example, parts 25, 150 and 3 show a total of 178, formatted by
     * save2Money.
     */
    private void updateBalance() {
        double balance = SharedPreferencesUtil.getFloat("balance", 0);
        double balanceOfNoRebate = SharedPreferencesUtil.getFloat("balanceOfNoRebate", 0);
        double balanceOfSystem = SharedPreferencesUtil.getFloat("balanceOfSystem", 0);
        tv_mem_recharge.setText(StringUtils.save2Money(balance));
        tv_mem_recharge_donate.setText(StringUtils.save2Money(balanceOfNoRebate));
        tv_mem_recharge_sys.setText(StringUtils.save2Money(balanceOfSystem));
        // 总余额
        mTvMoney.setText(StringUtils.save2Money(balance + balanceOfNoRebate + balanceOfSystem));
    }

    private void initView() {
        initToolbar();
        tv_mem_recharge = (TextView) findViewById(R.id.tv_mem_recharge);
        tv_mem_recharge_donate = (TextView) findViewById(R.id.tv_mem_recharge_donate);
        tv_mem_recharge_sys = (TextView) findViewById(R.id.tv_mem_recharge_sys);

        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mAlipay = (RadioButton) findViewById(R.id.alipay);
        mWxpay = (RadioButton) findViewById(R.id.wxpay);
        mUnionpay = (RadioButton) findViewById(R.id.unionpay);
        mRgPay = (RadioGroup) findViewById(R.id.rg_pay);
        // The listener is attached before check, so the default selection goes through
        // onCheckedChanged and sets type to 2, the same as its initial value.
        mRgPay.setOnCheckedChangeListener(this);
        mRgPay.check(R.id.wxpay);// 默认微信支付
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
        mTvAgreement.setOnClickListener(this);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mGvPayNum = (NoScrollGridView) findViewById(R.id.gv_pay_num);
        // Each cell shows the plan's money and gift. The cell at choosePosition gets the selected
        // background and every other cell the unselected one.
        pAdapter = new CommonAdapter<RechargeEntity.ContentBean>(this, mData, R.layout.list_item_recharge) {

            @Override
            public void convert(ViewHolder holder, RechargeEntity.ContentBean item, int position) {

                if (choosePosition == position) {
                    holder.setBackgroundRes(R.id.recharge, R.drawable.shape_top_up_moeny_select);
                } else {
                    holder.setBackgroundRes(R.id.recharge, R.drawable.shape_top_up_moeny_unselect);
                }
                holder.setText(R.id.money, "充" + StringUtils.save2Money(item.getMoney()) + "元");
                holder.setText(R.id.giftAmount, "送" + StringUtils.save2Money(item.getGiftAmount()) + "元");
            }
        };

        mGvPayNum
                .

                        setAdapter(pAdapter);

        mGvPayNum
                .

                        setOnItemClickListener(this);
    }

    /**
     * Builds the custom title bar: the left icon closes the screen and the right text opens the
     * transaction list, both handled in onClick.
     */
    private void initToolbar() {
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("我的钱包");
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText("明细");
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                startActivity(new Intent(mContext, TransactionDetailsActivity.class));
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("type", "RECGARGE-AGREEMENT");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.btn_pay:
                // The checks run in order: the agreement box must be ticked first, then, for
                // WeChat only, the WeChat app must be installed and supported. Alipay and type 0
                // skip the app check.
                if (!mCheckbox.isChecked()) {
                    ToastUtil.toastShow(mContext, "请先同意充值协议");
                } else if (type == 2 && !WXPayEntryActivity.isWXAppInstalledAndSupported(mContext)) {
                    AppLog.redLog("ljx", "手机没有微信");
                    ToastUtil.toastShow(mContext, "请检查您手机是否安装了微信客户端");
                } else {
                    // Sends the selected plan's formatted amount, its gift amount, a fixed "充值"
                    // subject, the payment type and the plan's two ids. The class of the reply
                    // bean depends on type and matches the casts in onSuccess.
                    MineApi.recharge(mContext,
                            StringUtils.save2Money(mData.get(choosePosition).getMoney()),
                            mData.get(choosePosition).getGiftAmount() + "",
                            "充值",
                            type + "",
                            mData.get(choosePosition).getRechargeGivingId(),
                            mData.get(choosePosition).getRechargeSettingId(),
                            new BaseApi.RequestCallBack() {
                                @Override
                                public void onSuccess(int code, String msg, Object bean) {
                                    // For WeChat the bean is the raw JSON string. Its content
                                    // object supplies every PayReq field, and the request goes to
                                    // the app-wide WeChat API. The outcome arrives later in
                                    // onMessageEvt, not in this callback.
                                    if (type == 2) {// 微信支付
                                        String data = (String) bean;
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            JSONObject content = HttpUtils.getJSONObject(jsonObject, "content");
                                            PayReq req = new PayReq();
                                            req.appId = HttpUtils.getJSONString(content, "appid");
                                            req.partnerId = HttpUtils.getJSONString(content, "partnerid");
                                            req.prepayId = HttpUtils.getJSONString(content, "prepayid");
                                            req.nonceStr = HttpUtils.getJSONString(content, "noncestr");
                                            req.timeStamp = HttpUtils.getJSONString(content, "timestamp");
                                            req.packageValue = HttpUtils.getJSONString(content, "package");
                                            req.sign = HttpUtils.getJSONString(content, "sign");
                                            req.extData = "app data"; // optional

                                            ZXApplication.getInstance().msgApi.sendReq(req);
                                        } catch (Exception e) {
                                            Log.e("PAY_GET", "异常：" + e.getMessage());
                                        }
                                    } else if (type == 1) {// 支付宝支付
                                        PayInfoEntity entity = (PayInfoEntity) bean;
                                        final String alipayData = entity.getContent();
                                        // Builds the Alipay order string from the server's order
                                        // data, then the URL-encoded signature in quotes, then
                                        // sign_type from getSignType. For example, data "a=1"
                                        // becomes a=1&sign="<encoded>"&sign_type="RSA".
                                        String sign = sign(alipayData);
                                        try {
                                            sign = URLEncoder.encode(sign, "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        String paySign = alipayData + "&sign=\"" + sign + "\"&" + getSignType();
                                        alipayCall(paySign);
                                    } else if (type == 0) {// 银联

                                        // Type 0 opens YiWangTongActivity with the reply's content
                                        // serialized as JSON and waits for a result under
                                        // REQUEST_CODE_YIWANGTONG.
                                        YiWangToneEntity yiWangToneEntity = (YiWangToneEntity) bean;
                                        ToastUtil.toastShow(mContext, "不能用");

                                        Intent intent = new Intent(mContext, YiWangTongActivity.class);
                                        intent.putExtra("req", new Gson().toJson(yiWangToneEntity.getContent()));
                                        startActivityForResult(intent, REQUEST_CODE_YIWANGTONG);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg, Object bean) {
                                    ToastUtil.toastShow(mContext, msg);
                                }

                                @Override
                                public void onNetworkError(String msg) {
                                    ToastUtil.toastShow(mContext, msg);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Signs the order data through SignUtils.sign with the key held in this method.
     */
    private String sign(String alipayData) {
        String key = "YOUR_ALIPAY_RSA_PRIVATE_KEY";
        return SignUtils.sign(alipayData, key);
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread. Its result string is posted to mHandler as
     * an SDK_PAY_FLAG message, and mHandler handles it on the main thread.
     */
    private void alipayCall(final String alipayData) {
        AppLog.redLog("RechargeActivity", alipayData + "");
        try {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PurseActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(alipayData, true);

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
            // Covers only failures in creating or starting the thread; an exception inside run is
            // not caught here.
            ex.printStackTrace();
            Toast.makeText(mContext, "remote_call_failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 充值金额选择
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Records the tapped cell and redraws the grid so the highlight moves. This plan is the
        // one btn_pay sends and the one a successful payment credits.
        choosePosition = i;
        pAdapter.notifyDataSetChanged();
    }

    /**
     * 支付方式选择
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked button to type: wxpay gives 2, alipay 1 and unionpay 0. Any other id
        // leaves type unchanged.
        RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
        if (radioButton.getId() == R.id.wxpay) type = 2;
        else if (radioButton.getId() == R.id.alipay) type = 1;
        else if (radioButton.getId() == R.id.unionpay) type = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 微信支付成功后的事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(EventBusEntity entity) {
        // Does the same local crediting as the Alipay success branch: the gift is added to balance
        // and the paid money to balanceOfNoRebate, then initData reloads.
        if (entity.WXPaySuccess) {
            ToastUtil.toastShow(mContext, "充值成功！");
            double balance = SharedPreferencesUtil.getFloat("balance", 0);
            double balanceOfNoRebate = SharedPreferencesUtil.getFloat("balanceOfNoRebate", 0);
            balance += mData.get(choosePosition).getGiftAmount();
            balanceOfNoRebate += mData.get(choosePosition).getMoney();
            SharedPreferencesUtil.saveFloat("balance", (float) balance);
            SharedPreferencesUtil.saveFloat("balanceOfNoRebate", (float) balanceOfNoRebate);
            initData();
        }
    }

    /**
     * Appended as the last part of the Alipay order string built in onClick.
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    private static final int REQUEST_CODE_YIWANGTONG = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
