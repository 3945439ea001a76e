/*
 * Robolectric tests for the ZTC trips list and the fee breakdown. The list fragment is hosted in a
 * bare AppCompatActivity and loads nine canned orders; each row click starts the screen for its
 * status. The payment screen opens a detail screen whose figures match the finished screen's for
 * the same order.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsZTCFragment;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZTCTripsListAndFeesTest extends ZTCTestCase {

    /** My ZTC trips (hosted as the trips page hosts it): each status shows its label and opens its screen. */
    @Test
    public void eachTripOpensItsScreen() {
        loggedInUser();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyTripsZTCFragment trips = new MyTripsZTCFragment();
        trips.setIsNeedRefresh(true);
        // commitNow attaches the fragment at once, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trips).commitNow();
        ListView list = trips.getView().findViewById(R.id.listview);
        // The first page gives nine rows, one per status in the arrays below.
        waitUntil(() -> list.getAdapter().getCount() == 9);
        assertEquals("1", server.last("mobile/after/throughOrder/throughOrderList").params.get("page"));

        String[] labels = {"预约申请中", "预约成功", "车辆上线", "进行中", "未支付", "已完成", "已取消", "预约失败", "车辆上线失败"};
        Class<?>[] screens = {ZTCMyTripsCancelActivity.class, ZTCMyTripsCancelActivity.class, ZTCMyTripsBookedActivity.class,
                ZTCMyTripsRunningActivity.class, ZTCMyTripsUnpayActivity.class, ZTCMyTripsFinishedActivity.class,
                ZTCMyTripsCancelActivity.class, ZTCMyTripsCancelActivity.class, ZTCMyTripsCancelActivity.class};
        // The three arrays line up by row, and row i has orderId 2001 + i. For example, row 6
        // (已取消) is order 2007, opens ZTCMyTripsCancelActivity and carries intentType 2000. A 0
        // stands for no extra, since getIntExtra falls back to 0.
        int[] intentTypes = {2005, 2004, 0, 0, 0, 0, 2000, 2003, 2002};
        for (int i = 0; i < labels.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(labels[i], text(row, R.id.tv_status));
            // The fragment starts screens through its host, so each click is read from the host's
            // queue of started activities, one Intent per row.
            list.performItemClick(row, i, i);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(labels[i], screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(String.valueOf(2001 + i), opened.getStringExtra("orderId"));
            assertEquals(labels[i], intentTypes[i], opened.getIntExtra("intentType", 0));
        }
    }

    /** The fee breakdown that the payment screen opens: package, beyond the package, insurance. */
    @Test
    public void feeBreakdownFromThePaymentScreen() {
        loggedInUser();
        ZTCPaymentActivity payment = Robolectric.buildActivity(ZTCPaymentActivity.class,
                new Intent().putExtra("orderId", "2001").putExtra("orderNo", "ZTC202612170800002001")).setup().get();
        waitUntil(() -> text(payment.getWindow().getDecorView(), R.id.tv_shouldpay_money).length() > 0);
        payment.findViewById(R.id.rl_fee_detail).performClick();
        Intent detail = shadowOf(payment).getNextStartedActivity();
        assertEquals(ZTCPaymentDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen is built from the Intent the payment screen started, so it gets
        // exactly the extras that screen passed.
        View fees = Robolectric.buildActivity(ZTCPaymentDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        assertEquals("210.00", text(fees, R.id.allKilometre));
        assertEquals("225.00", text(fees, R.id.allTime));
        // The 299.00 package fee plus 15.00 beyond the package and 30.00 insurance gives the
        // 344.00 total shown on the finished screen.
        assertEquals("¥ 299.00", text(fees, R.id.tv_tc_include_fee));
        assertEquals("10.00", text(fees, R.id.tv_tc_out_kilometre));
        assertEquals("0.00", text(fees, R.id.tv_tc_out_time));
        assertEquals("¥ 15.00", text(fees, R.id.tv_tc_out_fee));
        assertEquals("¥ 30.00", text(fees, R.id.insurance));
    }
}
