/*
 * Tests the return-point change screen, started with an orderId and a takeDotId, and opens the
 * parking-feedback screen once. It searches a place and feeds the result back as if from the
 * search screen. It then taps the marker at the map centre, picks the first hour value on the
 * wheel and confirms. Finally it checks the confirm request's parameters and the OK result.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.FreshProcess;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.SearchReturnPointActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The return-point change and the parking-feedback page, which nothing live starts, from the extras they read. */
public class ChangeReturnPointActivityTest extends AppTestCase {

    @Test
    public void pickAnotherReturnPointAndHours() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        ChangeReturnPointActivity change = Robolectric.buildActivity(ChangeReturnPointActivity.class,
                new Intent().putExtra("orderId", "102").putExtra("takeDotId", 12)).setup().get();
        assertEquals("选择还车点", ((TextView) change.findViewById(R.id.tvTitle)).getText().toString());
        waitUntil(() -> server.last("mobile/after/order/changePoint") != null);

        // search a place near the station point: the map centres there
        change.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(change).getNextStartedActivity();
        assertEquals(SearchReturnPointActivity.class.getName(), search.getComponent().getClassName());
        // The search result comes back as a title plus coordinates. The title is shown in the
        // search field, and the map moves to the coordinates.
        shadowOf(change).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("title", "南通站")
                .putExtra("latitude", 32.0432).putExtra("longitude", 120.8436));
        assertEquals("南通站", ((TextView) change.findViewById(R.id.tv_search)).getText().toString());
        idle(1000);
        waitUntil(() -> FreshProcess.waiting() == 0);   // the dots around it have landed

        View map = change.findViewById(R.id.mapView);
        // Lays the map out at 1000 by 1000, so tap coordinates are measured against a known centre
        // of 500,500.
        map.layout(0, 0, 1000, 1000);
        MyTripsUnpayActivityTest.tap(map, 500, 490);   // the marker standing on the centre
        assertEquals("南通站网点", ((TextView) change.findViewById(R.id.tv_return_title)).getText().toString());
        assertEquals("¥10.00", ((TextView) change.findViewById(R.id.tv_return_fee)).getText().toString());

        change.findViewById(R.id.layout_return_time).performClick();
        idle(100);
        // The first wheel entry is what goes out as usedTime 0.
        CancelOrderActivityTest.pickFirstOnWheel(change);
        change.findViewById(R.id.btn_sure).performClick();
        waitUntil(change::isFinishing);
        // returnDotId 15 belongs to the tapped marker's dot, not to the takeDotId 12 passed in.
        assertEquals("15", server.last("mobile/after/order/confirmChange").params.get("returnDotId"));
        assertEquals("0", server.last("mobile/after/order/confirmChange").params.get("usedTime"));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // The feedback screen only has to open and show its window; nothing else about it is
        // checked.
        ParkFeedBackActivity park = Robolectric.buildActivity(ParkFeedBackActivity.class).setup().get();
        assertTrue(park.getWindow().getDecorView().isShown());
    }
}
