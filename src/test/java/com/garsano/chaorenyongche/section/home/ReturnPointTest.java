/*
 * Covers the two return-dot map screens, ReturnCarPointActivity and the older
 * ChoiceReturnPointActivity, against the test server's dots. start() sets the current city, builds
 * the screen and waits until the three dot markers are on the map. tap() presses the map at a
 * dot's coordinates and then waits for FreshProcess.waiting() to reach zero, so each check sees
 * the screen after the tap's work has finished. searchPlace() and pickCity() run the child screens
 * the choice screen opens and return the result intents they set, which the tests feed back
 * through receiveResult.
 */
package com.garsano.chaorenyongche.section.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.Marker;
import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.FreshProcess;
import com.garsano.chaorenyongche.MapOverlays;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.section.home.usecar.ChoiceReturnPointActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Choosing a return dot on a map, in Hangzhou, where the map tab has located the user. */
public class ReturnPointTest extends AppTestCase {

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Set before the screen is built, because the dot request sends this static value as
        // cityName, as the mapTab test checks.
        ZXApplication.nowCity = "杭州";
        T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        // Three markers mean the dot list has loaded; the choice test later expects four once a
        // searched place adds its pin.
        waitUntil(() -> MapOverlays.of(activity.findViewById(R.id.mapView), Marker.class).size() == 3);
        return activity;
    }

    private void tap(Activity activity, double lat, double lon) {
        MapOverlays.tap(activity.findViewById(R.id.mapView), lat, lon);
        // A tap can start server requests; waiting until FreshProcess.waiting() is zero lets the
        // next assertion see their outcome.
        waitUntil(() -> FreshProcess.waiting() == 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The search screen as a return-point map opens it, with a keyword typed; the first place found is picked. */
    private Intent searchPlace(Intent started, String keyword) {
        SearchReturnPointActivity search = Robolectric.buildActivity(SearchReturnPointActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        ListView places = search.findViewById(R.id.listview_search);
        // Results come in asynchronously after the keyword is set, so the list is polled until it
        // has a row.
        waitUntil(() -> places.getAdapter().getCount() > 0);
        shadowOf(places).performItemClick(0);
        return shadowOf(search).getResultIntent();
    }

    /** The city list as a return-point map opens it; the city at position is tapped. */
    private Intent pickCity(Intent started, int position) {
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, started).setup().get();
        RecyclerView cities = select.findViewById(R.id.recyclerView);
        // getChildAt counts rows that are laid out, so position is an index among the visible
        // cities; here 1 gives 上海.
        cities.getChildAt(position).performClick();
        waitUntil(() -> shadowOf(select).getResultIntent() != null);
        return shadowOf(select).getResultIntent();
    }

    /** The return dot from the map tab: the dots with their states, the fee to return elsewhere, a full dot's surcharge; the chosen dot goes back. */
    @Test
    public void mapTabChoosesAReturnDot() {
        // takeDotId 102 is the pick-up dot, and it is passed on unchanged in the dot request.
        ReturnCarPointActivity activity = start(ReturnCarPointActivity.class, new Intent().putExtra("takeDotId", "102"));
        assertEquals("102", server.last("mobile/after/index/getReturnCarPoint").params.get("takeDotId"));
        assertEquals("杭州", server.last("mobile/after/index/getReturnCarPoint").params.get("cityName"));

        tap(activity, 30.2570, 120.1660);
        // This dot is full: the button shows the full-lot text and is disabled, so it cannot be
        // chosen.
        assertEquals("停车位已满", text(activity, R.id.btn_sure));
        assertFalse(activity.findViewById(R.id.btn_sure).isEnabled());
        tap(activity, 30.2590, 120.1517);
        // This dot offers a 15 surcharge, shown both on the button and in the bottom note.
        assertEquals("需加收停车费¥ 15", text(activity, R.id.btn_sure));
        assertEquals("若还车时无车位，可付15元超停费还车。", text(activity, R.id.tv_bottom_surperstop_content));
        tap(activity, 30.2724, 120.1646);
        // For an ordinary dot the fee for returning elsewhere comes from a separate alternateFare
        // request, so the test polls until ¥ 10 shows.
        waitUntil(() -> "¥ 10".equals(text(activity, R.id.tv_other_place_money)));
        assertEquals("武林广场网点", text(activity, R.id.tv_title_bottom));
        assertEquals("确定网点", text(activity, R.id.btn_sure));
        // The fare request carries the tapped dot's id, 101.
        assertEquals("101", server.last("mobile/after/index/alternateFare").params.get("DotId"));
        List<Circle> fences = MapOverlays.of(activity.findViewById(R.id.mapView), Circle.class);
        // Exactly one fence circle is drawn: it is centred on the last tapped dot with a 300 m
        // radius, and the earlier taps leave no extra circles behind.
        assertEquals(1, fences.size());
        assertEquals(30.2724, MapOverlays.centre(fences.get(0)).latitude, 0);
        assertEquals(300, MapOverlays.radius(fences.get(0)), 0);

        activity.findViewById(R.id.btn_sure).performClick();
        Intent chosen = shadowOf(activity).getResultIntent();
        assertEquals("101", chosen.getStringExtra("returnDotId"));
        assertEquals("武林广场网点", chosen.getStringExtra("returnDotName"));
        // Besides the id and name, the result passes the fare as the text 10 and the
        // temporary-stop flag 1.
        assertEquals("10", chosen.getStringExtra("remotePic"));
        assertEquals("1", chosen.getStringExtra("temporarystop"));
        assertTrue(activity.isFinishing());
    }

    /** The return dot of a running order: the new return dot is confirmed with the server, and the screen closes. */
    @Test
    public void runningOrderConfirmsTheNewReturnDot() {
        // orderId with fromType 1 switches the screen to changing the return dot of an order that
        // is running.
        ReturnCarPointActivity activity = start(ReturnCarPointActivity.class,
                new Intent().putExtra("orderId", "5001").putExtra("fromType", "1").putExtra("takeDotId", "101"));
        tap(activity, 30.2590, 120.1517);
        activity.findViewById(R.id.btn_sure).performClick();
        // The screen finishes only after the confirmChange call, so the test polls isFinishing
        // instead of checking at once.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("5001", server.last("mobile/after/order/confirmChange").params.get("orderId"));
        assertEquals("102", server.last("mobile/after/order/confirmChange").params.get("returnDotId"));
        // usedTime goes out as 3, a value that the intent does not carry.
        assertEquals("3", server.last("mobile/after/order/confirmChange").params.get("usedTime"));
    }

    /** The return dot on the older screen: a full dot with a surcharge keeps its button, its fence lies on the dot; a searched place and a new city keep their labels. */
    @Test
    public void choiceScreenShowsTheDotSearchesAndSwitchesCity() {
        // The older screen is given the pick-up coordinates along with its id.
        ChoiceReturnPointActivity activity = start(ChoiceReturnPointActivity.class,
                new Intent().putExtra("takeDotLat", 30.2724).putExtra("takeDotLon", 120.1646).putExtra("takeDotId", "101"));
        tap(activity, 30.2590, 120.1517);
        assertEquals("西湖断桥网点", text(activity, R.id.tv_title_bottom));
        assertEquals("需加收停车费¥ 15", text(activity, R.id.btn_sure));
        assertEquals("若还车时无车位，可付15元超停费还车。", text(activity, R.id.tv_bottom_surperstop_content));
        List<Circle> fences = MapOverlays.of(activity.findViewById(R.id.mapView), Circle.class);
        assertEquals(1, fences.size());
        // Here the fence lies on the tapped dot itself, which is checked in both latitude and
        // longitude.
        assertEquals(30.2590, MapOverlays.centre(fences.get(0)).latitude, 0);
        assertEquals(120.1517, MapOverlays.centre(fences.get(0)).longitude, 0);
        waitUntil(() -> "¥ 10".equals(text(activity, R.id.tv_other_place_money)));

        activity.findViewById(R.id.tv_search).performClick();
        // A short idle lets the click start the search screen before the test reads the started
        // intent.
        idle(100);
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchReturnPointActivity.class.getName(), search.getComponent().getClassName());
        // The search result is fed back, and the search field then shows the place name.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, searchPlace(search, "西湖断桥"));
        assertEquals("西湖断桥", text(activity, R.id.tv_search));

        activity.findViewById(R.id.tvRight).performClick();
        idle(100);
        Intent city = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), city.getComponent().getClassName());
        // Switching to the city at row 1 asks for the new city's dots but keeps the searched
        // place's label.
        shadowOf(activity).receiveResult(city, Activity.RESULT_OK, pickCity(city, 1));
        assertEquals("上海", text(activity, R.id.tvRight));
        assertEquals("西湖断桥", text(activity, R.id.tv_search));
        // the dots of the new city, and the pin of the place
        waitUntil(() -> MapOverlays.of(activity.findViewById(R.id.mapView), Marker.class).size() == 4);
        // The new dot request sends the chosen city, not the static one set in start().
        assertEquals("上海", server.last("mobile/after/index/getReturnCarPoint").params.get("cityName"));
    }
}
