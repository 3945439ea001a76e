/*
 * Tests ChargingInformationActivity and ChargeAccountingActivity for order 102 with the login flag
 * set. settlement() launches the settlement screen with the super-stop flag and fee, and waits
 * until the total has text. The return is confirmed through the dialogs, then the test checks the
 * returnCar request and the next screen: the unpaid trip normally, or the running trip when the
 * server answers code 8. The fare test counts realTimePrice requests across ten idled seconds.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Returning the car: the live fare and the settlement, from the Intents the running trip puts. */
public class SettlementTest extends AppTestCase {

    @Before
    public void loggedIn() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
    }

    /** Lets the work posted by the last tap finish (ButterKnife's tap guard opens again only then). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChargeAccountingActivity settlement(String isSuperStope, String superstopPrice) {
        ChargeAccountingActivity settle = Robolectric.buildActivity(ChargeAccountingActivity.class, new Intent()
                .putExtra("orderId", "102").putExtra("isSuperStope", isSuperStope).putExtra("superstopPrice", superstopPrice)).setup().get();
        TextView total = settle.findViewById(R.id.total);
        waitUntil(() -> total.getText().length() > 0);
        return settle;
    }

    private int requests(String path) {
        // Counts every recorded request to the path; the stream count is a long, narrowed to int.
        return (int) server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void liveFareIsPolledEveryFiveSeconds() {
        ChargingInformationActivity fare = Robolectric.buildActivity(ChargingInformationActivity.class,
                new Intent().putExtra("orderId", "102")).setup().get();
        TextView total = fare.findViewById(R.id.total);
        waitUntil(() -> total.getText().length() > 0);
        assertEquals("¥ 30.90", total.getText().toString());
        // 12.60 km × ¥1.50 gives ¥18.90, one part of the ¥30.90 total.
        assertEquals("里程费（12.60公里 x ¥ 1.50/公里）", ((TextView) fare.findViewById(R.id.tv_kilometreFee_univalent)).getText().toString());
        // Requests made during launch are counted first, so only the polls made while idling are
        // compared.
        int before = requests("mobile/after/order/realTimePrice");
        idle(10000);
        // Ten seconds at one poll every five seconds gives exactly two more requests.
        waitUntil(() -> requests("mobile/after/order/realTimePrice") == before + 2);
    }

    @Test
    public void confirmedReturnLeadsToTheUnpaidTrip() {
        ChargeAccountingActivity settle = settlement("0", "0.00");
        assertEquals("计费结算", ((TextView) settle.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("¥ 30.90", ((TextView) settle.findViewById(R.id.total)).getText().toString());
        settle.findViewById(R.id.tv_sure_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_sure).performClick();
        MyTripsUnpayActivity unpaid = next(settle, MyTripsUnpayActivity.class);
        // The returnCar request carries the isSuperStope value from the launching Intent.
        assertEquals("0", server.last("mobile/after/order/returnCar").params.get("isSuperStope"));
        assertEquals("102", unpaid.getIntent().getStringExtra("orderId"));
    }

    /** At a full point the user agrees to the super-stop fee first, and the return is sent with it. */
    @Test
    public void superStopAsksForTheFee() {
        ChargeAccountingActivity settle = settlement("1", "20.00");
        settle.findViewById(R.id.tv_sure_info).performClick();
        Dialog fee = ShadowDialog.getLatestDialog();
        // The fee in the message is the superstopPrice extra, 20.00.
        assertEquals("本网点已无可用车位，但支持超停还车，需要额外支付超停服务费20.00元",
                ((TextView) fee.findViewById(R.id.tv_general2_content)).getText().toString());
        // Agreeing to the fee sends the return straight away.
        fee.findViewById(R.id.tv_general2_sure).performClick();
        next(settle, MyTripsUnpayActivity.class);
        assertEquals("1", server.last("mobile/after/order/returnCar").params.get("isSuperStope"));
    }

    /** A spot lost while parking (code 8) sends the user back to the running trip to change the point; the dialog closes. */
    @Test
    public void lostSpotSendsBackToTheRunningTrip() {
        // Code 8 in the returnCar reply is the lost-spot answer.
        server.reply("mobile/after/order/returnCar", "{\"code\":8,\"msg\":\"车位已被锁定\",\"content\":null}");
        ChargeAccountingActivity settle = settlement("0", "0.00");
        settle.findViewById(R.id.tv_sure_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_sure).performClick();
        // Right after the click the latest dialog is still the confirm dialog, so the wait is for
        // the general2 dialog the code-8 reply opens.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_general2_content) != null);
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals("已超过还车位保留时间且该车位已被其他用户锁定，请变更还车网点", ((TextView) lost.findViewById(R.id.tv_general2_content)).getText().toString());
        lost.findViewById(R.id.tv_general2_sure).performClick();
        // The lost-spot dialog closes when its confirm button is pressed, before the running trip
        // is started.
        assertFalse(lost.isShowing());
        next(settle, MyTripsRunningActivity.class);
    }
}
