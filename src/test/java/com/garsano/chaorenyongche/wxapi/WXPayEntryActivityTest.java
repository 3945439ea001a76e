/*
 * Robolectric tests that feed WeChat's pay answer to WXPayEntryActivity while a PaymentActivity
 * for order 88 is open. The answer Intent comes from WeChatAnswer, which sends it through the
 * SDK's channel and captures it. A paid answer finishes both the entry screen and the payment
 * screen, the latter with RESULT_OK; a cancel only shows a toast.
 */
package com.garsano.chaorenyongche.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.mytrips.PaymentActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WXPayEntryActivityTest extends AppTestCase {

    private PaymentActivity payment() {
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("orderId", "88").putExtra("orderNo", "CR20261217001");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // The coupon count ending in 张可用 marks the payment screen as loaded before any answer
        // arrives.
        waitUntil(() -> ((TextView) payment.findViewById(R.id.coupon_num)).getText().toString().endsWith("张可用"));
        return payment;
    }

    /** WeChat's "paid" reaches the paying screen, which ends the payment as paid. */
    @Test
    public void paidEndsThePayment() {
        PaymentActivity payment = payment();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, WeChatAnswer.payResult(app, BaseResp.ErrCode.ERR_OK)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // The entry screen reaches the payment screen that is already open, and that screen
        // finishes itself with RESULT_OK.
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
    }

    /** A cancelled payment is told to the user and leaves the paying screen open. */
    @Test
    public void cancelledLeavesThePaymentOpen() {
        PaymentActivity payment = payment();
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatAnswer.payResult(app, BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
    }
}
