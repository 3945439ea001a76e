/*
 * Robolectric tests for a running ZTC trip opened from the order strip with status 8, covering
 * door commands, honking, navigation and returning the car. Door commands go to the server first.
 * Where the server answers code 5 with a box id and password, the screen sends the command over
 * Bluetooth to the CarBox simulated nearby and then reports it through commonCallback. Each test
 * sets its replies and creates its box before running() opens the screen.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.mytrips.route.SingleRouteCalculateActivity;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import carbox.CarBox;

public class ZTCMyTripsRunningActivityTest extends ZTCTestCase {

    private ZTCMyTripsRunningActivity running() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ZTCMyTripsRunningActivity running = fromOrderStrip(8, ZTCMyTripsRunningActivity.class);
        // The plate field being filled marks the trip detail as loaded.
        waitUntil(() -> text(running.getWindow().getDecorView(), R.id.tv_carnum).length() > 0);
        return running;
    }


    /**
     * A running ZTC trip (status 8) from the map's order strip: live time and mileage, lock through the
     * server, unlock over Bluetooth where the server answers code 5, honk, navigate, return the car.
     */
    @Test
    public void runningTripFromTheOrderStrip() throws Exception {
        // The box id matches the idc in the code-5 reply below, and the second argument is the
        // box's Bluetooth MAC address.
        CarBox box = CarBox.nearby(app, "ZX5001", "00:11:22:33:50:01");
        server.reply("mobile/after/order/openDoorUsual",
                "{\"code\":5,\"msg\":\"请使用蓝牙\",\"content\":{\"idc\":\"ZX5001\",\"password\":\"3C9F02\"}}");
        ZTCMyTripsRunningActivity running = running();
        assertEquals("上海虹桥直通车网点", text(running.getWindow().getDecorView(), R.id.tv_return_car_position));
        // The tip is rewritten while the trip runs. Waiting for 3.20 lets the mileage arrive
        // before the elapsed-time prefix and the suffix are checked.
        waitUntil(() -> text(running.getWindow().getDecorView(), R.id.tv_running_tip).contains("3.20"));
        String tip = text(running.getWindow().getDecorView(), R.id.tv_running_tip);
        assertTrue(tip, tip.startsWith("已用时") && tip.endsWith("，行驶里程3.20，计费中…"));
        assertEquals("148.00公里", text(running.getWindow().getDecorView(), R.id.tv_drivingDistance));

        running.findViewById(R.id.tv_lock_door).performClick();
        waitUntil(() -> "锁门成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the default reply, locking succeeds through the server alone and sends vehicleId
        // 5001.
        assertEquals("5001", server.last("mobile/after/order/closeDoorUsual").params.get("vehicleId"));

        running.findViewById(R.id.tv_open_door).performClick();
        // Code 5 moves unlocking to Bluetooth. The box gets one command with control code 0x04 and
        // the password from the reply, and commonCallback follows with type 1.
        waitUntil(() -> box.received().size() == 1);
        waitUntil(() -> server.last("mobile/after/order/commonCallback") != null);
        assertEquals(1, box.received().size());
        assertEquals(0x04, CarBox.controlCode(box.received().get(0)));
        assertEquals("3C9F02", CarBox.password(box.received().get(0)));
        assertEquals("1", server.last("mobile/after/order/commonCallback").params.get("type"));
        box.remove();

        running.findViewById(R.id.tvRight).performClick();
        waitUntil(() -> "鸣笛成功".equals(ShadowToast.getTextOfLatestToast()));

        running.findViewById(R.id.iv_navigation).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "导航至还车网点").performClick();
        Intent route = started(running);
        assertEquals(SingleRouteCalculateActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(31.1945, route.getDoubleExtra("endLatitude", 0), 1e-6);
        assertFalse(route.hasExtra("intentType"));

        running.findViewById(R.id.iv_return_car).performClick();
        Dialog confirm = shownDialog(R.id.tv_general_sure);
        assertEquals("还车后订单将停止计费\n请确认您已到达还车网点并还车吗？", text(confirm.getWindow().getDecorView(), R.id.tv_general_content));
        confirm.findViewById(R.id.tv_general_sure).performClick();
        // Confirming sends returnCar with orderId 2001 and replaces this screen with the unpaid
        // screen for the same order.
        ZTCMyTripsUnpayActivity unpaid = next(running, ZTCMyTripsUnpayActivity.class);
        assertEquals("2001", server.last("mobile/after/throughOrder/returnCar").params.get("orderId"));
        assertEquals("2001", unpaid.getIntent().getStringExtra("orderId"));
        assertTrue(running.isFinishing());
    }

    /** Locking over Bluetooth where the server answers code 5: power off first, then lock, then the server is told. */
    @Test
    public void lockOverBluetooth() throws Exception {
        CarBox box = CarBox.nearby(app, "ZX5001", "00:11:22:33:50:01");
        server.reply("mobile/after/order/closeDoorUsual",
                "{\"code\":5,\"msg\":\"请使用蓝牙\",\"content\":{\"idc\":\"ZX5001\",\"password\":\"3C9F02\"}}");
        ZTCMyTripsRunningActivity running = running();
        running.findViewById(R.id.tv_lock_door).performClick();
        waitUntil(() -> box.received().size() == 1);
        // The two waits follow the order in which the commands arrive: 0x06 first, then 0x03
        // carrying the reply's password. commonCallback then goes out with type 0, where unlocking
        // sends 1.
        waitUntil(() -> box.received().size() == 2);
        waitUntil(() -> server.last("mobile/after/order/commonCallback") != null);
        assertEquals(2, box.received().size());
        assertEquals(0x06, CarBox.controlCode(box.received().get(0)));
        assertEquals(0x03, CarBox.controlCode(box.received().get(1)));
        assertEquals("3C9F02", CarBox.password(box.received().get(1)));
        assertEquals("0", server.last("mobile/after/order/commonCallback").params.get("type"));
        box.remove();
    }

    /** Code 8 (not a dot where the car may be returned) offers to change the return dot. */
    @Test
    public void returnAtTheWrongDotLeadsToChangingIt() throws Exception {
        // The screen turns a code-8 reply into a second confirm dialog that carries the server's
        // msg text.
        server.reply("mobile/after/throughOrder/returnCar", "{\"code\":8,\"msg\":\"当前位置不在还车网点内，是否更换还车网点？\",\"content\":null}");
        ZTCMyTripsRunningActivity running = running();
        running.findViewById(R.id.iv_return_car).performClick();
        shownDialog(R.id.tv_general_sure).findViewById(R.id.tv_general_sure).performClick();
        waitUntil(() -> shownDialog(R.id.tv_general_sure) != null);
        Dialog change = shownDialog(R.id.tv_general_sure);
        assertEquals("当前位置不在还车网点内，是否更换还车网点？", text(change.getWindow().getDecorView(), R.id.tv_general_content));
        change.findViewById(R.id.tv_general_sure).performClick();
        // Agreeing opens ZTCChangeReturnPointActivity for a result with the order id. The running
        // screen stays open, instead of finishing as it does on a successful return.
        Intent pick = shadowOf(running).getNextStartedActivityForResult().intent;
        assertEquals(ZTCChangeReturnPointActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("2001", pick.getStringExtra("orderId"));
        assertFalse(running.isFinishing());
    }
}
