/*
 * Builds the settings screen: initView looks up each row and button and registers the activity as
 * their shared click listener, and onClick dispatches by view id to navigation, cache clearing,
 * the update check, logout or account cancellation. Logout and cancellation both call a server
 * API. Only on success do they write false to the stored "is_login" flag, return RESULT_OK to the
 * caller and close the screen. The logout confirmation dialog is built once in initDialog and
 * reused on every exit tap, while cancellation uses the base activity's two-button dialog.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.update.Version;
import com.garsano.chaorenyongche.general.util.AppHelper;
import com.garsano.chaorenyongche.general.util.DataCleanManager;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.AccountApi;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.invoice.MyInvoiceActivity;

public class SettingMainActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mMyInvoice,mMySelfServicePayment,mMyHelpCenter,mMyAddvice,mMyAboutus,mMyClearCache,check_update;
    private Button mBtnExit;
    private TextView mTvVersionName,tv_clear_user;
    /**
     * Logout confirmation dialog, created once in initDialog; its sure and cancel listeners stay
     * attached for the activity's whole life and are reused on each showDialog call.
     */
    private GeneralDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);

        // Must be assigned before initView, because initDialog builds the GeneralDialog from
        // mContext; reversing these steps would hand it a null context.
        mContext = SettingMainActivity.this;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Toolbar and dialog are set up before any click listener is registered, so the dialog
        // field is already non-null when btn_exit can first call showDialog.
        initToolbar();
        initDialog();
        mMyInvoice = (RelativeLayout) findViewById(R.id.my_invoice);
        mMyInvoice.setOnClickListener(this);
        mMySelfServicePayment = (RelativeLayout) findViewById(R.id.my_self_service_payment);
        mMySelfServicePayment.setOnClickListener(this);
        mMyHelpCenter = (RelativeLayout) findViewById(R.id.my_help_center);
        mMyHelpCenter.setOnClickListener(this);
        mMyAddvice = (RelativeLayout) findViewById(R.id.my_addvice);
        mMyAddvice.setOnClickListener(this);
        mMyAboutus = (RelativeLayout) findViewById(R.id.my_aboutus);
        mMyAboutus.setOnClickListener(this);
        mMyClearCache = (RelativeLayout) findViewById(R.id.my_clear_cache);
        mMyClearCache.setOnClickListener(this);

        mBtnExit = (Button) findViewById(R.id.btn_exit);
        mBtnExit.setOnClickListener(this);

        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        tv_clear_user = (TextView) findViewById(R.id.tv_clear_user);
        tv_clear_user.setOnClickListener(this);
        // The version text is read once at creation and prefixed with "v", so a version name of
        // 1.2.0 shows as "v1.2.0".
        mTvVersionName.setText("v" + AppHelper.getVersionName(mContext));
        check_update = (RelativeLayout) findViewById(R.id.check_update);
        check_update.setOnClickListener(this);
    }

    private void initToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed by setSupportActionBar just above; the
        // built-in title is hidden so the custom tvTitle text is the only title shown.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView textView = (TextView) super.findViewById(R.id.tvTitle);
        textView.setText("设置");

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);

    }
    private void initDialog() {
        dialog = new GeneralDialog(mContext);
        dialog.setCancel(false);
        dialog.setContent("确定退出当前账号吗？");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; on failure or network error only a
                // toast with the returned message appears, and the user stays logged in on this
                // screen.
                dialog.dismiss();
                AccountApi.logout(mContext, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String message, Object value) {
                        // The flag is written before setResult and finish, so the stored state
                        // already reads logged out by the time the result reaches the calling
                        // screen.
                        SharedPreferencesUtil.saveBoolean("is_login", false);
                        setResult(RESULT_OK);

                        finish();
                    }
                    @Override
                    public void onFailure(int statusCode, String message, Object value) {
                        ToastUtil.toastShow(mContext, message);
                    }
                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.toastShow(mContext, message);
                    }
                });
            }
        });

        dialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each case matches an id registered in initView; a view with no case here falls through
        // and does nothing.
        switch (v.getId()){
            case R.id.btn_exit:
                dialog.showDialog();
                break;
            case R.id.check_update:
               checkUpdate();
                break;
            case R.id.my_aboutus:
                Intent intent = new Intent(mContext,AgreementActivity.class);
                intent.putExtra("title","关于我们");
                intent.putExtra("type","ABOUT-US");
                intent.putExtra("h5type","consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.my_addvice:
                startActivity(new Intent(mContext, AdviceActivity.class));
                break;
            case R.id.my_clear_cache:
                // Three clean calls run in order, and the toast is shown unconditionally because
                // nothing they return is checked here.
                DataCleanManager.cleanInternalCache(mContext);
                DataCleanManager.cleanExternalCache(mContext);
                DataCleanManager.cleanFiles(mContext);
                ToastUtil.toastShow(mContext, "已清空缓存");
                break;
            case R.id.my_help_center:
                startActivity(new Intent(mContext, HelpCenterActivity.class));
                break;
            case R.id.my_invoice:
                startActivity(new Intent(mContext, MyInvoiceActivity.class));
                break;
            case R.id.my_self_service_payment:
                startActivity(new Intent(mContext, MySelfServicePaymentActivity.class));
                break;
            case R.id.tv_clear_user:
                // The positive listener dismisses the confirmation before starting the
                // cancellation request, so the dialog never stays over the loading spinner.
                setDialogTwoButton("确定要注销当前的账号吗？",R.drawable.ic_photo7,"确定","取消",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissMyDialog();
                        clearUser();
                    }
                });
                break;
        }
    }

    private void checkUpdate() {
        Version version = new Version(mContext);
        version.run(2);
    }

    /**
     * 注销用户
     */
    private void clearUser(){
        // The loading dialog is shown before the request, and each of the three callbacks
        // dismisses it first; any new branch must do the same or the spinner stays up.
        ProgressDialog.getInstance().createLoadingDialog(this);
        RequestParams params = new RequestParams();
        // The id is sent as a string, built by concatenating an empty string; an id of 42 is sent
        // as "42".
        params.put("accountId", AccountConfig.getAccountId() + "");
        MineApi.accountCancel(this, params, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String message, Object value) {
                ProgressDialog.getInstance().dismissDialog();
                // Only a status code of 1 counts as cancelled. Any other code in onSuccess, an
                // onFailure and an onNetworkError all show the same one-button error dialog and
                // leave the user signed in.
                if(statusCode == 1){
                    ToastUtil.showLong(SettingMainActivity.this,message);
                    SharedPreferencesUtil.saveBoolean("is_login", false);
                    setResult(RESULT_OK);
                    finish();
                }else {
                    setDialogOneButton("注销账户异常，请联系客服", "确定", R.drawable.ic_photo2);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, Object value) {
                ProgressDialog.getInstance().dismissDialog();
                setDialogOneButton("注销账户异常，请联系客服", "确定", R.drawable.ic_photo2);
            }

            @Override
            public void onNetworkError(String message) {
                ProgressDialog.getInstance().dismissDialog();
                setDialogOneButton("注销账户异常，请联系客服", "确定", R.drawable.ic_photo2);
            }
        });
    }
}
