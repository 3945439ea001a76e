package com.garsano.chaorenyongche.section.ztc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** What the ZTC tests share: a logged-in user whose account passes the checks, and finding dialogs and texts. */
public abstract class ZTCTestCase extends AppTestCase {
    private static final String ORDER_DETAIL = "mobile/after/order/orderDetail";
    /** The stand-in server's order detail for ZTC order 2001 (its reply file holds a regular order). */
    private static final String ZTC_ORDER_DETAIL = "src/test/resources/ztc/orderDetail.json";
    private ActivityController<?> opened;

    @Before
    public void ztcOrderDetail() throws Exception {
        replyChanged(ORDER_DETAIL);
    }

    /** Leaving the screen that the order strip opened pauses and destroys it, as Android does. */
    @After
    public void leaveScreen() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    /** Logged in, identity approved, ZTC deposit paid, no blacklist. */
    protected static void loggedInUser() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveInt("approveStatus", 3);
        SharedPreferencesUtil.saveInt("ztcDepositStatus", 2);
        SharedPreferencesUtil.saveInt("isBlack", 0);
        SharedPreferencesUtil.saveString("serviceTel", "400-000-0000");
    }

    /**
     * The program's start for a user with ZTC order 2001 in this status: home, whose map tab shows the
     * order strip from the account info, and a tap on the strip opens the order's screen.
     */
    protected <T extends Activity> T fromOrderStrip(int orderStatus, Class<T> expected) throws Exception {
        loggedInUser();
        replyChanged("mobile/after/account/getAccountInfo", "\"orderStatus\": 3", "\"orderStatus\": " + orderStatus,
                "\"orderId\": 0", "\"orderId\": 2001", "\"ztcDepositStatus\": 1", "\"ztcDepositStatus\": 2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> SharedPreferencesUtil.getInt("orderStatus", 3) == orderStatus);
        settle();
        home.findViewById(R.id.layout_order).performClick();
        Intent intent = started(home);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals("2001", intent.getStringExtra("orderId"));
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        opened = controller;
        T screen = controller.get();
        waitUntil(() -> server.last(ORDER_DETAIL) != null);
        settle();
        return screen;
    }

    /** Runs the main looper for half a second of real time, so that the replies already asked for land. */
    protected void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the next screen that from starts, and gives its Intent. */
    protected Intent started(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Answers path with its reply file (the ZTC order's for the order detail), with each text replaced by the one after it. */
    protected void replyChanged(String path, String... replacements) throws Exception {
        String file = path.equals(ORDER_DETAIL) ? ZTC_ORDER_DETAIL : "stubs/server/replies/" + path + ".json";
        String reply = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            reply = reply.replace(replacements[i], replacements[i + 1]);
        }
        server.reply(path, reply);
    }

    /** The newest dialog on screen that holds a view with this id, or null. */
    protected static Dialog shownDialog(int viewId) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
