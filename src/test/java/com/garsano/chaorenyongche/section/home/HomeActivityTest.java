/*
 * Runs the home screen against the test server. It covers the logged-out and logged-in start-up
 * paths, the double-back exit, the prompts raised by location settings, account status, an update
 * and an expired session, and the hand-off to the return-dot screen. home() builds a fully set-up
 * HomeActivity and waits for its index request, so later steps start from the loaded state.
 * generalDialog() finds the shared two-button prompt among all dialogs shown. The is_login flag in
 * SharedPreferences, saved before the activity is built, decides whether start-up also asks for
 * the account.
 */
package com.garsano.chaorenyongche.section.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.MapOverlays;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.login.LoginActivity;
import com.garsano.chaorenyongche.section.mine.PersonalActivity;
import com.garsano.chaorenyongche.section.mine.setting.MySelfServicePaymentActivity;
import com.garsano.chaorenyongche.section.ztc.home.ShareCarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HomeActivityTest extends AppTestCase {

    private HomeActivity home() {
        // setup() runs create, start and resume, and the index request waited on below is sent
        // during these steps.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the index request lets each test assume the home data has been asked for
        // before it clicks anything.
        waitUntil(() -> server.last("mobile/view/index/index") != null);
        return home;
    }

    /** The GeneralDialog2 on screen, or null. */
    private static Dialog generalDialog() {
        // getShownDialogs also keeps dialogs that have since closed, so isShowing filters out
        // prompts left over from earlier steps of a test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The prompt is recognised by its content view rather than by its class, so any dialog
            // built from that layout matches.
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_general2_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Logged out: the map tab shows the dots of the index, and "me" opens the profile hub, whose head asks to log in. */
    @Test
    public void loggedOutShowsTheMapAndMeLeadsToLogin() {
        HomeActivity home = home();
        assertEquals("潮人用车", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        ViewPager pager = home.findViewById(R.id.pager);
        // instantiateItem at position 0 yields the first tab's fragment, which shows that the map
        // tab comes first.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof ShareCarFragment);
        MapView map = home.findViewById(R.id.mapView);
        assertNotNull(map);
        assertEquals(View.VISIBLE, map.getVisibility());
        // When logged out, no account request is sent at all.
        assertNull(server.last("mobile/after/account/getAccountInfo"));

        home.findViewById(R.id.ivLeft).performClick();
        // The hub is started for a result, so the test reads it from the for-result queue and then
        // builds it by hand from that intent.
        Intent me = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PersonalActivity.class.getName(), me.getComponent().getClassName());
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, me).setup().get();
        assertEquals(View.VISIBLE, personal.findViewById(R.id.rl_unlogin).getVisibility());
        personal.findViewById(R.id.iv_head).performClick();
        next(personal, LoginActivity.class);
    }

    /** Logged in: the account is refreshed first, and "me" opens the profile hub as a logged-in user. */
    @Test
    public void loggedInRefreshesTheAccountAndMeOpensTheHub() {
        // The flag must be saved before the activity is built, because start-up reads it to decide
        // whether to ask for the account.
        SharedPreferencesUtil.saveBoolean("is_login", true);
        HomeActivity home = home();
        assertNotNull(server.last("mobile/after/account/getAccountInfo"));
        home.findViewById(R.id.ivLeft).performClick();
        PersonalActivity personal = next(home, PersonalActivity.class);
        assertEquals(View.VISIBLE, personal.findViewById(R.id.rl_longin_success).getVisibility());
    }

    /** The first back only warns; a second within two seconds leaves. */
    @Test
    public void doubleBackExits() {
        HomeActivity home = home();
        // onKeyDown is called directly, so the activity's own back handling runs without any key
        // dispatch.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press comes at once, well inside the two-second window, so it finishes the
        // activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /** After the location prompt, a one-button account prompt closes on its button, and a two-button one shows both. */
    @Test
    public void accountPromptsAfterTheLocationPromptKeepTheirOwnButtons() throws Exception {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, the home screen raises the location prompt
        // first, before any account prompt.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The prompt appears asynchronously after start-up, so the test polls for it.
        waitUntil(() -> generalDialog() != null);
        generalDialog().findViewById(R.id.tv_general2_sure).performClick();
        // Confirming the location prompt opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // With GPS back on, the next resume no longer raises the location prompt, leaving only the
        // account prompt to appear.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The stock account reply is read from the repository, relative to the working directory,
        // and edited so only the black-list fields differ from the default.
        String account = new String(Files.readAllBytes(Paths.get(
                "stubs/server/replies/mobile/after/account/getAccountInfo.json")), StandardCharsets.UTF_8);
        // isBlack 1 with blackType 3 gives the one-button violation prompt.
        server.reply("mobile/after/account/getAccountInfo", account.replace("\"isBlack\": 0", "\"isBlack\": 1")
                .replace("\"blackType\": \"\"", "\"blackType\": \"3\""));
        // Pausing and resuming makes the activity ask for the account again, which brings up the
        // prompt for the new reply.
        controller.pause().resume();
        waitUntil(() -> generalDialog() != null);
        Dialog violation = generalDialog();
        assertEquals("您有违章未处理，请\n尽快处理",
                ((TextView) violation.findViewById(R.id.tv_general2_content)).getText().toString());
        violation.findViewById(R.id.tv_general2_sure).performClick();
        assertFalse(violation.isShowing());
        // Its sure button only closes the dialog and starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        // blackType 2 instead gives a prompt that also shows a cancel button, and whose sure
        // button opens self-service payment.
        server.reply("mobile/after/account/getAccountInfo", account.replace("\"isBlack\": 0", "\"isBlack\": 1")
                .replace("\"blackType\": \"\"", "\"blackType\": \"2\""));
        controller.pause().resume();
        waitUntil(() -> generalDialog() != null);
        assertEquals(View.VISIBLE, generalDialog().findViewById(R.id.tv_general2_cancel).getVisibility());
        generalDialog().findViewById(R.id.tv_general2_sure).performClick();
        assertEquals(MySelfServicePaymentActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A newer version on the server shows the update dialog at start; its relative download path is made whole. */
    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // With isUpdate 0 and isOpen 1, the start-up check shows the update dialog; url is given
        // as a path relative to the server.
        server.reply("mobile/view/update/update",
                "{\"code\":1,\"msg\":\"\",\"content\":{\"isUpdate\":0,\"isOpen\":1,\"url\":\"upload/app.apk\"}}");
        home();
        Dialog dialog = generalDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到新版本，是否马上更新？",
                ((TextView) dialog.findViewById(R.id.tv_general2_content)).getText().toString());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tv_general2_sure)).getText().toString());
        dialog.findViewById(R.id.tv_general2_sure).performClick();
        // The download request arriving at upload/app.apk on the test server shows that the
        // relative path was joined onto the base URL.
        waitUntil(() -> server.last("upload/app.apk") != null);
    }

    /** A reply with code 3 (session expired) shows the login dialog; confirming logs out and opens the login screen. */
    @Test
    public void expiredSessionLeadsToLogin() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        // Code 3 on the account call leads to the session-expired prompt, which shows the reply's
        // msg as its text.
        server.reply("mobile/after/account/getAccountInfo", "{\"code\":3,\"msg\":\"登录已过期，请重新登录\",\"content\":null}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> generalDialog() != null);
        Dialog dialog = generalDialog();
        assertEquals("登录已过期，请重新登录",
                ((TextView) dialog.findViewById(R.id.tv_general2_content)).getText().toString());
        dialog.findViewById(R.id.tv_general2_sure).performClick();
        // Confirming clears is_login; the default of true in the read means the test only passes
        // if false was actually saved.
        assertFalse(SharedPreferencesUtil.getBoolean("is_login", true));
        LoginActivity login = next(home, LoginActivity.class);
        // The login screen opened from an expired session is given type 1.
        assertEquals(1, login.getIntent().getIntExtra("type", 0));
    }

    /** Choosing the return dot: the pick-up dot goes out as text, and the dot chosen comes back as the return point. */
    @Test
    public void returnDotIsChosenOnItsOwnScreen() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        HomeActivity home = home();
        // a position from the phone, which loads the dots around it
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.16);
        // simulateLocation delivers the fix as if the phone had found it, which makes the screen
        // ask for the dots around it.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The pick-up field fills with the dot name only after the dots near the fix have loaded.
        waitUntil(() -> "武林广场网点".equals(((TextView) home.findViewById(R.id.tv_usecar_startposition)).getText().toString()));
        // a dot whose cars may be returned elsewhere
        MapOverlays.tap(home.findViewById(R.id.mapView), 30.2590, 120.1517);
        home.findViewById(R.id.tv_usecar_endposition).performClick();
        // The return-dot screen is started for a result and is given the pick-up dot's id as a
        // string.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ReturnCarPointActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("102", pick.getStringExtra("takeDotId"));

        // The result carries the keys the home screen reads back: the return dot's id, name and
        // coordinates.
        Intent chosen = new Intent().putExtra("returnDotId", "103").putExtra("returnDotName", "龙翔桥网点")
                .putExtra("returnDotLat", 30.2570).putExtra("returnDotLon", 120.1660);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("龙翔桥网点", ((TextView) home.findViewById(R.id.tv_usecar_endposition)).getText().toString());
        // A return dot other than the pick-up dot leaves the same-as-pick-up box unchecked.
        assertFalse(((CheckBox) home.findViewById(R.id.cb_same_pick)).isChecked());

        home.findViewById(R.id.tv_usecar_endposition).performClick();
        pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // Sending back the pick-up's own id, 102, checks the box again, even though the result has
        // no name or coordinates.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("returnDotId", "102"));
        assertTrue(((CheckBox) home.findViewById(R.id.cb_same_pick)).isChecked());
    }
}
