/*
 * A Robolectric test that opens the finished-trip screen for order 2001 and checks its fee
 * figures, then taps the route map and the red-packet share. The fees load asynchronously, so
 * every read waits until the total is filled in.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.mytrips.TravelingTrackActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class ZTCMyTripsFinishedActivityTest extends ZTCTestCase {

    /** A finished ZTC trip as the unpaid screen opens it: fees in and beyond the package, route map, track, red-packet share. */
    @Test
    public void finishedTripShowsFeesRouteAndShare() {
        loggedInUser();
        ZTCMyTripsFinishedActivity finished = Robolectric.buildActivity(ZTCMyTripsFinishedActivity.class,
                new Intent().putExtra("orderId", "2001")).setup().get();
        View screen = finished.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.total).length() > 0);
        assertEquals("210.00", text(screen, R.id.allKilometre));
        assertEquals("10.00", text(screen, R.id.tv_tc_out_kilometre));
        assertEquals("0.00", text(screen, R.id.tv_tc_out_time));
        assertEquals("¥ 15.00", text(screen, R.id.tv_tc_out_fee));
        assertEquals("¥ 30.00", text(screen, R.id.insurance));
        // 45.00 is the 15.00 beyond-package fee plus 30.00 insurance. The 344.00 total adds that
        // to the 299.00 package fee shown on the fee-detail screen: 299 + 45 = 344.
        assertEquals("¥ 45.00", text(screen, R.id.shouldpay));
        assertEquals("¥ 344.00", text(screen, R.id.total));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.route_view).getVisibility());

        View map = finished.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart at the same point make a tap. The screen
        // answers it by starting TravelingTrackActivity with the whole trip entity, whose track
        // holds three points.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent track = shadowOf(finished).getNextStartedActivity();
        assertEquals(TravelingTrackActivity.class.getName(), track.getComponent().getClassName());
        MyTripsDetailsEntity entity = (MyTripsDetailsEntity) track.getSerializableExtra("MyTripsDetailsEntity");
        assertEquals(3, entity.getContent().getTrackList().size());

        finished.findViewById(R.id.iv_send_red_packets).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        idle(200);
        // The WeChat-friend share is expected to end in an onError line logged under the
        // umengshare tag. idle(200) gives that line time to arrive.
        assertTrue(ShadowLog.getLogsForTag("umengshare").stream().anyMatch(log -> log.msg.equals("onError")));
    }
}
