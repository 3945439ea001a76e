/*
 * Tests the cancelled-trip screen opened with orderId 106. It waits for the detail request to fill
 * in the car name and checks the car and the return point. It then lays out the operation timeline
 * and checks that its second and last entry shows the cancelled status.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A cancelled trip's details, from the Intent the trips list puts. */
public class MyTripsCancelActivityTest extends AppTestCase {

    @Test
    public void cancelledTripDetailsAndTimeline() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        MyTripsCancelActivity cancelled = Robolectric.buildActivity(MyTripsCancelActivity.class,
                new Intent().putExtra("orderId", "106")).setup().get();
        TextView car = cancelled.findViewById(R.id.tv_carname);
        waitUntil(() -> car.getText().length() > 0);
        assertEquals("106", server.last("mobile/after/order/orderDetail").params.get("orderId"));
        assertEquals("北汽 EC180", car.getText().toString());
        assertEquals("南通站网点", ((TextView) cancelled.findViewById(R.id.tv_return_car_position)).getText().toString());
        ListView timeline = cancelled.findViewById(R.id.list_operationRecord);
        // The timeline is measured and laid out so that its two rows exist as child views.
        timeline.measure(0, 0);
        timeline.layout(0, 0, 1000, 1000);
        assertEquals(2, timeline.getAdapter().getCount());
        // Index 1 is the last of the two entries.
        View last = timeline.getChildAt(1);
        assertEquals("已取消", ((TextView) last.findViewById(R.id.tv_status)).getText().toString());
    }
}
