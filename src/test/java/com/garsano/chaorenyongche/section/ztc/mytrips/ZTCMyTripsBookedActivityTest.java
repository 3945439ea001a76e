/*
 * Checks the booked-trip screen of a ZTC order. One test opens it from the map's order strip and
 * goes through its fields and then each action. Each action's started intent is taken before the
 * next is clicked, so they stay in order. The other test shifts the server's time so the free
 * period is nearly over, and checks that the screen hands over to the running trip on its own.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.mytrips.PickCarPositionActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.route.SingleRouteCalculateActivity;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ZTCMyTripsBookedActivityTest extends ZTCTestCase {

    /** A booked ZTC order (status 7) from the map's order strip: car, dots, package, countdown and each action. */
    @Test
    public void bookedTripFromTheOrderStrip() throws Exception {
        ZTCMyTripsBookedActivity booked = fromOrderStrip(7, ZTCMyTripsBookedActivity.class);
        assertEquals("比亚迪 秦EV", text(booked.getWindow().getDecorView(), R.id.tv_carname));
        assertEquals("浙A·D1234", text(booked.getWindow().getDecorView(), R.id.tv_carnum));
        assertEquals("杭州东站直通车网点", text(booked.getWindow().getDecorView(), R.id.tv_get_car_position));
        assertEquals("上海虹桥直通车网点", text(booked.getWindow().getDecorView(), R.id.tv_return_car_position));
        assertEquals("299元包200公里240分钟", text(booked.getWindow().getDecorView(), R.id.tv_tc_include_now));
        // booked 120 s ago: 781 s (13:01) were left before billing starts
        String countDown = text(booked.getWindow().getDecorView(), R.id.tv_count_down);
        // The pattern accepts 12 or 13 minutes because the clock moves on between the reply and
        // this read.
        assertTrue(countDown, countDown.matches("1[23]:\\d\\d后，开始计费"));

        booked.findViewById(R.id.tv_mark_voice).performClick();
        // The whistle result arrives later, so the toast is awaited before the request is read.
        waitUntil(() -> "鸣笛成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5001", server.last("mobile/after/order/whistleSearch").params.get("vehicleId"));

        booked.findViewById(R.id.iv_navigation).performClick();
        // started() takes the next intent this screen started, so each action must be checked
        // before the next one is clicked.
        Intent route = started(booked);
        assertEquals(SingleRouteCalculateActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(2, route.getIntExtra("intentType", 0));
        assertEquals(30.2906, route.getDoubleExtra("endLatitude", 0), 1e-6);

        booked.findViewById(R.id.iv_get_car_position).performClick();
        Intent photo = started(booked);
        assertEquals(PickCarPositionActivity.class.getName(), photo.getComponent().getClassName());
        // The take dot's picture path from the order detail is passed on as an extra.
        assertEquals("upload/dot201.jpg", photo.getStringExtra("takeDotPicture"));

        booked.findViewById(R.id.ivRight).performClick();
        // ivRight opens a menu dialog, and its customer-service item leads to the call
        // confirmation.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "联系客服").performClick();
        Dialog call = shownDialog(R.id.tv_general_sure);
        assertEquals("客服电话  400-000-0000", text(call.getWindow().getDecorView(), R.id.tv_general_content));
        call.findViewById(R.id.tv_general_sure).performClick();
        Intent dial = started(booked);
        // ACTION_CALL places the call directly rather than opening the dialer with the number.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        booked.findViewById(R.id.iv_open_cardoor).performClick();
        Dialog open = shownDialog(R.id.tv_general_sure);
        assertEquals("开门后订单将开始计费\n请确保已到达车辆所在位置", text(open.getWindow().getDecorView(), R.id.tv_general_content));
        open.findViewById(R.id.tv_general_sure).performClick();
        // Confirming the door both sends openDoor and moves on to the running screen, while this
        // screen finishes.
        ZTCMyTripsRunningActivity running = next(booked, ZTCMyTripsRunningActivity.class);
        assertEquals("2001", server.last("mobile/after/throughOrder/openDoor").params.get("orderId"));
        assertEquals("2001", running.getIntent().getStringExtra("orderId"));
        assertTrue(booked.isFinishing());
    }

    /** When the free 15 minutes run out, billing starts: the running screen opens and the booked one closes. */
    @Test
    public void endOfTheCountdownStartsTheTrip() throws Exception {
        loggedInUser();
        // Moves nowTime 779 s later (1765959299000 − 1765958520000 ms). Of the 781 s noted as left
        // in the other test, about 2 s remain, so the countdown runs out right after the detail
        // loads.
        replyChanged("mobile/after/order/orderDetail", "\"nowTime\": 1765958520000", "\"nowTime\": 1765959299000");
        ZTCMyTripsBookedActivity booked = Robolectric.buildActivity(ZTCMyTripsBookedActivity.class,
                new Intent().putExtra("orderId", "2001")).setup().get();
        // Waits until the detail reply is applied before looking for the running screen.
        waitUntil(() -> text(booked.getWindow().getDecorView(), R.id.tv_carnum).length() > 0);
        ZTCMyTripsRunningActivity running = next(booked, ZTCMyTripsRunningActivity.class);
        assertEquals("2001", running.getIntent().getStringExtra("orderId"));
        assertTrue(booked.isFinishing());
        // Besides finishing, the booked screen sets RESULT_OK for the activity that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(booked).getResultCode());
    }

}
