/*
 * Places a simulated GPS fix near the Hongqiao dot and opens the change-return-point screen for
 * order 2001 with take dot 201. It then taps that dot on the map and checks that confirming sends
 * the new return dot and closes the screen with RESULT_OK.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZTCChangeReturnPointActivityTest extends ZTCTestCase {

    /** The user stands 0.0004° west of the Hongqiao dot; the map centres on the user at zoom 17 and the dot is tapped. */
    @Test
    public void changeTheReturnDotOnTheMap() {
        loggedInUser();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.1945);
        here.setLongitude(121.3196);
        here.setTime(System.currentTimeMillis());
        // Set before the activity is built, so the screen has the user's position when it starts.
        shadowOf(locations).simulateLocation(here);

        ZTCChangeReturnPointActivity change = Robolectric.buildActivity(ZTCChangeReturnPointActivity.class,
                new Intent().putExtra("orderId", "2001").putExtra("takeDotId", 201)).setup().get();
        // changePoint is the request the screen sends on load; settle() lets its reply be applied
        // before the tap.
        waitUntil(() -> server.last("mobile/after/throughOrder/changePoint") != null);
        settle();

        View map = change.findViewById(R.id.mapView);
        // At zoom 17 and density 1 the world is 33,554,432 px wide, so 0.0004° is about 37 px east
        // of centre, where the dot lies relative to the user.
        double scale = 256 * app.getResources().getDisplayMetrics().density * Math.pow(2, 17);
        float x = (float) (map.getWidth() / 2.0 + 0.0004 / 360 * scale);
        float y = map.getHeight() / 2f - 3;
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point, makes one tap on the dot.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.VISIBLE, change.findViewById(R.id.layout_return).getVisibility());
        assertEquals("上海虹桥直通车网点", text(change.getWindow().getDecorView(), R.id.tv_return_title));

        change.findViewById(R.id.btn_sure).performClick();
        waitUntil(change::isFinishing);
        // returnDotId 301 is the tapped Hongqiao dot, sent together with the orderId the screen
        // was opened with.
        assertEquals("301", server.last("mobile/after/throughOrder/confirmChange").params.get("returnDotId"));
        assertEquals("2001", server.last("mobile/after/throughOrder/confirmChange").params.get("orderId"));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }
}
