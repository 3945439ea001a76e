/*
 * Tests the booked-trip screen opened with an orderId. Once the detail reply fills the car name,
 * it checks the fields and the countdown. It then walks each action in turn: navigation, the
 * pick-up photo, the horn and fault report. Next come the contact and cancel rows of the more
 * sheet, and opening the door, which starts the trip. A second case lets the countdown run out and
 * expects the running-trip screen. Setup stores the login flag, a service number and an enabled
 * GPS provider before any screen is built.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.mytrips.route.SingleRouteCalculateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A booked trip, from the Intent the trips list puts. */
public class MyTripsBookedActivityTest extends AppTestCase {

    @Before
    public void loggedInWithLocation() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        // The contact dialog and the dial Intent both take the service number from this stored
        // value.
        SharedPreferencesUtil.saveString("serviceTel", "400-800-1234");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private MyTripsBookedActivity booked() {
        MyTripsBookedActivity booked = Robolectric.buildActivity(MyTripsBookedActivity.class,
                new Intent().putExtra("orderId", "102")).setup().get();
        TextView car = booked.findViewById(R.id.tv_carname);
        // A non-empty car name marks that the detail reply has been applied.
        waitUntil(() -> car.getText().length() > 0);
        return booked;
    }

    /** Taps the row of the "more" sheet (DialogiOS) whose text is given. */
    private static void tapSheetRow(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sheet rows have view ids 0 and 1, so only those two are searched. A missing text fails
        // the test with that text as the message.
        for (int i = 0; i < 2; i++) {
            TextView row = sheet.findViewById(i);
            if (text.equals(row.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void bookedTripDetailsAndItsActions() {
        MyTripsBookedActivity booked = booked();
        assertEquals("北汽 EC180", ((TextView) booked.findViewById(R.id.tv_carname)).getText().toString());
        assertEquals("苏F·D1234", ((TextView) booked.findViewById(R.id.tv_carnum)).getText().toString());
        assertEquals("南通大学网点", ((TextView) booked.findViewById(R.id.tv_get_car_position)).getText().toString());
        assertEquals("20261217080000HR", ((TextView) booked.findViewById(R.id.tv_orderNum)).getText().toString());
        idle(1000);
        // 900 s from booking, 300 s of which have passed
        String left = ((TextView) booked.findViewById(R.id.tv_count_down)).getText().toString();
        // 600 s are left, which reads 10:00; after the idle of about a second the label shows
        // 09:59, matched as 09:5 plus a digit.
        assertTrue(left, left.matches("09:5\\d后，开始计费"));

        booked.findViewById(R.id.iv_navigation).performClick();
        SingleRouteCalculateActivity route = next(booked, SingleRouteCalculateActivity.class);
        // The route screen gets intentType 2 and the pick-up point as its end.
        assertEquals(2, route.getIntent().getIntExtra("intentType", 0));
        assertEquals(32.0098, route.getIntent().getDoubleExtra("endLatitude", 0), 1e-9);

        booked.findViewById(R.id.iv_get_car_position).performClick();
        Intent photo = shadowOf(booked).getNextStartedActivity();
        assertEquals(PickCarPositionActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen gets the stubbed dot picture path.
        assertEquals("upload/start.png", photo.getStringExtra("takeDotPicture"));

        booked.findViewById(R.id.tv_mark_voice).performClick();
        waitUntil(() -> "鸣笛成功".equals(ShadowToast.getTextOfLatestToast()));
        // The horn request names the vehicle id taken from the detail reply.
        assertEquals("31", server.last("mobile/after/order/whistleSearch").params.get("vehicleId"));

        booked.findViewById(R.id.tv_repair).performClick();
        Intent fault = shadowOf(booked).getNextStartedActivity();
        assertEquals(FaultReportingActivity.class.getName(), fault.getComponent().getClassName());
        assertEquals("102", fault.getStringExtra("orderId"));

        booked.findViewById(R.id.ivRight).performClick();
        tapSheetRow("联系客服");
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("客服电话  400-800-1234", ((TextView) call.findViewById(R.id.tv_general_content)).getText().toString());
        // Accepting the dialog dials directly with ACTION_CALL and a tel: Uri built from the
        // stored number.
        call.findViewById(R.id.tv_general_sure).performClick();
        Intent dial = shadowOf(booked).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        booked.findViewById(R.id.ivRight).performClick();
        tapSheetRow("取消订单");
        Intent cancel = shadowOf(booked).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("102", cancel.getStringExtra("orderId"));

        // Opening the door sets the order to status 3, opens the running trip with the same
        // orderId and finishes this screen.
        booked.findViewById(R.id.iv_open_cardoor).performClick();
        MyTripsRunningActivity running = next(booked, MyTripsRunningActivity.class);
        assertEquals("3", server.last("mobile/after/order/updateOrderStatus").params.get("orderStatus"));
        assertEquals("102", running.getIntent().getStringExtra("orderId"));
        assertTrue(booked.isFinishing());
    }

    /** When the 15 minutes are up, the order starts by itself and the running trip opens. */
    @Test
    public void countdownEndStartsTheTrip() {
        MyTripsBookedActivity booked = booked();
        // Idling 600 seconds uses up the 600 s left on the countdown, so the order starts without
        // any tap.
        idle(600 * 1000);
        next(booked, MyTripsRunningActivity.class);
        assertEquals("102", server.last("mobile/after/order/updateOrderStatus").params.get("orderId"));
    }
}
