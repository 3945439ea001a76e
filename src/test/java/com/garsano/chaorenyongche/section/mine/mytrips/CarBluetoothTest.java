package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import carbox.CarBox;

/** Where the server answers code 5, the running trip opens and locks the car over Bluetooth through the car's box. */
public class CarBluetoothTest extends AppTestCase {
    private CarBox box;
    private ActivityController<MyTripsRunningActivity> controller;
    private MyTripsRunningActivity running;

    @Before
    public void runningTripNearTheCar() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        box = CarBox.nearby(app, "ZX0953", "00:11:22:33:44:55");
        String bluetooth = "{\"code\":5,\"msg\":\"请使用蓝牙\",\"content\":{\"idc\":\"ZX0953\",\"password\":\"8E21A7\"}}";
        server.reply("mobile/after/order/openDoorUsual", bluetooth);
        server.reply("mobile/after/order/closeDoorUsual", bluetooth);
        controller = Robolectric.buildActivity(MyTripsRunningActivity.class, new Intent().putExtra("orderId", "102")).setup();
        running = controller.get();
        TextView plate = running.findViewById(R.id.tv_carnum);
        waitUntil(() -> plate.getText().length() > 0);
    }

    /** Leaving the screen drops the link to the box. */
    @After
    public void leave() {
        // the last report to the server has its answer (the loading dialog closes), so no request stays in flight
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        box.remove();
    }

    @Test
    public void openDoorOverBluetooth() {
        running.findViewById(R.id.tv_open_door).performClick();
        waitUntil(() -> box.received().size() == 1);
        waitUntil(() -> server.last("mobile/after/order/commonCallback") != null);
        assertEquals(1, box.received().size());
        assertEquals(0x04, CarBox.controlCode(box.received().get(0)));
        assertEquals("8E21A7", CarBox.password(box.received().get(0)));
        assertEquals("控制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.last("mobile/after/order/commonCallback").params.get("type"));
    }

    /** Locking cuts the power first, then locks and powers off; the server is told of the lock. */
    @Test
    public void lockOverBluetoothCutsThePowerFirst() {
        running.findViewById(R.id.tv_lock_door).performClick();
        waitUntil(() -> box.received().size() == 1);
        waitUntil(() -> box.received().size() == 2);   // a second after the power is cut
        waitUntil(() -> server.last("mobile/after/order/commonCallback") != null);
        assertEquals(0x06, CarBox.controlCode(box.received().get(0)));
        assertEquals(0x03, CarBox.controlCode(box.received().get(1)));
        assertEquals("0", server.last("mobile/after/order/commonCallback").params.get("type"));
    }

    /** A command the box refuses (engine still running) shows its reason and reports nothing to the server. */
    @Test
    public void refusedLockShowsTheReason() {
        box.setResult(25);
        running.findViewById(R.id.tv_lock_door).performClick();
        waitUntil(() -> "请先熄火".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0x06, CarBox.controlCode(box.received().get(0)));
        assertNull(server.last("mobile/after/order/commonCallback"));
    }
}
