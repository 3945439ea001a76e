/*
 * Launches MyTripsUnpayActivity for order 105 with the login flag set, and waits until the amount
 * due has text. Tests check the summary, and that a tap on the route map opens the track screen
 * with the full detail entity. They also check that pay first queries isFreeofCharge. After that
 * query, either PaymentActivity opens and its OK result leads to the finished trip, or, when the
 * stub marks the order free, a dialog reports the waiver and the finished trip follows.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** An unpaid trip, from the Intent the trips list puts. */
public class MyTripsUnpayActivityTest extends AppTestCase {

    @Before
    public void loggedIn() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
    }

    private MyTripsUnpayActivity unpaid() {
        MyTripsUnpayActivity unpaid = Robolectric.buildActivity(MyTripsUnpayActivity.class,
                new Intent().putExtra("orderId", "105")).setup().get();
        TextView due = unpaid.findViewById(R.id.tv_shouldpay_money);
        // The amount due is used as the sign that the order detail has been shown.
        waitUntil(() -> due.getText().length() > 0);
        return unpaid;
    }

    /** A tap on the map view at (x, y). */
    static void tap(View map, float x, float y) {
        // Both events share one down time and one point, and the up event comes 50 ms later, so
        // the view sees a single short tap.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void unpaidTripGoesToPayment() {
        MyTripsUnpayActivity unpaid = unpaid();
        assertEquals("¥30.90", ((TextView) unpaid.findViewById(R.id.tv_shouldpay_money)).getText().toString());
        assertEquals("20261217080000HR", ((TextView) unpaid.findViewById(R.id.tv_orderNum)).getText().toString());
        assertEquals(3, ((ListView) unpaid.findViewById(R.id.list_operationRecord)).getAdapter().getCount());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.route_view).getVisibility());

        tap(unpaid.findViewById(R.id.mapView), 1, 1);
        TravelingTrackActivity track = next(unpaid, TravelingTrackActivity.class);
        MyTripsDetailsEntity shown = (MyTripsDetailsEntity) track.getIntent().getSerializableExtra("MyTripsDetailsEntity");
        // The detail entity is passed whole through the Intent, so its three track points reach
        // the track screen.
        assertEquals(3, shown.getContent().getTrackList().size());

        unpaid.findViewById(R.id.pay).performClick();
        waitUntil(() -> server.last("mobile/after/orderfreeOfChargeController/isFreeofCharge") != null);
        assertEquals("105", server.last("mobile/after/orderfreeOfChargeController/isFreeofCharge").params.get("orderId"));
        // The parameter name vehicletType is spelled as the request uses it.
        assertEquals("EC180", server.last("mobile/after/orderfreeOfChargeController/isFreeofCharge").params.get("vehicletType"));
        // The payment screen starts only after the isFreeofCharge reply is handled, so its Intent
        // has to be waited for.
        Intent pay = waitForStart(unpaid);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("20261217080000HR", pay.getStringExtra("orderNo"));
        // RESULT_OK with no data is enough to move on to the finished trip.
        shadowOf(unpaid).receiveResult(pay, Activity.RESULT_OK, null);
        assertEquals(MyTripsFinishedActivity.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unpaid.isFinishing());
    }

    private Intent waitForStart(Activity from) {
        // A lambda can only capture effectively final locals, so a one-element array holds the
        // Intent found inside the wait condition.
        Intent[] started = new Intent[1];
        // Each poll removes one queued Intent, so the first non-null one is kept and returned.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A free order is waived: the dialog says so and the finished trip follows. */
    @Test
    public void freeOrderIsWaived() {
        // A reply with message 免单 and null content is the waived-order case.
        server.reply("mobile/after/orderfreeOfChargeController/isFreeofCharge", "{\"code\":1,\"msg\":\"免单\",\"content\":null}");
        MyTripsUnpayActivity unpaid = unpaid();
        unpaid.findViewById(R.id.pay).performClick();
        // Waits for a dialog that has the general2 content view, not just any latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_general2_content) != null);
        Dialog waived = ShadowDialog.getLatestDialog();
        // The waived amount 30.90 equals the ¥30.90 shown as due.
        assertEquals("免单成功\n共减免30.90元。", ((TextView) waived.findViewById(R.id.tv_general2_content)).getText().toString());
        waived.findViewById(R.id.tv_general2_sure).performClick();
        next(unpaid, MyTripsFinishedActivity.class);
    }
}
