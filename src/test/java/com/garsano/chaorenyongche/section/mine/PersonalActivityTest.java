/*
 * Drives the personal hub screen under Robolectric, with login state seeded through
 * SharedPreferencesUtil before each activity is built. The first test reads the account summary
 * from the screen, opens settings and walks the service-number dialog through to a call intent.
 * The second replaces the account-info reply with one that carries no content, so the star badge
 * can only come from stored values. It then builds a second hub while logged out to see which
 * entries lead to login.
 */
package com.garsano.chaorenyongche.section.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.login.LoginActivity;
import com.garsano.chaorenyongche.section.mine.activity.ActiveCenterActivity;
import com.garsano.chaorenyongche.section.mine.setting.SettingMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PersonalActivityTest extends AppTestCase {

    /**
     * Reads the current text of a view by id; the cast is unchecked, so an id bound to a
     * non-TextView throws ClassCastException.
     */
    private static String text(PersonalActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    /** Logged in: the summary comes from the account info, the entries open their screens, and the service number is called. */
    @Test
    public void hubShowsTheAccountAndCallsService() {
        // Both values are written before buildActivity so they are already stored when setup runs.
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveString("serviceTel", "400-555-0100");
        PersonalActivity hub = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The summary fills in asynchronously, so the test polls for the masked phone before
        // reading the other fields, which are filled by the same reply.
        waitUntil(() -> text(hub, R.id.tv_phone).equals("138****5678"));
        assertEquals("¥58.50", text(hub, R.id.tv_my_purse));
        assertEquals("2张", text(hub, R.id.tv_my_coupons));
        assertEquals("潮人分 650", text(hub, R.id.tv_cr_num));
        assertEquals("一星会员", text(hub, R.id.tv_deposit));

        hub.findViewById(R.id.setting).performClick();
        assertEquals(SettingMainActivity.class.getName(),
                shadowOf(hub).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The dialog text embeds the stored serviceTel after two spaces, and confirming it starts
        // ACTION_CALL with a tel: URI built from the same value.
        hub.findViewById(R.id.tv_service_tel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服电话  400-555-0100", ((TextView) dialog.findViewById(R.id.tv_general_content)).getText().toString());
        dialog.findViewById(R.id.tv_general_sure).performClick();
        Intent call = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getData().toString());
    }

    /** With no grade stored yet the hub still renders its star badge; logged out, entries lead to login but the activity centre opens. */
    @Test
    public void missingGradeAndLoggedOutEntries() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveString("vipLevelName", "一星会员");
        SharedPreferencesUtil.saveString("conditions", "或");
        // With no content in this reply, the badge asserted next has no source other than the
        // stored vipLevelName.
        server.reply("mobile/after/account/getAccountInfo", "{\"code\":0,\"msg\":\"\"}");
        PersonalActivity hub = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("一星会员", text(hub, R.id.tv_deposit));

        // The flag change only shows in a hub built afterwards, which is why a second activity is
        // built instead of reusing the first.
        SharedPreferencesUtil.saveBoolean("is_login", false);
        hub = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("未登录", text(hub, R.id.tv_phone));
        hub.findViewById(R.id.message).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(hub).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Unlike the message entry, the activity centre opens its own screen while logged out.
        hub.findViewById(R.id.activity).performClick();
        assertEquals(ActiveCenterActivity.class.getName(),
                shadowOf(hub).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
