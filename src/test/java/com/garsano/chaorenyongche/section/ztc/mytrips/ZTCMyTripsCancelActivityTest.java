/*
 * Robolectric tests for the booking screen that shows pending, confirmed, failed and cancelled ZTC
 * bookings. Each test opens the screen either from the map's order strip or directly with an
 * intentType extra. It waits until the operation-record list has rows, then reads the step names
 * through records() and drives the top-right menu. reservation() must run before a screen opens,
 * because it sets the order-detail reply that every screen here loads for order 2001.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ZTCMyTripsCancelActivityTest extends ZTCTestCase {

    /** A booking through the reservation steps: booked at 08:00, for 10:00, approved 08:30, no car online yet. */
    private void reservation() throws Exception {
        // Pairs of old and new text replace each zero timestamp with a millisecond time. Measured
        // from the booking at ...400000, the start comes 7,200,000 ms (2 h) later, success and
        // failure both 1,800,000 ms (30 min) later, and the cancel 2,600,000 ms (43 min 20 s)
        // later.
        replyChanged("mobile/after/order/orderDetail",
                "\"throughPresetTime\": 0", "\"throughPresetTime\": 1765958400000",
                "\"throughBespeakStartTime\": 0", "\"throughBespeakStartTime\": 1765965600000",
                "\"throughPresetSuccessTime\": 0", "\"throughPresetSuccessTime\": 1765960200000",
                "\"throughPresetFailTime\": 0", "\"throughPresetFailTime\": 1765960200000",
                "\"cancelTime\": 0", "\"cancelTime\": 1765961000000");
    }

    /** The status names of the operation record, newest last. */
    private static String records(View screen) {
        ListView list = screen.findViewById(R.id.list_operationRecord);
        StringBuilder names = new StringBuilder();
        // Builds each row with a null convertView and takes its tv_status text, joining the names
        // with commas and no leading comma. An empty list gives "", which is why callers wait for
        // a non-empty result before asserting.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(names.length() == 0 ? "" : ",").append(text(list.getAdapter().getView(i, null, list), R.id.tv_status));
        }
        return names.toString();
    }

    private ZTCMyTripsCancelActivity open(int intentType) {
        ZTCMyTripsCancelActivity view = Robolectric.buildActivity(ZTCMyTripsCancelActivity.class,
                new Intent().putExtra("orderId", "2001").putExtra("intentType", intentType)).setup().get();
        // Returns only once at least one record row exists, so an assertion on records() right
        // after it does not race the load.
        waitUntil(() -> records(view.getWindow().getDecorView()).length() > 0);
        return view;
    }

    /** A confirmed booking (status 6) from the order strip: its steps, the prices by car type, and cancelling it. */
    @Test
    public void confirmedBookingFromTheOrderStripCanBeCancelled() throws Exception {
        reservation();
        ZTCMyTripsCancelActivity confirmed = fromOrderStrip(6, ZTCMyTripsCancelActivity.class);
        // The strip maps status 6 to INTENT_TYPE_BOOK_SUCCES. If the extra were missing,
        // getIntExtra's default 0 would show up here instead.
        assertEquals(ZTCMyTripsCancelActivity.INTENT_TYPE_BOOK_SUCCES, confirmed.getIntent().getIntExtra("intentType", 0));
        View screen = confirmed.getWindow().getDecorView();
        waitUntil(() -> records(screen).length() > 0);
        assertEquals("开始预约,预约用车,预约成功", records(screen));
        assertEquals("不同车型计费不同", text(screen, R.id.tv_tc_out_now));
        // The car-info block stays hidden because this booking has no car online yet.
        assertEquals(View.GONE, confirmed.findViewById(R.id.rl_top_car_info).getVisibility());

        confirmed.findViewById(R.id.iv_help).performClick();
        waitUntil(() -> shownDialog(R.id.tv_tc_include_time) != null);
        // Opening help asks the server for the beyond-package price, sending takeDotId 201 from
        // the canned order.
        assertEquals("201", server.last("mobile/after/through/index/throughOutPrice").params.get("takeDotId"));
        shownDialog(R.id.tv_tc_include_time).dismiss();

        confirmed.findViewById(R.id.ivRight).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消订单").performClick();
        // Cancelling does not call the server directly: it starts ZTCCancelOrderActivity for a
        // result, with the order id as a string extra.
        ShadowActivity.IntentForResult cancel = shadowOf(confirmed).getNextStartedActivityForResult();
        assertEquals(ZTCCancelOrderActivity.class.getName(), cancel.intent.getComponent().getClassName());
        assertEquals("2001", cancel.intent.getStringExtra("orderId"));
    }

    /** Pending, failed and cancelled bookings each show their own steps; only a pending one keeps the menu, with service alone. */
    @Test
    public void pendingFailedAndCancelledViews() throws Exception {
        reservation();
        loggedInUser();
        ZTCMyTripsCancelActivity pending = open(ZTCMyTripsCancelActivity.INTENT_TYPE_BOOKING);
        assertEquals("开始预约,预约用车", records(pending.getWindow().getDecorView()));
        // Only the pending view's menu contents are checked here: contact service is offered but
        // cancelling is not. withText yields null for a label that is absent.
        pending.findViewById(R.id.ivRight).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(menu, "联系客服"));
        assertNull(withText(menu, "取消订单"));

        ZTCMyTripsCancelActivity failed = open(ZTCMyTripsCancelActivity.INTENT_TYPE_BOOK_FAIL);
        assertEquals("开始预约,预约用车,预约失败", records(failed.getWindow().getDecorView()));
        // A failed booking hides the menu button entirely.
        assertEquals(View.GONE, failed.findViewById(R.id.ivRight).getVisibility());

        // All three screens load the same order reply, so the only input that changes between them
        // is the intentType extra. The cancelled list's third step is 预订成功, a different string
        // from the confirmed screen's 预约成功, and the assertion expects it exactly.
        ZTCMyTripsCancelActivity cancelled = open(ZTCMyTripsCancelActivity.INTENT_TYPE_CANCEL);
        assertEquals("开始预约,预约用车,预订成功,取消预约", records(cancelled.getWindow().getDecorView()));
    }
}
