/*
 * Exercises the home screen's map tab under Robolectric against the test server's JSON replies.
 * home() logs in, simulates a GPS fix, builds HomeActivity and waits until its index request has
 * gone out and the pick-up dot's name is shown. account() and server.reply rewrite the replies
 * before home() runs, so each test sees its own account or dot data; MapOverlays reads and taps
 * the markers, circles and polylines on the AMap view. Tests then click through and check the
 * started Intent's extras, dialogs or toasts. Loops that build several homes destroy the
 * controller and wait until FreshProcess.waiting() is zero before starting the next case.
 */
package com.garsano.chaorenyongche.section.ztc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.FreshProcess;
import com.garsano.chaorenyongche.MapOverlays;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.home.DotDescriptionActivity;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.garsano.chaorenyongche.section.mine.activity.ActivityCenterDetailActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsBookedActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsUnpayActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsCancelActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsRunningActivity;
import com.sunfusheng.marqueeview.MarqueeView;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.home.usecar.CRUseCarActivity;
import com.garsano.chaorenyongche.section.mine.auth.DrivingAuthActivity;
import com.garsano.chaorenyongche.section.mine.auth.PersonAuthActivity;
import com.garsano.chaorenyongche.section.mine.deposit.MyDepositActivity;
import com.garsano.chaorenyongche.section.mine.deposit.RankActivity;
import com.garsano.chaorenyongche.section.mine.setting.MySelfServicePaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The map tab of home, as a logged-in user at 30.27,120.16 (Hangzhou) sees it. */
public class ShareCarFragmentTest extends AppTestCase {

    /** The phone's location provider has this fix. */
    private void locate(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to the listeners registered with it, so the
        // app receives it just as it would receive a real GPS update.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static String reply(String path) throws Exception {
        // The path is relative to the working directory, so tests must run from the module root
        // where the stubs folder lives.
        return new String(Files.readAllBytes(new File("stubs/server/replies/" + path + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** The account reply with each "field": old value replaced, e.g. "approveStatus", "0". */
    private void account(String... fieldsAndValues) throws Exception {
        String json = reply("mobile/after/account/getAccountInfo");
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            // For the pair "approveStatus", "0", the pattern matches "approveStatus": followed by
            // everything up to the next comma or newline, and replaces it with "approveStatus": 0.
            // Only the first match is changed. Values go in as raw JSON text, so string values
            // need their quotes, e.g. "\"2\"". Each call starts again from the reply file, so
            // changes never carry over between calls.
            json = json.replaceFirst("\"" + fieldsAndValues[i] + "\": [^,\\n]*", "\"" + fieldsAndValues[i] + "\": " + fieldsAndValues[i + 1]);
        }
        server.reply("mobile/after/account/getAccountInfo", json);
    }

    /**
     * Holds the controller of the most recently built home, so that loops and the order-strip test
     * can pause, resume or destroy that instance.
     */
    private ActivityController<HomeActivity> controller;

    /** Home, logged in and located, once the map tab shows the dots with the server's pick-up dot chosen. */
    private HomeActivity home() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        locate(30.2700, 120.1600);
        // Counting requests before the build means only index requests sent by this new home are
        // matched, not ones left over from an earlier case in the same test.
        int before = server.requests().size();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // the phone reports the position again every 2 s, as the app asked
        waitUntil(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.path.equals("mobile/view/index/index")));
        locate(30.2700, 120.1600);
        // The start-position text changes to the dot's name only once the dots have arrived and
        // the nearest one has been chosen, so this wait marks the map tab as ready.
        waitUntil(() -> text(home, R.id.tv_usecar_startposition).equals("武林广场网点"));
        return home;
    }

    private static String text(android.app.Activity activity, int id) {
        // The cast fails if the id belongs to something other than a TextView, and a missing view
        // gives a NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AMap map(HomeActivity home) {
        return ((MapView) home.findViewById(R.id.mapView)).getMap();
    }

    private static <T> List<T> overlays(HomeActivity home, Class<T> type) {
        return MapOverlays.of(home.findViewById(R.id.mapView), type);
    }

    /** A tap on the marker at lat,lon, as the map hands it to its marker-click listener. */
    private void tapMarker(HomeActivity home, double lat, double lon) {
        MapOverlays.tap(home.findViewById(R.id.mapView), lat, lon);
        // The tap's listener work and any follow-up drawing need the looper to run before the
        // overlays and texts are read.
        idle(500);
    }

    private static TextView dialogView(int id) {
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Located, the dots around the user come; a tap on a dot shows its panel, the walk to it and its fence. */
    @Test
    public void mapShowsTheDotsAroundTheUserAndATappedDot() {
        HomeActivity home = home();
        // The request has to carry the simulated fix, printed as "30.27" and "120.16".
        assertEquals("30.27", server.last("mobile/view/index/index").params.get("latitude"));
        assertEquals("120.16", server.last("mobile/view/index/index").params.get("longitude"));
        // Before any tap there are three dot markers and one circle of radius 300.
        assertEquals(3, overlays(home, Marker.class).size());
        assertEquals(300, MapOverlays.radius(overlays(home, Circle.class).get(0)), 0);
        assertTrue(((CheckBox) home.findViewById(R.id.cb_same_pick)).isChecked());

        // These coordinates are the 西湖断桥 dot's, so the tap selects it and moves the start position
        // away from 武林广场.
        tapMarker(home, 30.2590, 120.1517);
        assertEquals("西湖断桥网点", text(home, R.id.tv_title));
        assertEquals("西湖断桥网点", text(home, R.id.tv_usecar_startposition));
        assertTrue(text(home, R.id.tv_content).matches("约\\d+m \\| 浙江省杭州市西湖区北山街停车场"));
        // a dot whose cars may go back elsewhere leaves the return dot to choose
        assertFalse(((CheckBox) home.findViewById(R.id.cb_same_pick)).isChecked());
        assertEquals("", text(home, R.id.tv_usecar_endposition));
        List<Circle> fences = overlays(home, Circle.class);
        // After the tap only one circle is left: the tapped dot's 200 m fence, centred exactly on
        // the dot (delta 0), in place of the 300 m circle.
        assertEquals(1, fences.size());
        assertEquals(30.2590, MapOverlays.centre(fences.get(0)).latitude, 0);
        assertEquals(120.1517, MapOverlays.centre(fences.get(0)).longitude, 0);
        assertEquals(200, MapOverlays.radius(fences.get(0)), 0);
        assertEquals(1, overlays(home, Polyline.class).size());
    }

    /** Zoom bands: districts below zoom 10, business circles below 13; a tap on a district zooms into its circles. */
    @Test
    public void zoomingOutGathersTheDotsByDistrictAndCircle() {
        HomeActivity home = home();
        // Zoom 8 is below 10, so the markers are districts; three remain on the map.
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.16), 8));
        idle(300);
        assertEquals(3, overlays(home, Marker.class).size());
        // Tapping the district at 30.3190,120.1420 zooms into it, and its two business-circle
        // markers replace the three districts.
        tapMarker(home, 30.3190, 120.1420);
        assertEquals(2, overlays(home, Marker.class).size());
        // At zoom 5 everything gathers into a single marker.
        map(home).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.27, 120.16), 5));
        idle(300);
        assertEquals(1, overlays(home, Marker.class).size());
    }

    /** An account without identity check is sent to the identity screen before it may rent. */
    @Test
    public void unverifiedIdentityIsSentToVerifyFirst() throws Exception {
        // The account reply is changed before home() so that the first account load already sees
        // approveStatus 0.
        account("approveStatus", "0");
        HomeActivity home = home();
        home.findViewById(R.id.btn_usecar_three).performClick();
        assertEquals("您的身份还未认证，\n请先认证身份信息。", dialogView(R.id.tv_general2_content).getText().toString());
        dialogView(R.id.tv_general2_sure).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonAuthActivity.class.getName(), next.getComponent().getClassName());
        // Default -1 means the extra must be present and equal to the unauthorized state.
        assertEquals(ApiConfig.UNAUTHORIZED_STATE, next.getIntExtra("identityAuthenticationState", -1));
        // Null means the refusal stopped before any request for cars was sent.
        assertNull(server.last("mobile/after/index/usedCar"));
    }

    /** The other refusals in their order: each shows its own prompt, and its button leads to its screen. */
    @Test
    public void eachRefusalBeforeRentingHasItsPrompt() throws Exception {
        // Each row holds the field/value pairs for account(), the prompt expected in the dialog,
        // and the screen its sure button opens, or null where no screen is checked.
        Object[][] cases = {
                {new String[]{"approveStatus", "1"}, "身份审核时间为1-3个工作日\n超过3个工作日请联系客服 \n400-000-0000", null},
                {new String[]{"driving_lincense_status", "\"2\""}, "驾照认证未通过\n请重新提交认证信息", DrivingAuthActivity.class},
                {new String[]{"depositStatus", "1"}, "您还未缴纳押金，暂无法用车\n是否现在去交押金？", RankActivity.class},
                {new String[]{"depositStatus", "3"}, "已经申请了退押金，无法用车。如需继续用车，请点击撤销退押金", MyDepositActivity.class},
                {new String[]{"isBlack", "1", "blackType", "\"1\""}, "登录帐号异常，请联系客服\n400-000-0000", null},
                {new String[]{"isBlack", "1", "blackType", "\"2\"", "selfServiceType", "\"违章处理费\"", "selfServiceMoney", "30"},
                        "您有一笔30.00元的违章处理费\n未缴纳，请前往缴纳", MySelfServicePaymentActivity.class},
                {new String[]{"isBlack", "1", "blackWay", "1"}, "您取消订单数已超过3次\n请24小时后再使用", null},
                {new String[]{"warning", "\"700\""}, "您的潮人分过低", null},
        };
        // Each row builds its own home from a freshly rewritten reply; since account() starts from
        // the file every time, only that row's changes apply.
        for (Object[] c : cases) {
            account((String[]) c[0]);
            HomeActivity home = home();
            home.findViewById(R.id.btn_usecar_three).performClick();
            assertEquals(c[1], dialogView(R.id.tv_general2_content).getText().toString());
            // Rows with null check only the prompt and leave the dialog unclicked.
            if (c[2] != null) {
                dialogView(R.id.tv_general2_sure).performClick();
                assertEquals(((Class<?>) c[2]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
            // The home is torn down and the pending work drained, so this case's requests and
            // dialogs cannot show up in the next case.
            controller.pause().stop().destroy();
            waitUntil(() -> FreshProcess.waiting() == 0);
        }
        // None of the refusals may have reached the car request.
        assertNull(server.last("mobile/after/index/usedCar"));
    }

    /** With every check passed, "用车" asks for the cars at the dot and pages them, one per vehicle. */
    @Test
    public void useCarOpensOnePagePerVehicleAtTheDot() {
        HomeActivity home = home();
        home.findViewById(R.id.btn_usecar_three).performClick();
        waitUntil(() -> server.last("mobile/after/index/usedCar") != null);
        // The checkbox stays ticked for the default dot, so dot 101 is sent as both the take and
        // the return dot.
        assertEquals("101", server.last("mobile/after/index/usedCar").params.get("takeDotId"));
        assertEquals("101", server.last("mobile/after/index/usedCar").params.get("returnDotId"));
        CRUseCarActivity useCar = next(home, CRUseCarActivity.class);
        Intent started = useCar.getIntent();
        assertEquals("101", started.getStringExtra("takeDotId"));
        assertEquals("武林广场网点", started.getStringExtra("startPosition"));
        assertEquals("武林广场网点", started.getStringExtra("endPosition"));
        // Delta 0 together with default 0 means the dot's latitude must arrive exactly.
        assertEquals(30.2724, started.getDoubleExtra("takeDotLat", 0), 0);
        assertEquals(2, ((CarInfoEntity) started.getSerializableExtra("CarInfoEntity")).getContent().getVehicleList().size());
        ViewPager pager = useCar.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        idle(300);
        // Two vehicles give two pages, and the counter starts on the first: "1/2".
        assertEquals("1/2", text(useCar, R.id.tv_page_number));
        assertEquals("比亚迪  e5", text(useCar, R.id.tv_car_name));
        assertEquals("浙A12345", text(useCar, R.id.tv_licence_plate));
    }

    /** The dot's rules from the map: the dot's return rule from the index reaches the return tab of its rules. */
    @Test
    public void theDotsReturnRuleShowsOnItsReturnTab() {
        HomeActivity home = home();
        home.findViewById(R.id.btn_usecar_three).performClick();
        CRUseCarActivity useCar = next(home, CRUseCarActivity.class);
        idle(300);
        useCar.findViewById(R.id.img_take_car_description_question).performClick();
        DotDescriptionActivity rules = next(useCar, DotDescriptionActivity.class);
        rules.findViewById(R.id.tv_return_rule).performClick();
        ViewPager pages = rules.findViewById(R.id.viewpager);
        // Item 1 is the second page, the return tab that the return-rule click selects.
        assertEquals(1, pages.getCurrentItem());
        // getChildAt(1) assumes the pager's children are in page order, so child 1 is the
        // return-rule page.
        assertEquals("请将车辆停回B2层A区专用车位并拉起手刹",
                ((TextView) pages.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }

    /** A dot with no car free answers with an empty list: a toast, and no rental screen. */
    @Test
    public void aDotWithoutCarsSaysSo() {
        // Code 1 with an empty vehicleList is a successful reply that has no cars in it.
        server.reply("mobile/after/index/usedCar", "{\"code\":1,\"msg\":\"成功\",\"content\":{\"vehicleList\":[]}}");
        HomeActivity home = home();
        home.findViewById(R.id.btn_usecar_three).performClick();
        waitUntil(() -> "该网点暂无可用车辆".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the screen started no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A tapped dot with no car offers "有车提醒我"; confirming asks the server to remind the user of that dot. */
    @Test
    public void remindMeWhenAnEmptyDotHasACar() throws Exception {
        // String.replace changes every occurrence of this exact text, so each dot entry written
        // that way ends up with zero free cars and zero vehicles.
        server.reply("mobile/view/index/index", reply("mobile/view/index/index")
                .replace("\"surplusCount\": 1, \"vehicleCount\": 1", "\"surplusCount\": 0, \"vehicleCount\": 0"));
        HomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.layout_has_car_tip).getVisibility());
        // The tap selects dot 103, the dot the reminder request later has to name.
        tapMarker(home, 30.2570, 120.1660);
        assertEquals(View.GONE, home.findViewById(R.id.btn_usecar_three).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_has_car_tip).getVisibility());
        home.findViewById(R.id.btn_has_car_tip).performClick();
        assertEquals("如果该网点30分钟内有车\n\n我们将会以短信的形式通知您", dialogView(R.id.tv_general_content).getText().toString());
        dialogView(R.id.tv_general_sure).performClick();
        waitUntil(() -> "设置成功，有车时将短信通知您".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("103", server.last("mobile/after/index/hasCarRemind").params.get("dotId"));
    }

    /** Home with an open order in the account: the map tab shows the order strip instead of the dots. */
    private HomeActivity homeWithOrder(int status, String statusText) throws Exception {
        // Status and orderId are written as JSON numbers, while the dot names need their quotes
        // because they are JSON strings.
        account("orderStatus", status + "", "orderId", "5001", "takeDotName", "\"武林广场网点\"", "returnDotName", "\"西湖断桥网点\"");
        SharedPreferencesUtil.saveBoolean("is_login", true);
        locate(30.2700, 120.1600);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The status text appears only once the account with the order has loaded and the order
        // strip has replaced the dots.
        waitUntil(() -> text(home, R.id.tv_status).equals(statusText));
        return home;
    }

    /** A car just booked shows as the order strip when the user is back on the map tab; a tap on it opens the booked trip. */
    @Test
    public void openOrderStripLeadsToItsTrip() throws Exception {
        HomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.layout_order).getVisibility());
        // The account reply changes only after home has loaded it, so the strip is still hidden
        // until the account is fetched again.
        account("orderStatus", "0", "orderId", "5001", "takeDotName", "\"武林广场网点\"", "returnDotName", "\"西湖断桥网点\"");
        // Pausing and resuming is what makes the tab load the account again and pick up the open
        // order.
        controller.pause().resume();
        waitUntil(() -> text(home, R.id.tv_status).equals("已预订"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_order).getVisibility());
        assertEquals("武林广场网点", text(home, R.id.tv_startLocation));
        assertEquals("西湖断桥网点", text(home, R.id.tv_endLocation));
        assertEquals("已预订", text(home, R.id.btn_usecar_three));
        home.findViewById(R.id.layout_order).performClick();
        // The booked trip is started for a result, so it is read from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent trip = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MyTripsBookedActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("5001", trip.getStringExtra("orderId"));
    }

    /** By status: unpaid, a ZTC booking pending approval, a running ZTC trip each open their own screen. */
    @Test
    public void eachOrderStatusOpensItsScreen() throws Exception {
        // Each row holds the order status, its status text, the screen to expect, and intentType;
        // -1 equals the read's default, so those rows pass only when the extra is absent or is -1.
        Object[][] cases = {
                {2, "未支付", MyTripsUnpayActivity.class, -1},
                {5, "预约申请中", ZTCMyTripsCancelActivity.class, 2005},
                {8, "进行中", ZTCMyTripsRunningActivity.class, -1},
        };
        for (Object[] c : cases) {
            HomeActivity home = homeWithOrder((int) c[0], (String) c[1]);
            home.findViewById(R.id.btn_usecar_three).performClick();
            Intent trip = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), trip.getComponent().getClassName());
            assertEquals("5001", trip.getStringExtra("orderId"));
            // c[3] is an Integer, and the int result is boxed, so the two are compared as
            // Integers.
            assertEquals(c[3], trip.getIntExtra("intentType", -1));
            controller.pause().stop().destroy();
            waitUntil(() -> FreshProcess.waiting() == 0);
        }
    }

    /** The poster ticker opens the activity's page, and the strong-push banner pops up once and leads to its page. */
    @Test
    public void postersTickerAndStrongPushBanner() throws Exception {
        // The empty posterList is replaced by one poster with an image, a text, a jump page and a
        // strong-push time window.
        server.reply("mobile/view/index/index", reply("mobile/view/index/index").replace("\"posterList\": []",
                "\"posterList\": [{\"posterImg\": \"upload/poster1.png\", \"content\": \"春季特惠\", "
                        + "\"jumpUrl\": \"http://localhost:8089/upload/spring.html\", \"strongPuchBeginTime\": 0, \"strongPuchEndTime\": 4102444800000}]"));
        HomeActivity home = home();
        // the dots' load that the next fix starts may open its loading dialog after the banner, so not the latest one
        Dialog[] shown = new Dialog[1];
        waitUntil(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.banner) != null).findFirst().orElse(null)) != null);
        Dialog banner = shown[0];
        assertTrue(banner.isShowing());
        // The banner view's first child is the ViewPager whose pages carry the click listeners.
        ViewPager pages = (ViewPager) ((ViewGroup) banner.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动", page.getStringExtra("title"));
        assertEquals("http://localhost:8089/upload/spring.html", page.getStringExtra("type"));
        assertEquals("banner", page.getStringExtra("h5type"));
        // The flag has to be false after the banner has shown, which is how the banner pops up
        // only once.
        assertFalse(HomeActivity.isRequestBanner);

        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_top).getVisibility());
        MarqueeView ticker = home.findViewById(R.id.marqueeView);
        // The ticker's line comes from the index reply's top posters, not from the poster added
        // above.
        assertEquals("新用户注册即送20元用车券", ((TextView) ticker.getCurrentView()).getText().toString());
        ticker.getCurrentView().performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole tapped entry as a serializable extra, so its title has
        // to match the ticker text.
        assertEquals("新用户注册即送20元用车券", ((HomeEntity.ContentBean.PosterTopList) detail.getSerializableExtra("dataQuee")).getTopTitle());
    }
}
