package com.garsano.chaorenyongche.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.mytrips.PaymentActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WXPayEntryActivityTest extends AppTestCase {

    /**
     * The Intent the WeChat app sends back after a payment, made here through the SDK's own message channel: the
     * test alone plays WeChat's part, so only a test can answer "paid".
     */
    private Intent wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx20261217";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + app.getPackageName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    private PaymentActivity payment() {
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("orderId", "88").putExtra("orderNo", "CR20261217001");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) payment.findViewById(R.id.coupon_num)).getText().toString().endsWith("张可用"));
        return payment;
    }

    /** WeChat's "paid" reaches the paying screen, which ends the payment as paid. */
    @Test
    public void paidEndsThePayment() {
        PaymentActivity payment = payment();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswers(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
    }

    /** A cancelled payment is told to the user and leaves the paying screen open. */
    @Test
    public void cancelledLeavesThePaymentOpen() {
        PaymentActivity payment = payment();
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
    }
}
