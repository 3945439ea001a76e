/*
 * Screen for binding a credit card. The user fills in name, ID number, card number, expiry, CVV2,
 * phone and SMS code, then taps the toolbar's right-hand text. Tapping the send-pin text requests
 * an SMS token, hashes and RSA-encrypts it, and requests a code for the phone. On success it
 * starts a 60-second countdown that disables the button. The phone number used for that request is
 * stored in phoneNum, and binding only proceeds if the field still matches it. The expiry picker
 * stores the chosen date's epoch millis in uploadTime, which is sent as a string. A successful
 * bind returns RESULT_OK and closes the activity.
 */
package com.garsano.chaorenyongche.section.mine.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.IdCardCheckUtil;
import com.garsano.chaorenyongche.general.util.LimitInputTextWatcher;
import com.garsano.chaorenyongche.general.util.MD5;
import com.garsano.chaorenyongche.general.util.RSAUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.general.widget.edittext.bankcard.CardInputEditText;
import com.garsano.chaorenyongche.section.account.entity.SMSTokenEntity;
import com.garsano.chaorenyongche.section.api.AccountApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.zx.picker.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AddCreditCardActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private EditText mEtRealName;
    private EditText mEtIDCard;
    private CardInputEditText mEtCardNum;
    private TextView mEtEndTime;
    private EditText mEtCVV2Code;
    private EditText mEtPhoneNum;
    private EditText mEtVerification;
    private TextView mTvSendPin;
    private CheckBox mCheckbox;
    private TextView mTvAgreement;
    /**
     * Epoch millis from Date.getTime() of the last picked expiry. It stays 0 until the picker
     * fires, and it is sent to MineApi as ""+uploadTime.
     */
    private long uploadTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);

        mContext = this;
        initView();

    }

    /**
     * Looks up the form views and wires the expiry field, the send-pin text and the agreement text
     * to onClick.
     */
    private void initView() {
        initToolbar();
        mEtRealName = (EditText) findViewById(R.id.et_realName);
        // The watcher is given a pattern matching any character outside the CJK ideograph range.
        // The name check in onClick separately enforces 2 to 10 characters after trimming.
        mEtRealName.addTextChangedListener(new LimitInputTextWatcher(mEtRealName,"[^\u4E00-\u9FA5]",10,1));
        mEtIDCard = (EditText) findViewById(R.id.et_IDCard);
        mEtCardNum = (CardInputEditText) findViewById(R.id.et_CardNum);
        mEtEndTime = (TextView) findViewById(R.id.et_endTime);
        mEtEndTime.setOnClickListener(this);
        mEtCVV2Code = (EditText) findViewById(R.id.et_CVV2Code);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phoneNum);
        mEtVerification = (EditText) findViewById(R.id.et_verification);
        mTvSendPin = (TextView) findViewById(R.id.tv_send_pin);
        mTvSendPin.setOnClickListener(this);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
        mTvAgreement.setOnClickListener(this);

    }

    /**
     * Besides the title, the toolbar's tvRight is made visible and routed to onClick, where it
     * acts as the submit button.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("添加信用卡");
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("绑定");
        tvRight.setTextSize(14);
        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    /**
     * A single listener serves the agreement link, the send-pin text, the expiry field and the
     * toolbar submit text; it dispatches on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_agreement:
                // Opens AgreementActivity, passing title, type and h5type extras that tell it
                // which agreement to show.
                Intent intent =  new Intent(mContext, AgreementActivity.class)
                        .putExtra("title","支付授权书").putExtra("type","PAYMENT-AUTHORIZATION").putExtra("h5type","consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.tv_send_pin:
                // phoneNum is captured before validation, so even an invalid entry overwrites it.
                // The submit branch later compares the field against this value.
                phoneNum = mEtPhoneNum.getText().toString();
                if (!CommonUtils.isMobileNoValid(mEtPhoneNum.getText().toString())) {
                    GeneralDialog2.toastDialog(mContext, R.drawable.ic_toast_img, "请输入有效的手机号");
                } else {
                    // Two chained requests: the SMS token comes first, and the code request is
                    // sent only from its onSuccess. A failure at either step just shows the server
                    // message.
                    AccountApi.getSMSToken(mContext, phoneNum, new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            SMSTokenEntity entity = (SMSTokenEntity) data;
                            // The token content is MD5-hashed twice, then concatenated with
                            // APP_RSA_KEY and encrypted with RSA_PUBLIC_KEY. The result is passed
                            // as the code request's proof.
                            String token = MD5.getMD5ofStr(MD5.getMD5ofStr(entity.getContent()));
                            String sendStr = RSAUtil.encryptByPublic(token + ApiConfig.APP_RSA_KEY, ApiConfig.RSA_PUBLIC_KEY);
                            AccountApi.getVerfication(mContext, phoneNum, "SMS_REGISTER", sendStr, new BaseApi.RequestCallBack() {
                                @Override
                                public void onSuccess(int code, String message, Object data) {
                                    // countDownV is assigned only after a code request succeeds,
                                    // which is why onDestroy checks it for null.
                                    countDownV = CountDownUtil.getInstance();
                                    // TimeUnit.SECONDS.toSeconds(60) is simply 60. The button is
                                    // made unclickable in onStart and becomes clickable again only
                                    // in onFinish.
                                    countDownV.startCountingDown(mTvSendPin, TimeUnit.SECONDS.toSeconds(60), new CountDownUtil.OnCountDownListener() {
                                        @Override
                                        public void onStart() {
                                            mTvSendPin.setClickable(false);
                                            mTvSendPin.setTextColor(getResources().getColor(R.color.txt_999999));
                                        }

                                        @Override
                                        public void onRun(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            //计时完毕时触发
                                            mTvSendPin.setText("重新发送");
                                            mTvSendPin.setClickable(true);
                                            mTvSendPin.setTextColor(getResources().getColor(R.color.txt_getpin));
                                        }
                                    });
                                    ToastUtil.toastShow(mContext, message);
                                }

                                @Override
                                public void onFailure(int code, String message, Object data) {
                                    ToastUtil.toastShow(mContext, message);

                                }

                                @Override
                                public void onNetworkError(String message) {
                                    ToastUtil.toastShow(mContext, message);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String message, Object data) {
                            ToastUtil.toastShow(mContext, message);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            ToastUtil.toastShow(mContext, message);
                        }
                    });
                }
                break;
            case R.id.et_endTime:
                // A new picker and formatter are built on every tap. The listener reads the sdf
                // field, which holds the formatter from the most recent tap.
                timePickerView = new TimePickerView(mContext,TimePickerView.Type.YEAR_MONTH);
                sdf = new SimpleDateFormat("yyyy-MM");
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The raw millis are kept for upload, while the field only shows the
                        // yyyy-MM form. For example, a pick in March 2030 shows "2030-03".
                        uploadTime =date.getTime();
                        String format = sdf.format(date);
                        mEtEndTime.setText(format);
                    }
                });
                timePickerView.setTime(new Date());
                timePickerView.setCyclic(true);
                timePickerView.show();
                break;
            case R.id.tvRight:
                // Checks run in order and stop at the first failure, which shows one toast. The
                // request is sent only when every check passes.
                if (TextUtils.isEmpty(mEtRealName.getText().toString().trim())) {
                    ToastUtil.toastShow(mContext, "请输入姓名");
                } else if( mEtRealName.getText().toString().trim().length()>10 || mEtRealName.getText().toString().trim().length()<2){
                    ToastUtil.toastShow(mContext, "姓名为2-10个汉字");
                }else if (TextUtils.isEmpty(mEtIDCard.getText().toString().trim())) {
                    ToastUtil.toastShow(mContext, "请输入身份证号");
                } else if (!"".equals(IdCardCheckUtil.IDCardValidate(mEtIDCard.getText().toString().trim()))) {
                    ToastUtil.toastShow(mContext, "请输入正确的身份证号");
                } else if (!(mEtCardNum.getTextWithoutSpace().length() == 16||mEtCardNum.getTextWithoutSpace().length() == 19)) {
                    ToastUtil.toastShow(mContext, "请输入正确的信用卡卡号");
                } else if (mEtEndTime.getText().toString().trim().length() == 0) {
                    ToastUtil.toastShow(mContext, "请输入有效期");
                } else if(mEtCVV2Code.getText().toString().trim().length()==0){
                    ToastUtil.toastShow(mContext, "请输入CVV2码");
                }else if (!(mEtCVV2Code.getText().toString().trim().length() == 4 || mEtCVV2Code.getText().toString().trim().length() == 3)) {
                    ToastUtil.toastShow(mContext, "CVV2码为3-4个字符");
                } else if (!CommonUtils.isMobileNoValid(mEtPhoneNum.getText().toString())) {
                    ToastUtil.toastShow(mContext, "请输入有效的手机号");
                } else if (!phoneNum.equals(mEtPhoneNum.getText().toString())||StringUtils.isEmpty(mEtVerification.getText().toString())) {
                    ToastUtil.toastShow(mContext, "请输入正确的验证码");
                } else if (!mCheckbox.isChecked()) {
                    ToastUtil.toastShow(mContext, "请先同意潮人用车授权书");
                } else {
                    // Name, ID, CVV2, phone and code are sent as the raw field text. The checks
                    // above trimmed them, so any surrounding spaces are sent as typed.
                    MineApi.creditCardBinding(mContext, mEtRealName.getText().toString(), mEtIDCard.getText().toString(), mEtCardNum.getTextWithoutSpace(), ""+uploadTime, mEtCVV2Code.getText().toString(), mEtPhoneNum.getText().toString(), mEtVerification.getText().toString(), new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int code, String message, Object data) {
                            // RESULT_OK lets the launching screen know a card was bound; on
                            // failure the form stays open with its input.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String message, Object data) {
                            ToastUtil.toastShow(mContext, message);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            ToastUtil.toastShow(mContext, message);
                        }
                    });
                }
                break;
        }
    }
    private TimePickerView timePickerView;
    private SimpleDateFormat sdf;
    private CountDownUtil countDownV;
    /**
     * Starts as "" so the comparison in the submit branch never hits null, even before any code
     * request.
     */
    private String phoneNum  = "";

    /**
     * Detaches the countdown's callback so it stops updating mTvSendPin after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownV != null) {
            countDownV.removeCallBack();
        }
    }
}
