/*
 * Receives WeChat's payment result and provides the support check that runs before paying. WeChat
 * opens this activity, and onCreate or onNewIntent hands the intent to the application's msgApi,
 * which calls onResp. On a successful pay response it posts an EventBusEntity with WXPaySuccess
 * set, which ZTCPaymentActivity's subscriber turns into success; cancel and failure only show a
 * toast.
 */
package com.garsano.chaorenyongche.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.EventBusEntity;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页：支付成功时通过 EventBus 通知支付页，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZXApplication.getInstance().msgApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step when an existing instance is reused for a new result.
        setIntent(intent);
        ZXApplication.getInstance().msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBusEntity entity = new EventBusEntity();
                entity.WXPaySuccess = true;
                EventBus.getDefault().post(entity);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.toastShow(this, "支付已取消");
            } else {
                ToastUtil.toastShow(this, "支付失败");
            }
        }
        // Finishes on every response, pay or otherwise, so this screen never stays in front.
        finish();
    }

    /**
     * 是否装有支持支付的微信
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, ApiConfig.APP_ID);
        // True only when WeChat is installed and its supported API level reaches the minimum
        // needed for payment.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
