/*
 * Opens the live charging screen for order 2001 and checks the breakdown from the first
 * realTimePrice reply. It then swaps that reply and advances the clock past the 5 s poll to see
 * the screen follow the new figures.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZTCChargingInformationActivityTest extends ZTCTestCase {

    /** The live charging breakdown of the running trip, fetched again every 5 s. */
    @Test
    public void chargesFollowTheServerEveryFiveSeconds() {
        loggedInUser();
        ZTCChargingInformationActivity charging = Robolectric.buildActivity(ZTCChargingInformationActivity.class,
                new Intent().putExtra("orderId", "2001")).setup().get();
        View screen = charging.getWindow().getDecorView();
        // The total stays empty until the first reply is applied, so its text is the signal to
        // start reading.
        waitUntil(() -> text(screen, R.id.total).length() > 0);
        assertEquals("210.00", text(screen, R.id.allKilometre));
        assertEquals("10.00", text(screen, R.id.tv_tc_out_kilometre));
        assertEquals("¥ 15.00", text(screen, R.id.tv_tc_out_fee));
        assertEquals("¥ 344.00", text(screen, R.id.total));
        assertEquals("2001", server.last("mobile/after/throughOrder/realTimePrice").params.get("orderId"));

        server.reply("mobile/after/throughOrder/realTimePrice", "{\"code\":1,\"msg\":\"\",\"content\":{\"miles\":220,\"minutes\":250,"
                + "\"inMile\":200,\"inMinute\":240,\"amountInPackage\":299,\"outMile\":20,\"outMinute\":10,\"outMilePrice\":1.5,"
                + "\"outMinutePrice\":0.3,\"deductible\":30,\"nowPrice\":362}}");
        // 5.5 s of clock passes one 5 s interval, so at least one more fetch picks up the new
        // reply.
        idle(5500);
        waitUntil(() -> "¥ 362.00".equals(text(screen, R.id.total)));
        // 33.00 is 20 km × 1.50 plus 10 min × 0.30. The 362.00 total equals nowPrice and also 299
        // package + 33 over the package + 30 deductible.
        assertEquals("¥ 33.00", text(screen, R.id.tv_tc_out_fee));
    }
}
