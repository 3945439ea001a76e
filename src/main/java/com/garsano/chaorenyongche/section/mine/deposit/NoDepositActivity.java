/*
 * Runs a deposit payment screen. On creation it fetches the deposit setting from the server, puts
 * the preset amount into a money field that cannot be edited, and enables the pay button unless
 * that amount is empty or "0.00". Pressing pay checks the amount against the preset minimum, then
 * asks the server for an order on the chosen channel: WeChat Pay (type 2, the default) or Alipay
 * (type 1). The Alipay result comes back from a worker thread through mHandler, and the WeChat
 * result arrives as an EventBus event in onMessageEvt. Both success paths store the deposit status
 * and amount in shared preferences, set RESULT_OK and finish.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.EventBusEntity;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.EditPriceInputFilter;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.other.alipay.Result;
import com.garsano.chaorenyongche.other.alipay.SignUtils;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.DepositSettingEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述：未交押金
 */
public class NoDepositActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private RadioButton mAlipay;
    private RadioButton mWxpay;
    private EditText mEtMoney;

    private RadioGroup mRgPay;
    private Button mBtnPay;
    /**
     * Channel code sent to the server: 1 for Alipay, 2 for WeChat. onCheckedChanged keeps it in
     * step with the radio group, and the check of wxpay in initView makes 2 the value on first
     * display.
     */
    private int type = 1;
    private Context mContext;
    /**
     * Amount shown or paid. It is first set from the server setting and overwritten with the
     * entered amount when pay is pressed, and that value is what the success paths save as the
     * delivered deposit.
     */
    private  float money;
    /**
     * Setting ID passed back to payDeposit; it stays null if the setting fetch does not succeed.
     */
    private  String depositSettingId;
    /**
     * Preset minimum from the server, kept apart from money because money changes on each pay
     * attempt; it stays 0 if the fetch fails or returns no money.
     */
    private  float webMoney;

    //以下是阿里支付相关变量
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result string posted by the pay thread in alipayCall, so the toast,
     * preference writes and finish run on the main thread. Only a SDK_PAY_FLAG message whose
     * status equals "9000" acts; any other status leaves the screen open without a message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //获取支付宝回传结果
            Result result = new Result((String) msg.obj);
            String resultStatus = result.resultStatus;

            switch (msg.what) {
                case SDK_PAY_FLAG:
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShow(mContext,"交押金成功！");
                        SharedPreferencesUtil.saveInt("depositStatus", 2);//保存押金状态为已审核
                        // Saves the amount actually sent, which may be higher than the preset
                        // minimum.
                        SharedPreferencesUtil.saveFloat("deliveredDeposit", money);
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_deposit);
        // Registered before any payment can start, so the WeChat success event posted later
        // reaches onMessageEvt.
        EventBus.getDefault().register(this);
        this.mContext = this;
        // initView must run first because the initData callbacks use mEtMoney and mBtnPay.
        initView();
        initData();
    }

    private void initData() {
        MineApi.depositSetting(mContext, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int state, String message, Object data) {
                DepositSettingEntity entity = (DepositSettingEntity) data;
                depositSettingId = entity.getContent().getDepositSettingId();
                // An empty money value disables paying entirely; the field is disabled in every
                // branch below, so the amount is never editable on this screen.
                if(TextUtils.isEmpty(entity.getContent().getMoney())){
                    mEtMoney.setEnabled(false);
                    mBtnPay.setEnabled(false);
                    mBtnPay.setBackgroundResource(R.drawable.btnbg_unuse);
                }else {
                    money = Float.parseFloat(entity.getContent().getMoney());
                    webMoney = money;
                    mEtMoney.setText(entity.getContent().getMoney());
                    // The test compares text exactly, so a server value of "0.00" disables the
                    // button while any other non-empty value enables it.
                    if("0.00".equals(mEtMoney.getText().toString())){
                        mEtMoney.setEnabled(false);
                        mBtnPay.setEnabled(false);
                        mBtnPay.setBackgroundResource(R.drawable.btnbg_unuse);
                    }else {
                        mEtMoney.setEnabled(false);
                        mBtnPay.setBackgroundResource(R.drawable.btnbg);
                        mBtnPay.setEnabled(true);
                    }
                }
            }
            @Override
            public void onFailure(int state, String message, Object data) {
                ToastUtil.toastShow(mContext,message);
                // Nothing here sets the field, so it keeps whatever text it had, and the button is
                // enabled unless that text is exactly "0.00".
                if("0.00".equals(mEtMoney.getText().toString())){
                    mEtMoney.setEnabled(false);
                    mBtnPay.setEnabled(false);
                    mBtnPay.setBackgroundResource(R.drawable.btnbg_unuse);
                }else {
                    mEtMoney.setEnabled(false);
                    mBtnPay.setBackgroundResource(R.drawable.btnbg);
                    mBtnPay.setEnabled(true);
                }
            }

            @Override
            public void onNetworkError(String message) {
                // Applies the same enable rule as onFailure after showing the network message.
                ToastUtil.toastShow(mContext, message);
                if("0.00".equals(mEtMoney.getText().toString())){
                    mEtMoney.setEnabled(false);
                    mBtnPay.setEnabled(false);
                    mBtnPay.setBackgroundResource(R.drawable.btnbg_unuse);
                }else {
                    mEtMoney.setEnabled(false);
                    mBtnPay.setBackgroundResource(R.drawable.btnbg);
                    mBtnPay.setEnabled(true);
                }
            }

        });
    }



    private void initView() {
        initToolbar();
        mEtMoney = (EditText) findViewById(R.id.tv_money);
        InputFilter[] filters={new EditPriceInputFilter()}; //对输入的数字设置只能两位小数
        mEtMoney.setFilters(filters);

        // Whenever the field loses focus, its text is normalized through to2.
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText temp=(EditText)v;
                if(!hasFocus){
                    Editable ed=temp.getText();
                    to2(temp,ed.toString());
                }
            }
        });
        mIvLeft = (ImageView) findViewById(R.id.ivLeft);
        mIvLeft.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
        mAlipay = (RadioButton) findViewById(R.id.alipay);
        mWxpay = (RadioButton) findViewById(R.id.wxpay);
        mRgPay = (RadioGroup) findViewById(R.id.rg_pay);
        mRgPay.setOnCheckedChangeListener(this);
        // The listener is attached before this check, so onCheckedChanged fires and sets type to 2
        // before the user does anything.
        mRgPay.check(R.id.wxpay);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    // 补齐两位小数
    private void to2(TextView view ,String str){
        // Pads the text to two decimals before formatting it with save2Money: "5" becomes "5.00",
        // "5." becomes "5.00", "5.5" becomes "5.50", ".5" becomes "0.5", and null or blank text
        // becomes "0.00". Text that Double.parseDouble rejects is only logged, and the view keeps
        // its old text.
        if(str!=null && !str.toString().trim().equals("")){
            int dotIndex = str.toString().lastIndexOf(".");
            if(dotIndex==-1){
                str=str+".00";
            }else if(dotIndex==0){
                str="0".concat(str);
            }else{
                // backStr includes the dot, so length 1 means nothing follows the dot and length 2
                // means one digit does.
                String backStr =str.toString().substring(dotIndex);
                if(backStr.length()==1){
                    str=str+"00";
                }
                if(backStr.length()==2){
                    str=str+"0";
                }

            }
        }else{
            str="0.00";
        }
        try {
            view.setText(StringUtils.save2Money(Double.parseDouble(str)));
        } catch (Exception e) {
            Log.d("补齐两位小数转换异常",e.getMessage());
        }
    }

    private void initToolbar() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivLeft:  //返回
                finish();
                break;
            case R.id.tvRight:  //查看规则
            	Intent intent = new Intent(mContext, AgreementActivity.class);
            	intent.putExtra("title", "押金规则");
            	intent.putExtra("type", "DEPOSIT-RULES");
            	intent.putExtra("h5type", "consultativemanagementInfo");
        		startActivity(intent);
                break;
            case R.id.btn_pay:
            	// Enforces the preset minimum, for example with webMoney 99: entering 50 shows the
            	// toast and stops, while 100 goes on to request an order.
            	if(Float.parseFloat(mEtMoney.getText().toString())<webMoney){
            		ToastUtil.toastShow(mContext, "押金金额不得小于预设押金"+StringUtils.save2Money(webMoney)+"元");
            	}else{
            		if(type==2){
        				// For WeChat, the installation check returns before money is overwritten
        				// or any order is requested.
        				if (!WXPayEntryActivity.isWXAppInstalledAndSupported(mContext)) {
        					AppLog.redLog("ljx", "手机没有微信");
        					ToastUtil.toastShow(mContext, "请检查您手机是否安装了微信客户端");
        					return;
        				}
        			}
                	// money is updated before the request, so both success paths save the amount
                	// that was actually sent.
                	money = Float.parseFloat(mEtMoney.getText().toString());
                	MineApi.payDeposit(mContext, mEtMoney.getText().toString(), type+"", ZXApplication.nowCity, depositSettingId,
							new BaseApi.RequestCallBack() {
								
								@Override
								public void onSuccess(int state, String message, Object data) {
									// The shape of data depends on type. For WeChat it is the raw
									// JSON string, whose content object supplies the PayReq
									// fields. For Alipay it is a PayInfoEntity, whose content is
									// the order string to sign.
									if(type==2){
										String response = (String)data;
										try {
											JSONObject jsonDatas = HttpUtils.getJSONObject(new JSONObject(response), "content");
											PayReq request = new PayReq();
											request.appId = HttpUtils.getJSONString(jsonDatas, "appid");
											request.partnerId = HttpUtils.getJSONString(jsonDatas, "partnerid");
											request.prepayId = HttpUtils.getJSONString(jsonDatas, "prepayid");
											request.nonceStr = HttpUtils.getJSONString(jsonDatas, "noncestr");
											request.timeStamp = HttpUtils.getJSONString(jsonDatas, "timestamp");
											request.packageValue = HttpUtils.getJSONString(jsonDatas, "package");
											request.sign = HttpUtils.getJSONString(jsonDatas, "sign");
											request.extData = "app data"; // optional
											// sendReq only hands the request to the WeChat client;
											// the outcome comes back later as the EventBus event
											// handled in onMessageEvt.
											ZXApplication.getInstance().msgApi.sendReq(request);
					    				} catch (Exception e) {
											Log.e("PAY_GET", "异常："+e.getMessage());
										}
									}else if(type==1){
										PayInfoEntity entity = (PayInfoEntity) data;
										try {  
					                        String info = entity.getContent();  
					                        // The URL-encoded signature and the sign type are
					                        // appended as quoted pairs, giving
					                        // info&sign="..."&sign_type="RSA", which is then
					                        // passed to alipayCall.
					                        String sign = sign(info);  
					                        sign = URLEncoder.encode(sign, "UTF-8");  
					                        info += "&sign=\"" + sign + "\"&" + getSignType();  
					                        alipayCall(info);
					                    } catch (UnsupportedEncodingException e) {  
					                        e.printStackTrace();  
					                    } 
									}
								}
								
								@Override
								public void onNetworkError(String message) {
									ToastUtil.toastShow(mContext, message);
								}
								
								@Override
								public void onFailure(int state, String message, Object data) {
									ToastUtil.toastShow(mContext, message);
									
								}
							});
	            }
                break;
        }
    }

    // 支付宝需要商户私钥RSA
    private String sign(String content) {
        return SignUtils.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

    private void alipayCall(final String alipayData){
    	AppLog.redLog("RechargeActivity","支付宝参数： "+alipayData);
    	try {
            // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread, and
            // the result string is handed back to the main thread through mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask((Activity)mContext);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(alipayData,true);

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
    	// Reads the group's current selection; any ID other than wxpay or alipay leaves type
    	// unchanged.
    	RadioButton radio = (RadioButton)findViewById(group.getCheckedRadioButtonId());
    	if(radio.getId() == R.id.wxpay){
    		type = 2;
    	}else if(radio.getId() == R.id.alipay){
    		type = 1;
    	}
	}

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    private String getSignType() {
        // Appended after the signature in the Alipay order string built in onClick.
        return "sign_type=\"RSA\"";
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Unregistering keeps events from reaching an activity that has been destroyed.
    	EventBus.getDefault().unregister(this);
    }
    
    /**
     * Runs on the main thread and mirrors the Alipay success path in mHandler; events without
     * WXPaySuccess set are ignored, so no message is shown for them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(EventBusEntity mEvent) {
        if(mEvent.WXPaySuccess){
        	ToastUtil.toastShow(mContext,"交押金成功！");
            SharedPreferencesUtil.saveInt("depositStatus", 2);//保存押金状态为已审核
            SharedPreferencesUtil.saveFloat("deliveredDeposit", money);
            setResult(RESULT_OK);
            finish();
        }
    }
    
}
