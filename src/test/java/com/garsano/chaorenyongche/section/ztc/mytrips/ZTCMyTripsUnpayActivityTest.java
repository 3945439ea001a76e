/*
 * Robolectric tests for paying a finished ZTC trip. The unpaid screen starts the payment screen
 * for a result, the payment screen loads its fees and sends order-pay, and a RESULT_OK handed back
 * moves the unpaid screen on to the finished screen. One test pays in full from the balance; the
 * other leaves an amount for WeChat or Alipay, and neither of those completes here.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ZTCMyTripsUnpayActivityTest extends ZTCTestCase {

    /** The payment screen as the unpaid trip starts it, with its fees loaded. */
    private ZTCPaymentActivity payment(Intent intent) {
        ZTCPaymentActivity payment = Robolectric.buildActivity(ZTCPaymentActivity.class, intent).setup().get();
        // Fees load asynchronously, so a non-empty amount due marks the screen as ready.
        waitUntil(() -> text(payment.getWindow().getDecorView(), R.id.tv_shouldpay_money).length() > 0);
        return payment;
    }

    /** An unpaid ZTC trip (status 9) from the order strip: the amount due beyond the package, paid by the balance the server takes. */
    @Test
    public void unpaidTripIsPaidByTheBalance() throws Exception {
        ZTCMyTripsUnpayActivity unpaid = fromOrderStrip(9, ZTCMyTripsUnpayActivity.class);
        assertEquals("¥45.00", text(unpaid.getWindow().getDecorView(), R.id.tv_shouldpay_money));
        unpaid.findViewById(R.id.pay).performClick();
        // The payment screen is started for a result. The same Intent is reused below, both to
        // build that screen and to hand its result back.
        Intent pay = shadowOf(unpaid).getNextStartedActivityForResult().intent;
        assertEquals(ZTCPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ZTC202612170800002001", pay.getStringExtra("orderNo"));

        ZTCPaymentActivity payment = payment(pay);
        assertEquals("¥0.00", text(payment.getWindow().getDecorView(), R.id.tv_shouldpay_money));
        // The 58.50 balance covers the 45.00 due, so 45.00 is taken from it, 0.00 is left to pay,
        // and the pay-method group is hidden.
        assertEquals("-¥45.00（余额¥58.50）", text(payment.getWindow().getDecorView(), R.id.balance));
        assertEquals(View.GONE, payment.findViewById(R.id.rg_pay).getVisibility());
        payment.findViewById(R.id.pay).performClick();
        waitUntil(payment::isFinishing);
        Map<String, String> sent = server.last("mobile/after/throughOrder/order-pay").params;
        // A balance payment goes out as payType ye with the amount taken, 45.00.
        assertEquals("ye", sent.get("payType"));
        assertEquals("45.00", sent.get("balance"));
        assertEquals("ZTC202612170800002001", sent.get("orderNo"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());

        // receiveResult matches this Intent to the pending request, so the unpaid screen sees
        // RESULT_OK as if the payment screen had returned it.
        shadowOf(unpaid).receiveResult(pay, Activity.RESULT_OK, null);
        ZTCMyTripsFinishedActivity finished = next(unpaid, ZTCMyTripsFinishedActivity.class);
        assertEquals("2001", finished.getIntent().getStringExtra("orderId"));
        assertTrue(unpaid.isFinishing());
    }

    /** With an amount left to pay, WeChat (not installed) and Alipay leave the trip unpaid. */
    @Test
    public void weChatAndAlipayLeaveItUnpaid() {
        // This reply has no balance, so the full 45 is left for an outside pay method.
        server.reply("mobile/after/throughOrder/toPay", "{\"code\":1,\"msg\":\"\",\"content\":{\"couponLogId\":0,"
                + "\"balance\":0,\"balanceAccount\":0,\"actualPayment\":45,\"reducedPrice\":0}}");
        ZTCPaymentActivity payment = payment(new Intent().putExtra("orderId", "2001").putExtra("orderNo", "ZTC202612170800002001"));
        assertEquals("¥45.00", text(payment.getWindow().getDecorView(), R.id.tv_shouldpay_money));
        payment.findViewById(R.id.pay).performClick();
        // With no method picked, paying goes to WeChat. WeChat is missing under Robolectric, so
        // only a toast appears and no order-pay is sent.
        assertEquals("请检查您手机是否安装了微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("mobile/after/throughOrder/order-pay"));

        payment.findViewById(R.id.alipay).performClick();
        payment.findViewById(R.id.pay).performClick();
        waitUntil(() -> server.last("mobile/after/throughOrder/order-pay") != null);
        assertEquals("zfb", server.last("mobile/after/throughOrder/order-pay").params.get("payType"));
        // Alipay never answers here, so after two seconds the screen is still open and the trip is
        // still unpaid.
        idle(2000);
        assertFalse(payment.isFinishing());
    }
}
