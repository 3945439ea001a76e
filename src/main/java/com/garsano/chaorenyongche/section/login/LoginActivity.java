/*
 * Drives phone-number sign-in: the user requests an SMS code, agrees to the terms, then submits
 * the number with the code, and a successful login resets the task to the home screen. Requesting
 * a code takes two chained calls. getSMSToken fetches a token and turns it into an RSA-encrypted
 * sign, then passes it to getVerfication, whose success starts a 60-second lockout on the code
 * button. The countDownV field links that lockout to onDestroy, which removes its callback. The
 * type extra read in onCreate decides what the toolbar back icon and the hardware back key do.
 */
package com.garsano.chaorenyongche.section.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.MD5;
import com.garsano.chaorenyongche.general.util.RSAUtil;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.account.entity.LoginEntity;
import com.garsano.chaorenyongche.section.account.entity.SMSTokenEntity;
import com.garsano.chaorenyongche.section.api.AccountApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.home.HomeActivity;

import java.util.concurrent.TimeUnit;

/**
 * Handles its own clicks: initView registers it for the code, agreement and login controls, and
 * initToolbar registers it for the back icon.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phonenum;
    private EditText et_pin;
    private TextView btn_getpin;
    private TextView tv_agreement;
    private Button btn_login;
    private CheckBox checkbox;
    private Context mContext;
    /**
     * Read once in onCreate. Any value other than 0 or 1 makes the back icon and the back key do
     * nothing.
     */
    private int type;//0:直接关闭，1：关闭全部并回到首页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A missing "type" extra falls back to 0, so callers that pass nothing get a plain close
        // on back.
        type = getIntent().getIntExtra("type",0);
        // Kept as the context for dialogs, toasts, API calls and intents raised from anonymous
        // callbacks, where "this" would refer to the callback.
        mContext = this;
        // Must run after setContentView, since initView looks up views in the inflated layout.
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The toolbar is set up first; it also registers the ivLeft back icon with this listener.
        initToolbar();
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        et_pin = (EditText) findViewById(R.id.et_pin);
        btn_getpin = (TextView) findViewById(R.id.btn_getpin);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_login = (Button) findViewById(R.id.btn_login);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // The checkbox and the two text fields get no listener; their state is read only when a
        // button is clicked.
        btn_getpin.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        // Hides the built-in title and up arrow; the title and back action come from the layout's
        // own tvTitle and ivLeft views instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("手机登录");
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setImageResource(R.drawable.ic_back);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        // Tints the status bar with the primary color through the SystemBarTintManager library.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//激活或关闭状态栏背景，值为true或false
        tintManager.setStatusBarTintResource(R.color.colorPrimary);//设置特定颜色值资源id
    }

    @Override
    public void onClick(View v) {
        // Each branch checks its input first and returns or skips the request when a check fails,
        // so no network call is made on rejected input.
        switch (v.getId()) {
            case R.id.btn_getpin:
                // The number is only checked for format here; the server request happens in
                // getSMSToken.
                if (!CommonUtils.isMobileNoValid(et_phonenum.getText().toString())) {
                    GeneralDialog2.toastDialog(mContext, R.drawable.ic_toast_img,"请输入有效的手机号");
                    return;
                }
                getSMSToken();
                break;
            case R.id.btn_login:
                // The agreement checkbox is tested before the phone number, so when both are wrong
                // only the agreement message appears.
                if (!checkbox.isChecked()) {
                    GeneralDialog2.toastDialog(mContext, R.drawable.ic_toast_img,"请先同意用户服务协议");
                    return;
                }
                if (!CommonUtils.isMobileNoValid(et_phonenum.getText().toString())) {
                    GeneralDialog2.toastDialog(mContext, R.drawable.ic_toast_img,"请输入有效的手机号");
                } else {
                    // Captured in a final local so the anonymous callbacks below can use it.
                    final String phoneNum = et_phonenum.getText().toString();
                    // The code typed in et_pin and ZXApplication.nowCity go with the number; the
                    // success path acts only after its dialog closes.
                    AccountApi.login(mContext, phoneNum, et_pin.getText().toString()
                            , ZXApplication.nowCity, new BaseApi.RequestCallBack() {
                                @Override
                                public void onSuccess(int code, final String content, final Object data) {
                                    // The server message is padded with spaces on both sides for
                                    // display, and all login side effects wait until the dialog
                                    // reports onFinish.
                                    GeneralDialog2.toastDialog(mContext, R.drawable.ic_toast_img,"            "+content+"            "
                                            , new GeneralDialog2.ToastBack() {
                                                @Override
                                                public void onFinish() {
                                                    // Posted to the UI thread because it starts
                                                    // activities.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // data is cast to LoginEntity, so the API layer must
                                                            // deliver that type on login success; its getContent
                                                            // value is what saveLoginData stores.
                                                            LoginEntity response = (LoginEntity) data;
                                                            // The number saved is the one sent with the request.
                                                            AccountConfig.saveLoginData(true,phoneNum,response.getContent());
                                                            // Also records the login flag under the "is_login"
                                                            // key, separately from AccountConfig.
                                                            SharedPreferencesUtil.saveBoolean("is_login",true);
                                                            HomeActivity.refreshAllFragment();
                                                            // RESULT_OK is set before the activities are
                                                            // finished, so a caller that started this screen for
                                                            // a result sees success.
                                                            setResult(RESULT_OK);
                                                            // Clears the whole activity stack and then opens a
                                                            // fresh HomeActivity, so back from home does not
                                                            // return to login.
                                                            ZXApplication.getInstance().finishAllActivity();
                                                            Intent intent = new Intent(mContext,HomeActivity.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    });
                                                 }
                                            });
                                }

                                @Override
                                public void onFailure(int code, String content, Object data) {
                                    // Failure and network error both only show the message; the
                                    // user can edit the fields and tap login again.
                                    ToastUtil.toastShow(mContext, content);
                                }

                                @Override
                                public void onNetworkError(String content) {
                                    ToastUtil.toastShow(mContext, content);
                                }
                            });
                }
                break;
            case R.id.tv_agreement:
                // Opens the agreement screen; the three extras select its title and which
                // agreement content it loads.
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title","使用协议");
                intent.putExtra("type","USE-AGREEMENT");
                intent.putExtra("h5type","consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.ivLeft:
                // Same branching as onKeyDown below: 0 closes only this screen, and 1 closes every
                // activity and then starts HomeActivity.
                if(type == 0){
                    finish();
                }else if(type == 1){
                    ZXApplication.getInstance().finishAllActivity();
                    Intent intent1 = new Intent(mContext,HomeActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }
    /**
     * 获取手机短信token
     */
    private void getSMSToken() {
        AccountApi.getSMSToken(mContext, et_phonenum.getText().toString(), new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String content, Object data) {
                // The token content is hashed with MD5 twice, the app key is appended, and the
                // result is encrypted with the RSA public key. For token T the input to RSA is
                // MD5(MD5(T)) followed by APP_RSA_KEY.
                String md5 = MD5.getMD5ofStr(MD5.getMD5ofStr(((SMSTokenEntity) data).getContent()));
                String sign = RSAUtil.encryptByPublic(md5 + ApiConfig.APP_RSA_KEY, ApiConfig.RSA_PUBLIC_KEY);
                // Only a successful token fetch leads to the code request; failures stop at a
                // toast.
                getVerfication(sign);
            }

            @Override
            public void onFailure(int code, String content, Object data) {
                ToastUtil.toastShow(mContext, content);
            }

            @Override
            public void onNetworkError(String content) {
                ToastUtil.toastShow(mContext, content);
            }
        });
    }

    /**
     * 获取手机验证码
     *
     * @param sign 经RSA公钥加密的签名
     */
    private void getVerfication(String sign) {
        // Reads the phone field again rather than reusing the value checked in onClick, and
        // requests the "SMS_REGISTER" code type with the sign.
        AccountApi.getVerfication(mContext, et_phonenum.getText().toString(), "SMS_REGISTER", sign, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String content, Object data) {
                // The instance is stored so onDestroy can remove its callback once this screen is
                // gone.
                countDownV = CountDownUtil.getInstance();
                // TimeUnit.SECONDS.toSeconds(60) returns 60 unchanged, so the lockout lasts 60
                // seconds.
                countDownV.startCountingDown(btn_getpin, TimeUnit.SECONDS.toSeconds(60), new CountDownUtil.OnCountDownListener() {
                    @Override
                    public void onStart() {
                        // Disables the button and greys its text for the countdown, so a second
                        // code cannot be requested meanwhile.
                        btn_getpin.setClickable(false);
                        btn_getpin.setTextColor(getResources().getColor(R.color.txt_999999));
                    }

                    @Override
                    public void onRun(long time) {
                        //do nothing

                    }

                    @Override
                    public void onFinish() {
                        // After the countdown the button becomes clickable again, with retry text
                        // and its normal color.
                        btn_getpin.setText("重新发送");
                        btn_getpin.setClickable(true);
                        btn_getpin.setTextColor(getResources().getColor(R.color.txt_getpin));
                    }
                });
                ToastUtil.toastShow(mContext, content);
            }

            @Override
            public void onFailure(int code, String content, Object data) {
                ToastUtil.toastShow(mContext, content);
            }

            @Override
            public void onNetworkError(String content) {
                ToastUtil.toastShow(mContext, content);
            }
        });
    }

    /**
     * 验证码倒计时，页面销毁时移除回调
     */
    private CountDownUtil countDownV;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a code request has succeeded at least once, so the check skips cleanup in
        // that case.
        if (countDownV != null) {
            countDownV.removeCallBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the ivLeft handling, and the event is answered here without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(type == 0){
                finish();
            }else if(type == 1){
                ZXApplication.getInstance().finishAllActivity();
                Intent intent = new Intent(mContext,HomeActivity.class);
                startActivity(intent);
            }
            return false;
        }
        // All other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
