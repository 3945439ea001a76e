/*
 * Drives the cost estimate screen with a fixed pick-up dot, return dot and car. It checks that a
 * searched waypoint, a rental time from a wheel dialog and the route length reach the costEstimate
 * request, and that the returned price is shown. estimate() builds the screen from the extras the
 * rental page passes. search() runs SearchActivity for a keyword and returns its result intent for
 * the test to feed back. picker() finds the NumberPicker inside the dialog, and metres()
 * recomputes straight-line distances so the expected distance can be derived.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.home.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The cost estimate as the rental page starts it: pick-up at 武林广场网点, return at 西湖断桥网点, car 201. */
public class CostEstimateActivityTest extends AppTestCase {

    private CostEstimateActivity estimate() {
        Intent intent = new Intent(app, CostEstimateActivity.class).putExtra("vehicleId", 201).putExtra("returnCarTimeCur", "2")
                .putExtra("takeDotLat", 30.2724).putExtra("takeDotLon", 120.1646)
                .putExtra("returnDotLat", 30.2590).putExtra("returnDotLon", 120.1517)
                .putExtra("startPosition", "武林广场网点").putExtra("endPosition", "西湖断桥网点");
        CostEstimateActivity activity = Robolectric.buildActivity(CostEstimateActivity.class, intent).setup().get();
        // The idle lets work queued during setup run before the tests read the views.
        idle(100);
        return activity;
    }

    /** The search screen as the estimate opens it, with a keyword typed; the first place found is picked. */
    private Intent search(Intent started, String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        ListView places = search.findViewById(R.id.listview_search);
        waitUntil(() -> places.getAdapter().getCount() > 0);
        shadowOf(places).performItemClick(0);
        // The picked place comes back with RESULT_OK; the result intent returned is what the
        // caller feeds back.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent();
    }

    /**
     * Depth-first search: it returns the view itself if it is a NumberPicker, otherwise the first
     * one found among its children in order, or null if there is none.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The instanceof check in the loop condition ends the loop for views that are not groups,
        // so the cast inside never fails.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        // calculateLineDistance gives the straight-line distance in metres between the two points.
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    /** A waypoint picked by search lengthens the route, the time is picked on a wheel, whose kilometres and time go to the server; the price shows. */
    @Test
    public void estimateAlongARouteWithAWaypoint() {
        CostEstimateActivity activity = estimate();
        assertEquals("武林广场网点", ((TextView) activity.findViewById(R.id.tv_get_car_position)).getText().toString());
        assertEquals("西湖断桥网点", ((TextView) activity.findViewById(R.id.tv_return_car_position)).getText().toString());
        ViewGroup row = activity.findViewById(R.id.comment);
        // The first child of the comment row is the waypoint field, and clicking it opens the
        // search screen.
        row.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, search(started, "杭州东站"));
        assertEquals("杭州东站", ((TextView) row.getChildAt(0)).getText().toString());

        // the time the car is kept: 5 h on the wheel
        activity.findViewById(R.id.layout2).performClick();
        idle(100);
        // The wheel lives in the latest dialog; its decor view is searched for both the confirm
        // button and the picker.
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        wheel.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Value 4 shows as 5 in the time field, so the wheel's value is one less than the hours.
        picker(wheel).setValue(4);
        found.get(0).performClick();
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_return_time)).getText().toString());

        activity.findViewById(R.id.btn_estimate).performClick();
        waitUntil(() -> "23.50".equals(((TextView) activity.findViewById(R.id.tv_money)).getText().toString()));
        // The expected route runs from pick-up to the waypoint at 30.2910, 120.2128 and then to
        // the return dot; the two legs are summed in metres and rounded.
        long route = Math.round(metres(30.2724, 120.1646, 30.2910, 120.2128) + metres(30.2910, 120.2128, 30.2590, 120.1517));
        // The server gets kilometres as a float string, the rounded metres divided by 1000; for
        // example, 5432 m gives "5.432".
        assertEquals(route / 1000f + "", server.last("mobile/after/index/costEstimate").params.get("distance"));
        assertEquals("201", server.last("mobile/after/index/costEstimate").params.get("vehicleId"));
        // time carries the 5 hours picked on the wheel.
        assertEquals("5", server.last("mobile/after/index/costEstimate").params.get("time"));
    }

    /** "规则" opens the billing rule of the same car. */
    @Test
    public void rulesShowTheCarsBillingRule() {
        CostEstimateActivity activity = estimate();
        activity.findViewById(R.id.tvRight).performClick();
        // The rules screen is started without a result, so it is read from the plain started
        // queue.
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingRulesActivity.class.getName(), rules.getComponent().getClassName());
        BillingRulesActivity billing = Robolectric.buildActivity(BillingRulesActivity.class, rules).setup().get();
        // The price text comes from the chargeRule reply, so the test polls until it shows.
        waitUntil(() -> "1.20元/公里+0.30元/分钟".equals(((TextView) billing.findViewById(R.id.tv_price)).getText().toString()));
        assertEquals("201", server.last("mobile/after/index/chargeRule").params.get("vehicleId"));
    }

    /** The destination history: a pick is kept and offered first next time; the footer row clears it. */
    @Test
    public void searchKeepsThePicksAsHistory() {
        Intent open = new Intent(app, SearchActivity.class);
        // The pick made in this first search is stored in the history that later SearchActivity
        // instances read.
        search(open, "杭州东站");
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_history).getVisibility());
        ListView history = again.findViewById(R.id.lv_history);
        // Two rows: the one stored pick and the footer row that clears the history.
        assertEquals(2, history.getAdapter().getCount());
        shadowOf(history).performItemClick(0);
        assertEquals("杭州东站", shadowOf(again).getResultIntent().getStringExtra("title"));
        assertEquals(30.2910, shadowOf(again).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);

        SearchActivity third = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        ListView list = third.findViewById(R.id.lv_history);
        // Still two rows after picking from the history, so choosing the same place again adds no
        // duplicate.
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the footer; clicking it empties the history and shows the empty view.
        shadowOf(list).performItemClick(1);
        assertEquals(View.VISIBLE, third.findViewById(R.id.layout_empty_history).getVisibility());
    }
}
