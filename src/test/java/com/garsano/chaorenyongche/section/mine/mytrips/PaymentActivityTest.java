/*
 * Tests PaymentActivity for order 88, number CR20261217001, against stub fare and coupon replies.
 * payment() waits until the coupon count label is filled. chooseCoupon starts ChooseCouponActivity
 * from the Intent the payment screen queued and waits for its two rows. returnResult passes the
 * coupon screen's result code and Intent back, so a coupon choice runs across both screens without
 * a real activity stack. Tests check the amounts shown and the order-pay parameters for Alipay,
 * for no coupon, and for a payment made from the balance alone.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Loading;
import com.garsano.chaorenyongche.section.mine.coupon.ChooseCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class PaymentActivityTest extends AppTestCase {

    /** The payment screen as the unpaid trip opens it. */
    private PaymentActivity payment() {
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("orderId", "88").putExtra("orderNo", "CR20261217001");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // The request alone is not enough: its reply may not be shown yet, so the label's "张可用"
        // suffix is awaited too.
        waitUntil(() -> server.last("mobile/after/coupon/getCouponList") != null && text(payment, R.id.coupon_num).endsWith("张可用"));
        return payment;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the coupon row and hands the coupon screen's answer back. */
    private ChooseCouponActivity chooseCoupon(PaymentActivity payment) {
        payment.findViewById(R.id.coupon).performClick();
        // Peeked rather than taken, so the Intent stays queued for returnResult to remove.
        Intent intent = shadowOf(payment).peekNextStartedActivityForResult().intent;
        assertEquals(ChooseCouponActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("88", intent.getStringExtra("orderId"));
        // Built from the same Intent the payment screen sent, so the coupon screen sees order 88.
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, intent).setup().get();
        ListView list = choose.findViewById(R.id.refresh_listview);
        // Two rows means the coupon list reply has been shown.
        waitUntil(() -> list.getChildCount() == 2);
        return choose;
    }

    private static void returnResult(PaymentActivity payment, ChooseCouponActivity choose) {
        Intent request = shadowOf(payment).getNextStartedActivityForResult().intent;
        // Read from the coupon screen after it has finished, so its result code and data are
        // final.
        shadowOf(payment).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    /** The fare less the balance is due; a 5-yuan coupon lowers it; WeChat is not installed, and Alipay answers unpaid. */
    @Test
    public void payATripWithACoupon() {
        PaymentActivity payment = payment();
        assertEquals("12.00", text(payment, R.id.allKilometre));
        assertEquals("¥12.00", text(payment, R.id.kilometreFee));
        assertEquals("¥15.00", text(payment, R.id.timeFee));
        assertEquals("¥5.00", text(payment, R.id.insurance));
        // The fees add up to 12.00 + 15.00 + 5.00 = 32.00; less the ¥10.00 balance, 22.00 is due.
        assertEquals("¥22.00", text(payment, R.id.tv_shouldpay_money));
        assertEquals("2张可用", text(payment, R.id.coupon_num));
        assertEquals("1", server.last("mobile/after/coupon/getCouponList").params.get("type"));

        ChooseCouponActivity choose = chooseCoupon(payment);
        ListView list = choose.findViewById(R.id.refresh_listview);
        list.getChildAt(0).findViewById(R.id.image_coupon_check).performClick();
        // The coupon confirm button sits in a popup window, so it is reached through the
        // application's latest popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure_coupone).performClick();
        assertTrue(choose.isFinishing());
        returnResult(payment, choose);
        assertEquals("-¥5.00", text(payment, R.id.coupon_num));
        assertEquals("¥10.00", text(payment, R.id.balance));
        // 22.00 less the 5.00 coupon leaves 17.00; the reduction shown, 15.00, is the 10.00
        // balance plus the 5.00 coupon.
        assertEquals("¥17.00", text(payment, R.id.tv_shouldpay_money));
        assertEquals("(已减¥15.00)", text(payment, R.id.tv_reduced));

        payment.findViewById(R.id.pay).performClick();
        // With the first pay option still selected, pay only shows the WeChat toast and sends no
        // order-pay request.
        assertEquals("请检查您手机是否安装了微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("mobile/after/order/order-pay"));

        payment.findViewById(R.id.alipay).performClick();
        payment.findViewById(R.id.pay).performClick();
        waitUntil(() -> server.last("mobile/after/order/order-pay") != null);
        StubServer.Request pay = server.last("mobile/after/order/order-pay");
        assertEquals("zfb", pay.params.get("payType"));
        // 17.00 paid + 10.00 balance + 5.00 coupon = the 32.00 fare.
        assertEquals("17.00", pay.params.get("payMoney"));
        assertEquals("CR20261217001", pay.params.get("orderNo"));
        assertEquals("10.00", pay.params.get("balance"));
        assertEquals("301", pay.params.get("couponLogId"));
        assertEquals("5.00", pay.params.get("couponPrice"));
        waitUntil(() -> !Loading.showing());
        // Two idled seconds let any delayed result arrive; the screen must still stay open.
        idle(2000);
        assertFalse(payment.isFinishing());
    }

    /** "不用券" sends no coupon: the whole fare less the balance stays due. */
    @Test
    public void noCouponChosen() {
        PaymentActivity payment = payment();
        ChooseCouponActivity choose = chooseCoupon(payment);
        // The title bar's right button is the no-coupon choice.
        choose.findViewById(R.id.tvRight).performClick();
        returnResult(payment, choose);
        assertEquals("-¥0.00", text(payment, R.id.coupon_num));
        assertEquals("¥22.00", text(payment, R.id.tv_shouldpay_money));
        payment.findViewById(R.id.alipay).performClick();
        payment.findViewById(R.id.pay).performClick();
        waitUntil(() -> server.last("mobile/after/order/order-pay") != null);
        // Without a coupon, couponLogId is sent as an empty string and couponPrice as 0.00.
        assertEquals("", server.last("mobile/after/order/order-pay").params.get("couponLogId"));
        assertEquals("0.00", server.last("mobile/after/order/order-pay").params.get("couponPrice"));
        waitUntil(() -> !Loading.showing());
    }

    /** A balance that covers the fare hides the pay choices and pays by balance; the server's code 2 ends the payment. */
    @Test
    public void balanceThatCoversTheFarePaysByBalance() {
        // 12 miles × 1.0 + 30 minutes × 0.5 + 5.0 deductible = 32.00, all covered by the 100.0
        // balance, so actualPayment is 0.
        server.reply("mobile/after/order/toPay", "{\"code\":1,\"msg\":\"\",\"content\":{\"serviceType\":\"0\",\"miles\":12,"
                + "\"milesPrice\":1.0,\"minute\":30,\"minutePrice\":0.5,\"deductible\":5.0,\"superstopPrice\":\"0\","
                + "\"balanceAccount\":100.0,\"actualPayment\":0}}");
        // Code 2 in the order-pay reply is the answer that closes the payment screen.
        server.reply("mobile/after/order/order-pay", "{\"code\":2,\"msg\":\"余额支付成功\",\"content\":\"\"}");
        PaymentActivity payment = payment();
        assertEquals("¥0.00", text(payment, R.id.tv_shouldpay_money));
        assertEquals(View.GONE, payment.findViewById(R.id.rg_pay).getVisibility());
        payment.findViewById(R.id.pay).performClick();
        waitUntil(payment::isFinishing);
        assertEquals("ye", server.last("mobile/after/order/order-pay").params.get("payType"));
        // The balance sent equals the whole 32.00 fare.
        assertEquals("32.00", server.last("mobile/after/order/order-pay").params.get("balance"));
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertEquals("余额支付成功", ShadowToast.getTextOfLatestToast());
    }
}
