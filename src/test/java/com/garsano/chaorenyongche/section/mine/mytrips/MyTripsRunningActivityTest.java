/*
 * Drives MyTripsRunningActivity under Robolectric against the stub server. Before each test the
 * login flag is saved and GPS is enabled. running() then launches the screen for order 102 and
 * waits until the car name has text. Each test either checks the shown fields and the requests
 * sent by the door, horn, spot-lock, parking and return controls, or replaces the order detail
 * reply before launch to reach another branch. clickText finds a dialog button by its label alone.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.ReturnCarPointActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A running trip, from the Intent the trips list puts. */
public class MyTripsRunningActivityTest extends AppTestCase {

    @Before
    public void loggedInWithLocation() {
        // Saved before any activity is built, so the flag is already stored when the screen
        // starts.
        SharedPreferencesUtil.saveBoolean("is_login", true);
        // Enabled on the shadow LocationManager before launch, so the screen finds the GPS
        // provider on from its first start.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private MyTripsRunningActivity running() {
        MyTripsRunningActivity running = Robolectric.buildActivity(MyTripsRunningActivity.class,
                new Intent().putExtra("orderId", "102")).setup().get();
        TextView car = running.findViewById(R.id.tv_carname);
        // The car name is used as the sign that the order detail reply has been applied, so every
        // assertion after running() sees loaded values.
        waitUntil(() -> car.getText().length() > 0);
        return running;
    }

    /** Clicks the view under root that shows text (a button of a dialog built in code). */
    static boolean clickText(View root, String text) {
        // Depth-first search: a TextView whose text equals the label is clicked and the
        // performClick result returned; otherwise the children of a ViewGroup are tried in order,
        // and the first match stops the walk.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No view under root matched, so the caller's assertTrue fails.
        return false;
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, or the cast throws and the test fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void runningTripControlsAndReturn() {
        MyTripsRunningActivity running = running();
        assertEquals("北汽 EC180", text(running, R.id.tv_carname));
        assertEquals("152.50公里", text(running, R.id.tv_drivingDistance));
        assertEquals("¥ 1.50/公里 + 0.20/分钟", text(running, R.id.tv_time_share_content));
        // 100 s used when loaded; every fifth second the live mileage is fetched
        idle(5000);
        // The tip text changes only when the polled reply is applied; waiting for the polled
        // mileage makes the next checks read refreshed values.
        waitUntil(() -> text(running, R.id.tv_running_tip).contains("行驶里程3.20"));
        // Loaded at 100 s (01:40) plus 5 idled seconds gives about 01:45; checking only the prefix
        // "01:4" accepts anything from 01:40 to 01:49.
        assertTrue(text(running, R.id.tv_running_tip).startsWith("已用时01:4"));
        // The distance moved from the loaded 152.50 to 148.00, so the field is refreshed from the
        // live reply and not only from the detail.
        assertEquals("148.00公里", text(running, R.id.tv_drivingDistance));

        running.findViewById(R.id.tv_open_door).performClick();
        // Each control waits for its own success toast before the next is pressed, so the latest
        // toast always belongs to the control just tapped.
        waitUntil(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opening sends the vehicle id (31), while locking sends the order id (102).
        assertEquals("31", server.last("mobile/after/order/openDoorUsual").params.get("vehicleId"));
        running.findViewById(R.id.tv_lock_door).performClick();
        waitUntil(() -> "锁门成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("102", server.last("mobile/after/order/closeDoorUsual").params.get("orderId"));
        running.findViewById(R.id.tvRight).performClick();
        waitUntil(() -> "鸣笛成功".equals(ShadowToast.getTextOfLatestToast()));

        // lock the return spot for 2 hours (the picker's preset)
        running.findViewById(R.id.tv_lock_car_warming).performClick();
        // The dialog has no fixed button id to look up, so its decor view is searched for the
        // label; assertTrue fails if no such view was clicked.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The confirm request is sent asynchronously, so it may not be recorded yet when the click
        // returns.
        waitUntil(() -> server.last("mobile/after/order/confirmChange") != null);
        // "2" is the picker's preset number of hours, sent unchanged as usedTime.
        assertEquals("2", server.last("mobile/after/order/confirmChange").params.get("usedTime"));
        assertEquals("15", server.last("mobile/after/order/confirmChange").params.get("returnDotId"));

        running.findViewById(R.id.iv_park_feedback).performClick();
        // getNextStartedActivity removes the Intent from the queue, so each click's Intent is read
        // straight after that click.
        Intent park = shadowOf(running).getNextStartedActivity();
        assertEquals(ParkCertificateActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("5", park.getStringExtra("parkfee"));
        running.findViewById(R.id.tv_running_tip).performClick();
        Intent fare = shadowOf(running).getNextStartedActivity();
        assertEquals(ChargingInformationActivity.class.getName(), fare.getComponent().getClassName());
        assertEquals("102", fare.getStringExtra("orderId"));
        running.findViewById(R.id.iv_return_car_position).performClick();
        // The return point photo path from the order detail is handed on to the photo screen.
        assertEquals("upload/start.png", shadowOf(running).getNextStartedActivity().getStringExtra("returnDotPicture"));

        running.findViewById(R.id.iv_return_car).performClick();
        // The return asks for confirmation in the general dialog before the settlement screen
        // opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_sure).performClick();
        ChargeAccountingActivity settle = next(running, ChargeAccountingActivity.class);
        // "0" marks an ordinary return, with no super-stop at the point.
        assertEquals("0", settle.getIntent().getStringExtra("isSuperStope"));
        assertEquals("102", settle.getIntent().getStringExtra("orderId"));
    }

    /** A changed return point that ends the order (code 4) leads to the finished trip. */
    @Test
    public void changedReturnPointEndingTheOrderShowsItFinished() {
        // Replaces the detail reply before running(), so the launch sees isRemote 1 and pick-up
        // point 12.
        server.reply("mobile/after/order/orderDetail", "{\"code\":1,\"msg\":\"\",\"content\":{\"orderId\":102,\"isRemote\":1,\"takeDotId\":12,\"serviceType\":\"0\",\"brandName\":\"北汽\",\"typeName\":\"EC180\"}}");
        MyTripsRunningActivity running = running();
        running.findViewById(R.id.iv_change_return_car_position).performClick();
        // The point picker is started for a result, so its Intent is taken from the for-result
        // queue that receiveResult needs.
        Intent change = shadowOf(running).getNextStartedActivityForResult().intent;
        assertEquals(ReturnCarPointActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("1", change.getStringExtra("fromType"));
        assertEquals("12", change.getStringExtra("takeDotId"));
        // Result code 4 in the returned data is the case that ends the order.
        shadowOf(running).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("code", 4));
        Intent finished = shadowOf(running).getNextStartedActivity();
        assertEquals(MyTripsFinishedActivity.class.getName(), finished.getComponent().getClassName());
        // The running screen closes itself after starting the finished trip.
        assertTrue(running.isFinishing());
    }

    /** A parking fee already settled (isParkingFee 1) offers no receipt upload. */
    @Test
    public void settledParkingFeeHidesTheReceipts() {
        // isParkingFee 1 marks the fee as settled.
        server.reply("mobile/after/order/orderDetail", "{\"code\":1,\"msg\":\"\",\"content\":{\"orderId\":102,\"isParkingFee\":1,\"parkingFee\":\"5\",\"serviceType\":\"0\",\"brandName\":\"北汽\",\"typeName\":\"EC180\"}}");
        MyTripsRunningActivity running = running();
        assertEquals(View.GONE, running.findViewById(R.id.iv_park_feedback).getVisibility());
    }
}
