/*
 * Drives UseCarActivity under Robolectric with the intent extras it reads and a CarInfoEntity
 * parsed from the saved usedCar reply. The single test runs in order. It checks the first labels,
 * then chooses a return dot through ChoiceReturnPointActivity's result, then opens
 * CostEstimateActivity. Last, it confirms the order, waits for MyTripsBookedActivity to start and
 * checks the form fields the server recorded.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsBookedActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The older one-screen rental (nothing starts it), started with the extras it reads, at 西湖断桥网点 (return elsewhere). */
public class UseCarActivityTest extends AppTestCase {

    /**
     * The cast means id must name a TextView, or a subclass of one, in the activity's layout; an
     * id that is not found fails with a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A return dot chosen on the map comes back; the estimate gets the car as a number; the order opens the booked trip. */
    @Test
    public void returnDotEstimateAndOrder() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root; decoding as UTF-8 keeps the Chinese dot and plan names intact.
        String json = new String(Files.readAllBytes(new File("stubs/server/replies/mobile/after/index/usedCar.json").toPath()),
                StandardCharsets.UTF_8);
        // returnDotId "-1" with an empty endPosition and isRemote 1 describes a pick-up dot with
        // no return dot chosen yet. putExtra only accepts the entity because CarInfoEntity is
        // Serializable or Parcelable.
        Intent intent = new Intent(app, UseCarActivity.class).putExtra("takeDotId", "102").putExtra("returnDotId", "-1")
                .putExtra("startPosition", "西湖断桥网点").putExtra("endPosition", "")
                .putExtra("takeDotLat", 30.2590).putExtra("takeDotLon", 120.1517).putExtra("isRemote", 1)
                .putExtra("CarInfoEntity", new Gson().fromJson(json, CarInfoEntity.class));
        // setup() runs create, start, postCreate, resume and visible, so the views are bound
        // before the first assertion.
        UseCarActivity activity = Robolectric.buildActivity(UseCarActivity.class, intent).setup().get();
        assertEquals("西湖断桥网点", text(activity, R.id.tv_get_car_position));
        assertEquals("¥10.00", text(activity, R.id.tv_differentFee));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_return_time).getVisibility());
        assertEquals("3", text(activity, R.id.tv_return_time));

        activity.findViewById(R.id.tv_return_car_position).performClick();
        // The recorded launch intent is passed back to receiveResult below, so the result is
        // matched to the request code the activity used.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceReturnPointActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("102", pick.getStringExtra("takeDotId"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("returnDotId", "103")
                .putExtra("returnDotName", "龙翔桥网点").putExtra("returnDotLat", 30.2570).putExtra("returnDotLon", 120.1660));
        assertEquals("龙翔桥网点", text(activity, R.id.tv_return_car_position));
        // Drops earlier launch records so that getNextStartedActivity below returns the
        // cost-estimate launch.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.costEvaluation).performClick();
        Intent estimate = shadowOf(activity).getNextStartedActivity();
        assertEquals(CostEstimateActivity.class.getName(), estimate.getComponent().getClassName());
        // The default 213 differs from the expected 201, so a missing vehicleId extra fails here
        // instead of passing by chance.
        assertEquals(201, estimate.getIntExtra("vehicleId", 213));
        assertEquals("3", estimate.getStringExtra("returnCarTimeCur"));

        activity.findViewById(R.id.usecar).performClick();
        Intent[] booked = new Intent[1];
        // The order goes over the network, so the lambda polls for the next started activity and
        // keeps it in the one-slot array for the asserts that follow.
        waitUntil(() -> (booked[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MyTripsBookedActivity.class.getName(), booked[0].getComponent().getClassName());
        assertEquals("5001", booked[0].getStringExtra("orderId"));
        Map<String, String> sent = server.last("mobile/after/order/confirmUseCar").params;
        assertEquals("201", sent.get("vehicleId"));
        assertEquals("102", sent.get("takeDotId"));
        // 103 is the dot returned from the map screen, which shows that the chosen dot reached the
        // order request.
        assertEquals("103", sent.get("returnDotId"));
        assertEquals("3", sent.get("usedTime"));
        assertTrue(activity.isFinishing());
    }
}
