/*
 * Tests CRUseCarActivity, the rental screen that pages through vehicles, under Robolectric. Login
 * state and member level are saved in SharedPreferences first, and the extras describe either a
 * same-dot pick-up dot or a return-anywhere dot. The useCar overloads set up the activity and wait
 * until the use button shows a parking fee. page, text and click then look up views inside the
 * ViewPager page whose counter matches the current item. Each test reads recorded requests from
 * the server and the latest dialog or toast to check prices, insurance, return dots, submission,
 * per-car fees, refusals and the dot-rules screen.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.DotDescriptionActivity;
import com.garsano.chaorenyongche.section.home.ReturnCarPointActivity;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.mine.deposit.RankActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsBookedActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The rental screen as the map tab starts it after usedCar: one page per vehicle of the stand-in's reply. */
public class UseCarFragmentTest extends AppTestCase {

    /** CRUseCarActivity with the extras ShareCarFragment puts for dot 101 (same-dot return) or 102 (return anywhere). */
    private ActivityController<CRUseCarActivity> useCar(boolean remote) throws Exception {
        // Uses the one-star level name by default; tests that need a higher level or an edited
        // reply call the longer overloads.
        return useCar(remote, "一星会员");
    }

    private ActivityController<CRUseCarActivity> useCar(boolean remote, String level) throws Exception {
        return useCar(remote, level, usedCar());
    }

    /** The stand-in's usedCar reply: the dot's cars, plans and member levels. */
    private static String usedCar() throws Exception {
        // The file is read fresh on each call, so a caller can edit the returned string with
        // replace without affecting other tests.
        return new String(Files.readAllBytes(new File("stubs/server/replies/mobile/after/index/usedCar.json").toPath()),
                StandardCharsets.UTF_8);
    }

    private ActivityController<CRUseCarActivity> useCar(boolean remote, String level, String json) throws Exception {
        // Written before the activity is built, so any read of login state or member level during
        // setup sees these values.
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveString("vipLevelName", level);
        // remote picks dot 102, which has isRemote 1 and an empty endPosition, so no return dot is
        // set. Otherwise it picks dot 101, whose endPosition equals its own name, so the return
        // dot is already filled in.
        String dot = remote ? "西湖断桥网点" : "武林广场网点";
        Intent intent = new Intent(app, CRUseCarActivity.class)
                .putExtra("startPosition", dot)
                .putExtra("takeDotId", remote ? "102" : "101")
                .putExtra("takeDotLat", remote ? 30.2590 : 30.2724)
                .putExtra("takeDotLon", remote ? 120.1517 : 120.1646)
                .putExtra("endPosition", remote ? "" : dot)
                .putExtra("isRemote", remote ? 1 : 0)
                .putExtra("remotePic", "")
                .putExtra("take_Superstop", remote ? "1" : "0")
                .putExtra("take_Temporarystop", remote ? "0" : "1")
                .putExtra("take_IsCrosscity", "0")
                .putExtra("take_RemotePic", "")
                .putExtra("take_Takecarsinstructions", "车辆停放在B2层A区共享汽车专用车位")
                .putExtra("take_Takecarsinstructionspic", "")
                .putExtra("CarInfoEntity", new Gson().fromJson(json, CarInfoEntity.class));
        ActivityController<CRUseCarActivity> controller = Robolectric.buildActivity(CRUseCarActivity.class, intent).setup();
        // The fee appears on the button only after the parkingFee reply is handled, so every test
        // starts once the first page's request has finished.
        waitUntil(() -> text(controller.get(), R.id.usecar).startsWith("用车(预估停车费"));
        return controller;
    }

    /** The view of the pager's current page (the vehicle shown). */
    private static View page(Activity activity, int id) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The ViewPager keeps neighbouring pages as children in no fixed order, and each has its
        // own copy of every id, so activity.findViewById could return a view from the wrong page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The expression is evaluated left to right, so the numbers add first: current item 1
            // gives 1 + 1 = 2, then the prefix "2/", which matches the counter "2/2".
            if (child.findViewById(R.id.tv_page_number) != null
                    && ((TextView) child.findViewById(R.id.tv_page_number)).getText().toString().startsWith(pager.getCurrentItem() + 1 + "/")) {
                return child.findViewById(id);
            }
        }
        // Reached when no child carries a matching counter, for example before the adapter has
        // laid out the page just switched to.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** A tap on a view of the current page; the bound views take the next tap only after the looper ran. */
    private void click(Activity activity, int id) {
        page(activity, id).performClick();
        idle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) page(activity, id)).getText().toString();
    }

    private static Dialog dialog() {
        // This is the latest dialog shown anywhere, so each test reads it right after the action
        // that opens it.
        return ShadowDialog.getLatestDialog();
    }

    /** The plans with their prices and deductible insurance, the untick warning, the use time, the parking-fee notice. */
    @Test
    public void plansPricesInsuranceUseTimeAndParkingFee() throws Exception {
        CRUseCarActivity activity = useCar(false).get();
        assertEquals("1/2", text(activity, R.id.tv_page_number));
        // For a same-dot pick-up the fee request carries the pick-up dot's id.
        assertEquals("101", server.last("mobile/after/index/parkingFee").params.get("DotId"));
        assertEquals("用车(预估停车费：5)", text(activity, R.id.usecar));
        assertEquals("¥ 1.2/公里+¥ 0.3/分钟", text(activity, R.id.tv_time_sharing));
        assertEquals("24小时内¥ 199", text(activity, R.id.tv_daily_rent));
        assertEquals("超过24小时,¥ 199+¥ 1.0/公里+¥ 0.2/分钟", text(activity, R.id.tv_daily_rent_detail));
        assertEquals(View.VISIBLE, page(activity, R.id.ll_night_rent).getVisibility());
        assertEquals("¥ 59", text(activity, R.id.tv_night_rent));
        assertEquals("(¥ 0.1/分钟，封顶¥30)", text(activity, R.id.tv_insurance_fee_money));
        // same-dot return: the return dot is the pick-up dot and cannot be changed
        assertEquals("武林广场网点", text(activity, R.id.tv_return_car_position));
        // The box is disabled because a same-dot return leaves nothing to toggle.
        assertFalse(page(activity, R.id.cb_together).isEnabled());

        CheckBox insurance = (CheckBox) page(activity, R.id.cb_insuranceFee);
        // The tap goes through the warning dialog; cancelling it leaves the box checked, as
        // asserted two lines below.
        insurance.performClick();
        assertEquals("用车时出险，在保险理赔范围内，需自行承担1500元以内的赔偿费用，具体金额以定损为准。",
                ((TextView) dialog().findViewById(R.id.tv_general_content)).getText().toString());
        dialog().findViewById(R.id.tv_general_cancel).performClick();
        assertTrue(insurance.isChecked());

        click(activity, R.id.ll_return_time);
        Dialog picker = dialog();
        // The picker is found by walking the dialog's view tree. setValue does not fire the change
        // listener, so the value only counts when the confirm button reads it; value 4 is shown as
        // "4".
        NumberPicker wheel = findWheel(picker.getWindow().getDecorView());
        wheel.setValue(4);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("4", text(activity, R.id.tv_return_time));

        // Choosing daily rent hides the use-time row, switches the insurance rate to 0.05 per
        // minute and locks the insurance box; going back to time sharing unlocks it.
        click(activity, R.id.ll_daily_rent);
        assertEquals(View.GONE, page(activity, R.id.ll_return_time).getVisibility());
        assertEquals("(¥ 0.05/分钟)", text(activity, R.id.tv_insurance_fee_money));
        assertFalse(insurance.isClickable());
        click(activity, R.id.ll_time_sharing);
        assertTrue(insurance.isClickable());
    }

    /**
     * Searches depth first and returns the first NumberPicker in child order, or null when there
     * is none, in which case the caller fails on setValue.
     */
    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findWheel(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matches views whose text contains the given text, ignoring case; found.get(0) throws
        // when nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** At a dot whose cars may go elsewhere, the return dot is chosen on its own screen and comes back with its fee and badges. */
    @Test
    public void returnDotChosenElsewhereShowsItsFeeAndBadges() throws Exception {
        ActivityController<CRUseCarActivity> controller = useCar(true);
        CRUseCarActivity activity = controller.get();
        // A return-anywhere dot starts with no return dot, so ordering is refused with a toast
        // until one is chosen.
        assertEquals("", text(activity, R.id.tv_return_car_position));
        click(activity, R.id.usecar);
        assertEquals("请选择还车网点", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.tv_return_car_position);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReturnCarPointActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("102", pick.getStringExtra("takeDotId"));
        // The current page index 0 goes out as position and is sent back in the result below.
        assertEquals(0, pick.getIntExtra("position", -1));
        assertEquals(0, pick.getIntExtra("serviceType", -1));

        // Pausing and stopping before the result, then restarting and resuming, follows the
        // lifecycle a real result arrives in. idle(300) lets the screen apply the result before
        // the asserts run.
        controller.pause().stop();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("returnDotId", "103").putExtra("returnDotName", "龙翔桥网点")
                .putExtra("returnDotLat", 30.2570).putExtra("returnDotLon", 120.1660).putExtra("position", 0)
                .putExtra("remotePic", "10").putExtra("temporarystop", "0").putExtra("superstop", "0").putExtra("isCrosscity", "1"));
        controller.restart().resume();
        idle(300);
        assertEquals("龙翔桥网点", text(activity, R.id.tv_return_car_position));
        assertEquals(View.VISIBLE, page(activity, R.id.ll_other_place_fee).getVisibility());
        assertEquals("¥ 10", text(activity, R.id.tv_other_place_fee));
        assertEquals(View.VISIBLE, page(activity, R.id.tv_kua_return).getVisibility());
        assertEquals(View.INVISIBLE, page(activity, R.id.tv_chao_return).getVisibility());

        // back to the pick-up dot: no fee for another dot
        click(activity, R.id.cb_together);
        assertEquals("西湖断桥网点", text(activity, R.id.tv_return_car_position));
        assertEquals(View.GONE, page(activity, R.id.ll_other_place_fee).getVisibility());
    }

    /** Confirming the parking fee sends the order and opens the booked trip. */
    @Test
    public void submitOpensTheBookedTrip() throws Exception {
        CRUseCarActivity activity = useCar(false).get();
        click(activity, R.id.usecar);
        assertEquals("已选车辆预估停车费为¥ 5 \n 无异议，点击确定进行用车",
                ((TextView) dialog().findViewById(R.id.tv_general2_content)).getText().toString());
        dialog().findViewById(R.id.tv_general2_sure).performClick();
        Intent[] booked = new Intent[1];
        waitUntil(() -> (booked[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MyTripsBookedActivity.class.getName(), booked[0].getComponent().getClassName());
        assertEquals("5001", booked[0].getStringExtra("orderId"));
        assertEquals("浙A12345", booked[0].getStringExtra("plateNumber"));
        Map<String, String> sent = server.last("mobile/after/order/confirmUseCar").params;
        assertEquals("201", sent.get("vehicleId"));
        assertEquals("101", sent.get("takeDotId"));
        assertEquals("101", sent.get("returnDotId"));
        // isDeductible is "1" because the insurance box stays ticked. usedTime "2" is the use time
        // the screen starts with, since nothing here changes it. parkingFee matches the 5 quoted
        // in the dialog.
        assertEquals("1", sent.get("isDeductible"));
        assertEquals("2", sent.get("usedTime"));
        assertEquals("0", sent.get("type"));
        assertEquals("5", sent.get("parkingFee"));
        assertTrue(activity.isFinishing());
    }

    /** The plans of every car at the dot: each page asks its own parking fee, and renting the second car sends its fee. */
    @Test
    public void eachCarAtTheDotHasItsOwnParkingFee() throws Exception {
        // The reply puts the requested car id in the fee, so page one showing 201 and page two
        // showing 202 proves each page asked with its own car.
        server.reply("mobile/after/index/parkingFee", "{\"code\":1,\"msg\":\"成功\",\"content\":{\"parkingPic\":${carId}}}");
        // The two-star level unlocks the second car, which one-star members see as locked in the
        // refusals test.
        CRUseCarActivity activity = useCar(false, "二星会员").get();
        assertEquals("用车(预估停车费：201)", text(activity, R.id.usecar));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The new page's fee request is asynchronous, so the wait keeps the label check from
        // running too early.
        waitUntil(() -> text(activity, R.id.usecar).startsWith("用车(预估停车费"));
        assertEquals("用车(预估停车费：202)", text(activity, R.id.usecar));
        click(activity, R.id.usecar);
        assertEquals("已选车辆预估停车费为¥ 202 \n 无异议，点击确定进行用车",
                ((TextView) dialog().findViewById(R.id.tv_general2_content)).getText().toString());
        dialog().findViewById(R.id.tv_general2_sure).performClick();
        // The order is sent after the dialog closes, so the wait comes before reading its fields;
        // vehicleId and parkingFee are both 202 for the second car.
        waitUntil(() -> server.last("mobile/after/order/confirmUseCar") != null);
        assertEquals("202", server.last("mobile/after/order/confirmUseCar").params.get("vehicleId"));
        assertEquals("202", server.last("mobile/after/order/confirmUseCar").params.get("parkingFee"));
    }

    /** The refusals: a car above the member's level, an upgrade asked by the server, too far, low range, taken. */
    @Test
    public void refusalsOfTheOrder() throws Exception {
        CRUseCarActivity activity = useCar(false).get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        idle(300);
        // At one-star level the second car shows its level badge instead of the fee. Confirming
        // the upgrade dialog opens RankActivity, and no order request is recorded.
        assertEquals("2星会员专享", text(activity, R.id.usecar));
        click(activity, R.id.usecar);
        assertEquals("二星会员 才能享用该车型\n 赶紧去升级吧！", ((TextView) dialog().findViewById(R.id.tv_general2_content)).getText().toString());
        dialog().findViewById(R.id.tv_general2_sure).performClick();
        assertEquals(RankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("mobile/after/order/confirmUseCar"));

        pager.setCurrentItem(0);
        idle(300);
        // Each row holds the reply body, the expected dialog text and the id name of the TextView
        // that shows it. Code 2 shows the server's msg in the general dialog, while codes 5, 0 and
        // 4 show the screen's own wording in the toast dialog.
        String[][] replies = {
                {"{\"code\":2,\"msg\":\"该车型需二星会员\",\"content\":null}", "该车型需二星会员", "tv_general_content"},
                {"{\"code\":5,\"msg\":\"距离过远\",\"content\":null}", "您距离车太远了 \n 请靠近尝试", "tv_general2_toast_content"},
                {"{\"code\":0,\"msg\":\"当前车辆续航里程低\",\"content\":null}", "当前车辆续航里程低 \n 请更换车辆", "tv_general2_toast_content"},
                {"{\"code\":4,\"msg\":\"车辆已被预订\",\"content\":null}", "下手慢了，车被抢走了", "tv_general2_toast_content"},
        };
        for (String[] reply : replies) {
            server.reply("mobile/after/order/confirmUseCar", reply[0]);
            // The request count before the tap and the button being enabled again let the loop
            // wait until this order's reply is handled before the next row.
            int sent = server.requests().size();
            click(activity, R.id.usecar);
            dialog().findViewById(R.id.tv_general2_sure).performClick();
            waitUntil(() -> server.requests().size() > sent && page(activity, R.id.usecar).isEnabled());
            idle(200);
            // The row keeps ids as name strings, so getIdentifier resolves each one at run time.
            int id = activity.getResources().getIdentifier(reply[2], "id", activity.getPackageName());
            assertEquals(reply[1], ((TextView) dialog().findViewById(id)).getText().toString());
            // None of the refusals closes the screen.
            assertFalse(activity.isFinishing());
        }
    }

    /** The top level leaving a car type out locks nothing: there is no higher level to name. */
    @Test
    public void topLevelLeavingTheCarOutLocksNothing() throws Exception {
        // The quoted list "1,2,3,4" in the reply becomes "1,2". At three-star level the second
        // page still shows the plain fee label and no lock.
        CRUseCarActivity activity = useCar(false, "三星会员", usedCar().replace("\"1,2,3,4\"", "\"1,2\"")).get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Waits for any label other than the bare one, so a lock label would also end the wait and
        // then fail the assert below.
        waitUntil(() -> !text(activity, R.id.usecar).equals("用车"));
        assertEquals("用车(预估停车费：5)", text(activity, R.id.usecar));
    }

    /** The "?" by the pick-up dot opens the dot's rules, pick-up and (same-dot return) return pages. */
    @Test
    public void dotRulesShowThePickUpAndReturnRules() throws Exception {
        CRUseCarActivity activity = useCar(false).get();
        click(activity, R.id.img_take_car_description_question);
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(DotDescriptionActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getBooleanExtra("takeAndReturn", false));
        // Robolectric only records started activities, so the rules screen is built here from the
        // recorded intent.
        DotDescriptionActivity description = Robolectric.buildActivity(DotDescriptionActivity.class, rules).setup().get();
        ViewPager pages = description.findViewById(R.id.viewpager);
        // Two pages, pick-up and return, because takeAndReturn is true for the same-dot pick-up.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, description.findViewById(R.id.ll_return_rule).getVisibility());
        // The first page shows the take_Takecarsinstructions extra. The return page, which has no
        // text, shows the screen's empty-rule wording, and tapping the return rule moves the pager
        // to it.
        assertEquals("车辆停放在B2层A区共享汽车专用车位",
                ((TextView) pages.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        description.findViewById(R.id.tv_return_rule).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("暂无说明", ((TextView) pages.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
    }
}
