/*
 * Drives the settings screen under Robolectric as a logged-in user with account id 10086. Each
 * test builds a fresh activity through settings(), clicks its rows, and then checks toasts,
 * started intents, confirm dialogs, requests the test server recorded, and the stored login flag.
 * The preferences are written before setup(), so they are already stored when the activity is
 * created, started and resumed. dialogWith reads only the latest dialog, so it has to follow the
 * click that opens the dialog.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SettingMainActivityTest extends MineTestCase {

    /**
     * Every test starts here, so each one runs with the same account: logged in, with id 10086.
     */
    private SettingMainActivity settings() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        // The long 10086 is what cancelAccountEndsTheSession later expects back as the string
        // accountId parameter.
        SharedPreferencesUtil.saveLong("account_Id", 10086L);
        return Robolectric.buildActivity(SettingMainActivity.class).setup().get();
    }

    /** The dialog on screen whose view id holds text. */
    private static Dialog dialogWith(int id, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the latest dialog has no view with this id, findViewById returns null and the test
        // fails with a NullPointerException rather than an assertion message.
        assertEquals(text, ((TextView) dialog.findViewById(id)).getText().toString());
        return dialog;
    }

    /** Clear the cache, check for an update, about us, and log out through its confirm dialog. */
    @Test
    public void settingsClearCheckAndLogOut() throws Exception {
        SettingMainActivity settings = settings();
        // The file put into the cache directory must be gone after the click, so the test proves
        // the clear deletes files and does not just show the toast.
        File cached = picture(settings.getCacheDir() + "/old.png");
        click(settings, R.id.my_clear_cache);
        assertFalse(cached.exists());
        assertEquals("已清空缓存", toast());

        click(settings, R.id.check_update);
        // The update check answers only after its request returns, so the toast is polled rather
        // than read at once.
        waitUntil(() -> "已经是最新版本".equals(toast()));

        click(settings, R.id.my_aboutus);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("ABOUT-US", about.getStringExtra("type"));
        assertEquals("关于我们", about.getStringExtra("title"));

        click(settings, R.id.btn_exit);
        Dialog confirm = dialogWith(R.id.tv_general_content, "确定退出当前账号吗？");
        confirm.findViewById(R.id.tv_general_sure).performClick();
        assertFalse(confirm.isShowing());
        // Logging out finishes the screen only after the confirm dialog's work, hence the wait;
        // the login read defaults to true, so a removed key would also fail the assertion.
        waitUntil(settings::isFinishing);
        assertFalse(SharedPreferencesUtil.getBoolean("is_login", true));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    /** Cancelling the account closes its confirm dialog, sends the account id and ends the session. */
    @Test
    public void cancelAccountEndsTheSession() {
        SettingMainActivity settings = settings();
        click(settings, R.id.tv_clear_user);
        Dialog confirm = dialogWith(R.id.tv_general2_content, "确定要注销当前的账号吗？");
        confirm.findViewById(R.id.tv_general2_sure).performClick();
        assertFalse(confirm.isShowing());
        waitUntil(settings::isFinishing);
        assertEquals("10086", server.last("mobile/after/account/accountCancel").params.get("accountId"));
        assertEquals("账号已注销", toast());
        assertFalse(SharedPreferencesUtil.getBoolean("is_login", true));
    }

    /** A refused cancellation keeps the session and says so. */
    @Test
    public void refusedCancellationKeepsTheSession() {
        // The reply is registered before the screen is built, so the cancel request gets code 2
        // instead of the usual reply.
        server.reply("mobile/after/account/accountCancel", "{\"code\":2,\"msg\":\"有未完成的订单\",\"content\":null}");
        SettingMainActivity settings = settings();
        click(settings, R.id.tv_clear_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general2_sure).performClick();
        waitUntil(() -> server.last("mobile/after/account/accountCancel") != null);
        // Seeing the request recorded does not mean its reply has been handled, so the looper runs
        // another 300 ms before the error dialog is looked up.
        idle(300);
        dialogWith(R.id.tv_general2_content, "注销账户异常，请联系客服");
        // The read defaults to false here, so the flag must still be stored as true for the
        // session to count as kept.
        assertTrue(SharedPreferencesUtil.getBoolean("is_login", false));
        assertFalse(settings.isFinishing());
    }
}
