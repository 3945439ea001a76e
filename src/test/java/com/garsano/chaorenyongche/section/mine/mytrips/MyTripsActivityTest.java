/*
 * Opens my trips from the profile hub and checks a first page of five orders with 20 rows
 * requested. Clicking each row must start the screen matching its status, with orderIds counting
 * up from 102. The fragment owning the list is then driven directly. Load-more adds page 2, a
 * further load-more reports no more data, and refresh goes back to page 1 with five items.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My trips from the profile hub, a paged list with refresh and load-more, each status opening its screen. */
public class MyTripsActivityTest extends AppTestCase {

    @Test
    public void pagedListOpensTheScreenOfEachStatus() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        PersonalActivity hub = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        hub.findViewById(R.id.my_route).performClick();
        MyTripsActivity trips = next(hub, MyTripsActivity.class);
        assertEquals("我的行程", ((TextView) trips.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = trips.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals("1", server.last("mobile/after/order/orderList").params.get("page"));
        assertEquals("20", server.last("mobile/after/order/orderList").params.get("rows"));
        // The list has no real size in the test, so it is measured and laid out tall enough for
        // all five rows to get views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("已预订", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("预定车辆：北汽 EC180", ((TextView) list.getChildAt(0).findViewById(R.id.tv_carName)).getText().toString());
        assertEquals("    花    费：¥30.90", ((TextView) list.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());

        // The stub's row order follows these screens, and row i carries orderId 102 plus i.
        Class<?>[] screens = {MyTripsBookedActivity.class, MyTripsRunningActivity.class, MyTripsUnpayActivity.class,
                MyTripsFinishedActivity.class, MyTripsCancelActivity.class};
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(list.getChildAt(i), i, i);
            Intent intent = shadowOf(trips).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(102 + i), intent.getStringExtra("orderId"));
        }

        // Takes the first fragment as the page that owns the list and calls its paging callbacks
        // directly.
        MyTripsCarShareFragment page = (MyTripsCarShareFragment) trips.getSupportFragmentManager().getFragments().get(0);
        page.onLoadMore(false);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("2", server.last("mobile/after/order/orderList").params.get("page"));
        page.onLoadMore(false);
        // Asserted at once with no wait, so the second page is taken as the last and no reply is
        // awaited.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        page.onRefresh(true);
        waitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals("1", server.last("mobile/after/order/orderList").params.get("page"));
    }
}
