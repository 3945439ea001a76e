/*
 * Drives the 直通车 home fragment under Robolectric against the scripted server from ZTCTestCase.
 * home() hosts a fresh fragment and waits for the dot index. Each test then clicks views and picks
 * rows from popups and wheel fragments. It checks both the request params the server recorded and
 * the screens, dialogs and toasts that follow. posted() is the sync point: it blocks until a
 * request to a path exists and the screen shows that its reply was applied, so later steps do not
 * race the network. chooseTripToCarPage() is the shared route from choosing cities to the car
 * page, reused by the rent-now, low-balance and price-rule tests.
 */
package com.garsano.chaorenyongche.section.ztc.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.IdentityAuthenticationActivity;
import com.garsano.chaorenyongche.section.mine.purse.PurseActivity;
import com.garsano.chaorenyongche.section.mine.setting.MySelfServicePaymentActivity;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;
import com.garsano.chaorenyongche.section.ztc.deposit.ZTCNoDepositActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsBookedActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsCancelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

public class ZTCFragmentTest extends ZTCTestCase {

    /**
     * Replaced on every home() call, so started(host) and view always refer to the most recently
     * hosted fragment and its activity.
     */
    private AppCompatActivity host;
    private View view;

    /** The ZTC home hosted in a plain activity, as HomeActivity hosts its tabs; the dots are loaded. */
    private void home() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ZTCFragment fragment = new ZTCFragment();
        // Set before the fragment is added, so it is in place when the fragment's view is created.
        fragment.setIsNeedRefresh(true);
        // commitNow runs the transaction synchronously, so getView() on the next line already
        // returns the attached view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.getView();
        // Blocks until the index request is recorded; settle() then lets its reply finish before
        // any click is made.
        waitUntil(() -> server.last("mobile/view/through/index/index") != null);
        settle();
    }

    private void click(int id) {
        // Throws NullPointerException if id is not in the fragment's view, which fails the test at
        // the step that named that id.
        view.findViewById(id).performClick();
    }

    /** Picks the city of row position in the city popup. */
    private void pickCity(int position) {
        // The city list opens in a PopupWindow outside the fragment's view, so it is reached
        // through the application shadow's latest popup.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.recyclerView);
        // A popup's RecyclerView has no child rows until it is measured and laid out, so it is
        // given a fixed 400 by 800 box. getChildAt only reaches rows that were laid out, so
        // position must be one that fits in that box.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        list.getChildAt(position).performClick();
    }

    /** Confirms the first item of the wheel dialog on screen. */
    private void confirmWheel() {
        // The wheel is a fragment in the host's manager rather than a Dialog, so it is fetched by
        // the tag it is added under. Callers idle first so the add transaction has run and wheel
        // is non-null.
        Fragment wheel = host.getSupportFragmentManager().findFragmentByTag("");
        // Nothing is scrolled first, so confirming takes the wheel's current row, which is the
        // first.
        withText(wheel.getView(), "确定").performClick();
    }

    private Map<String, String> posted(String path) {
        // With a condition that is always true, this returns as soon as any request to path is
        // recorded.
        return posted(path, () -> true);
    }

    /** What the app sent to path, once the reply has done what shows it has been handled. */
    private Map<String, String> posted(String path, BooleanSupplier handled) {
        // Both halves must hold at once: a request alone could be read before its reply is applied
        // to the screen.
        waitUntil(() -> server.last(path) != null && handled.getAsBoolean());
        // last() gives the most recent request to path, so an earlier call to the same path in the
        // test is not what is returned.
        return server.last(path).params;
    }

    private BooleanSupplier shows(int id, String text) {
        // Reads the text on every poll rather than once, so waitUntil sees the view change.
        return () -> text.equals(text(view, id));
    }

    /** 直通车 -> take city, return city, take dot, return dot: the car page of the dot. */
    private void chooseTripToCarPage() {
        click(R.id.btn_ztc);
        // The city panel appears only after the click is handled, so the city clicks wait for it.
        waitUntil(() -> view.findViewById(R.id.layout_city_select).getVisibility() == View.VISIBLE);
        click(R.id.tv_takecar_city);
        // Row 0 is 杭州 in the take-city list and, further down, 上海 in the return-city list, as the
        // two asserts confirm.
        pickCity(0);
        assertEquals("杭州", posted("mobile/after/through/index/changeTakeCity", shows(R.id.tv_takecar_city, "杭州")).get("cityName"));
        click(R.id.tv_returncar_city);
        pickCity(0);
        assertEquals("上海", posted("mobile/after/through/index/changeReturnCity", shows(R.id.tv_returncar_city, "上海")).get("returnCity"));
        click(R.id.tv_usecar_startposition_now);
        // Lets the wheel fragment's add transaction run so confirmWheel can find it.
        idle(100);
        confirmWheel();
        // The wait watches the booking panel's start field, while the assert two lines down reads
        // the rent-now field, so the chosen take dot must fill both.
        Map<String, String> takeDot = posted("mobile/after/through/index/changeTakeDot", shows(R.id.tv_usecar_startposition_book, "杭州东站直通车网点"));
        assertEquals("201", takeDot.get("takeDotId"));
        // The return city chosen earlier is sent along with the take-dot request.
        assertEquals("上海", takeDot.get("returnCity"));
        assertEquals("杭州东站直通车网点", text(view, R.id.tv_usecar_startposition_now));
        click(R.id.tv_usecar_endposition_now);
        idle(100);
        confirmWheel();
        // No request is awaited for the return dot; the idle alone must give the car page time to
        // appear.
        idle(100);
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_select_car).getVisibility());
    }

    /** Rent now: the trip is chosen in the panel, the car and package shown, and the order opens the booked trip. */
    @Test
    public void rentNowBooksTheCar() {
        loggedInUser();
        home();
        chooseTripToCarPage();
        assertEquals("299元包200公里240分钟", text(view, R.id.tv_tc_include_now));
        assertEquals("¥1.50 / 公里 + ¥0.30分钟", text(view, R.id.tv_tc_out_now));
        // This ¥30.00 insurance fee comes back as the deductible 30.00 sent with the order below.
        assertEquals("¥30.00", text(view, R.id.cb_insuranceFee));

        click(R.id.btn_usecar_now);
        Dialog confirm = shownDialog(R.id.tv_general_sure);
        // The deduction quoted is the 299 package amount from the include text above, shown with
        // two decimals.
        assertEquals("确认用车后，系统将从您的余额中扣除套餐内金额299.00元。", text(confirm.getWindow().getDecorView(), R.id.tv_general_content));
        confirm.findViewById(R.id.tv_general_sure).performClick();
        // Sent only after the sure button is pressed. Vehicle 5001 and dots 201 and 301 are the
        // car and the two dots picked on the way to the car page.
        Map<String, String> order = posted("mobile/after/throughOrder/confirmUseCar");
        assertEquals("5001", order.get("vehicleId"));
        assertEquals("201", order.get("takeDotId"));
        assertEquals("301", order.get("returnDotId"));
        assertEquals("30.00", order.get("deductible"));
        // started() takes the next activity the host started, which must be the booked-trip screen
        // carrying orderId 2001 from the reply.
        Intent booked = started(host);
        assertEquals(ZTCMyTripsBookedActivity.class.getName(), booked.getComponent().getClassName());
        assertEquals("2001", booked.getStringExtra("orderId"));
    }

    /** The dot map: the user stands 0.0004° west of the East Station dot; a tap on it, then 直通车, fills the panel for that dot. */
    @Test
    public void aDotChosenOnTheMapFillsThePanel() {
        loggedInUser();
        // The GPS fix is simulated before home(), so the fragment already has the user's position
        // when the map is set up.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2906);
        here.setLongitude(120.2122);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        home();

        View map = view.findViewById(R.id.mapView);
        // World width in pixels at zoom 15.7 is 256-pixel tiles, scaled by density and doubled per
        // zoom level. At density 1 that is about 13.6 million px, so 0.0004/360 of it puts the dot
        // about 15 px east of the map centre, where the user is.
        double scale = 256 * app.getResources().getDisplayMetrics().density * Math.pow(2, 15.7);
        float x = (float) (map.getWidth() / 2.0 + 0.0004 / 360 * scale);
        float y = map.getHeight() / 2f - 3;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point make a single tap on the dot.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The panel is opened only after the tap, so the tapped dot must already be the chosen
        // take dot.
        click(R.id.btn_ztc);
        // The dot arrives through clickDot instead of the city and dot steps, and its reply fills
        // both city labels too.
        assertEquals("201", posted("mobile/after/through/index/clickDot", shows(R.id.tv_usecar_startposition_now, "杭州东站直通车网点")).get("takeDotId"));
        assertEquals("杭州", text(view, R.id.tv_takecar_city));
        assertEquals("上海", text(view, R.id.tv_returncar_city));
        assertEquals("杭州东站直通车网点", text(view, R.id.tv_usecar_startposition_now));
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_pickpoint_now).getVisibility());
    }

    /** Code 12 (balance too low) offers the wallet. */
    @Test
    public void balanceTooLowLeadsToTheWallet() {
        loggedInUser();
        // Registered before home(), so the confirm-use reply is code 12 for the whole test while
        // other paths keep their default replies.
        server.reply("mobile/after/throughOrder/confirmUseCar", "{\"code\":12,\"msg\":\"余额不足\",\"content\":null}");
        home();
        chooseTripToCarPage();
        click(R.id.btn_usecar_now);
        shownDialog(R.id.tv_general_sure).findViewById(R.id.tv_general_sure).performClick();
        // Waits until a sure-button dialog is showing after the confirm click is handled; the text
        // check below tells it apart from the confirmation dialog.
        waitUntil(() -> shownDialog(R.id.tv_general_sure) != null);
        Dialog topUp = shownDialog(R.id.tv_general_sure);
        // The 299.00 floor is the same package amount the confirmation dialog quoted.
        assertEquals("账户余额要大于299.00元，\n您的账户余额不足啦，快去充值吧~", text(topUp.getWindow().getDecorView(), R.id.tv_general_content));
        topUp.findViewById(R.id.tv_general_sure).performClick();
        assertEquals(PurseActivity.class.getName(), started(host).getComponent().getClassName());
    }

    /** Over-package prices of the take dot's car types (TcOutRuleDialog), from the car page. */
    @Test
    public void overPackagePrices() {
        loggedInUser();
        home();
        chooseTripToCarPage();
        click(R.id.tv_tc_out_help);
        // The request is read only once the rule dialog, found by its include-time view, is
        // showing.
        assertEquals("201", posted("mobile/after/through/index/throughOutPrice", () -> shownDialog(R.id.tv_tc_include_time) != null).get("takeDotId"));
        Dialog rules = shownDialog(R.id.tv_tc_include_time);
        assertEquals("说明：套餐内有效时间为4小时", text(rules.getWindow().getDecorView(), R.id.tv_tc_include_time));
        ListView list = rules.findViewById(R.id.listview);
        // Two car types for dot 201. Row 1 is the second, built straight from the adapter without
        // the ListView being laid out.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("车型2：北汽 EU5", text(row, R.id.tv_car_type));
        assertEquals("价格：¥1.80/公里+0.35/分钟", text(row, R.id.tv_price));
    }

    /** Book for later: a time sooner than startTime hours ahead is refused; a later one sends the booking and opens it (pending). */
    @Test
    public void bookForLater() {
        loggedInUser();
        home();
        click(R.id.btn_ztc);
        waitUntil(() -> view.findViewById(R.id.layout_city_select).getVisibility() == View.VISIBLE);
        // Switching to booking shows the booking panel, whose start, end and time fields are used
        // for the rest of this test.
        click(R.id.rb_book);
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_pickpoint_book).getVisibility());
        click(R.id.tv_takecar_city);
        pickCity(0);
        // The returned params are not checked here; each wait only keeps the next step behind the
        // previous reply.
        posted("mobile/after/through/index/changeTakeCity", shows(R.id.tv_takecar_city, "杭州"));
        click(R.id.tv_returncar_city);
        pickCity(0);
        posted("mobile/after/through/index/changeReturnCity", shows(R.id.tv_returncar_city, "上海"));
        click(R.id.tv_usecar_startposition_book);
        idle(100);
        confirmWheel();
        posted("mobile/after/through/index/changeTakeDot", shows(R.id.tv_usecar_startposition_book, "杭州东站直通车网点"));
        click(R.id.tv_usecar_endposition_book);
        idle(100);
        confirmWheel();
        // The end dot is set by the wheel with no request awaited.
        assertEquals("上海虹桥直通车网点", text(view, R.id.tv_usecar_endposition_book));

        click(R.id.tv_book_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker unchanged gives a time too close to now, so pressing book is
        // refused with the two-hour toast.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        click(R.id.btn_usecar_book);
        assertEquals("亲~只能预约当前时间2小时后的车辆", ShadowToast.getTextOfLatestToast());

        click(R.id.tv_book_time);
        picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found is taken as the year; moving it one year on clears the
        // two-hour rule.
        NumberPicker year = firstPicker(picker.getWindow().getDecorView());
        year.setValue(year.getValue() + 1);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        click(R.id.btn_usecar_book);
        Dialog confirm = shownDialog(R.id.tv_general_sure);
        confirm.findViewById(R.id.tv_general_sure).performClick();
        Map<String, String> booking = posted("mobile/after/throughOrder/reservationUse");
        assertEquals("201", booking.get("takeDotId"));
        assertEquals("301", booking.get("returnDotId"));
        // More than 300 days ahead must hold once the year has moved forward by one, on whatever
        // day the test runs.
        assertTrue(Long.parseLong(booking.get("time")) > System.currentTimeMillis() + 300L * 24 * 3600 * 1000);
        Intent pending = started(host);
        assertEquals(ZTCMyTripsCancelActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals("2002", pending.getStringExtra("orderId"));
        assertEquals(2005, pending.getIntExtra("intentType", 0));
    }

    /**
     * Searches depth-first in child order. It returns root itself if root is a NumberPicker,
     * otherwise the first one in its subtree, or null when there is none.
     */
    private static NumberPicker firstPicker(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = firstPicker(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The account checks stop 直通车 in turn: identity first, then the ZTC deposit, a pending refund, then a debt. */
    @Test
    public void accountChecksComeFirst() {
        loggedInUser();
        // With approveStatus 0, the first attempt stops at the identity check, which sends the
        // user to authentication in the unauthorized state.
        SharedPreferencesUtil.saveInt("approveStatus", 0);
        home();
        click(R.id.btn_ztc);
        // The blocking dialogs in this test use the general2 layout, so they are found by its sure
        // button.
        Dialog identity = shownDialog(R.id.tv_general2_sure);
        identity.findViewById(R.id.tv_general2_sure).performClick();
        Intent auth = started(host);
        assertEquals(IdentityAuthenticationActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(IdentityAuthenticationActivity.UNAUTHORIZED_STATE, auth.getIntExtra("identityAuthenticationState", -1));

        // Values saved in SharedPreferences carry across the home() calls, so each step sets only
        // what moves the next check into place; loggedInUser runs again first here.
        loggedInUser();
        SharedPreferencesUtil.saveInt("ztcDepositStatus", 1);
        home();
        click(R.id.btn_ztc);
        shownDialog(R.id.tv_general2_sure).findViewById(R.id.tv_general2_sure).performClick();
        assertEquals(ZTCNoDepositActivity.class.getName(), started(host).getComponent().getClassName());

        // Deposit status 3 stops at the refund-in-progress dialog, whose text is the only thing
        // checked.
        SharedPreferencesUtil.saveInt("ztcDepositStatus", 3);
        home();
        click(R.id.btn_ztc);
        assertEquals("退押金申请处理中\n无法用车", text(shownDialog(R.id.tv_general2_sure).getWindow().getDecorView(), R.id.tv_general2_content));

        // Deposit status 2 lets the deposit check through, and isBlack 1 with blackType 2 reaches
        // the debt check.
        SharedPreferencesUtil.saveInt("ztcDepositStatus", 2);
        SharedPreferencesUtil.saveInt("isBlack", 1);
        SharedPreferencesUtil.saveString("blackType", "2");
        SharedPreferencesUtil.saveFloat("selfServiceMoney", 120f);
        SharedPreferencesUtil.saveString("selfServiceType", "车辆清洁费");
        home();
        click(R.id.btn_ztc);
        Dialog debt = shownDialog(R.id.tv_general2_sure);
        // The saved 120f is formatted as 120.00, and the saved fee type is quoted in the message.
        assertEquals("您有一笔120.00元的车辆清洁费\n未缴纳，请前往缴纳", text(debt.getWindow().getDecorView(), R.id.tv_general2_content));
        debt.findViewById(R.id.tv_general2_sure).performClick();
        assertEquals(MySelfServicePaymentActivity.class.getName(), started(host).getComponent().getClassName());
        // None of the four blocked attempts got as far as loading the take-city list.
        assertTrue(server.last("mobile/after/through/index/getTakeCityList") == null);
    }
}
