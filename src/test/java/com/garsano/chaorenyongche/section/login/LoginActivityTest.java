package com.garsano.chaorenyongche.section.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.util.Base64Util;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** The text of the toast dialog on screen. */
    private static String toastDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.tv_general2_toast_content)).getText().toString();
    }

    /** Getting a code fetches the SMS token, sends the code request signed with the RSA key and starts the countdown. */
    @Test
    public void getCodeSignsTheTokenAndCountsDown() {
        LoginActivity login = login();
        type(login, R.id.et_phonenum, "13812345678");
        TextView getPin = login.findViewById(R.id.btn_getpin);
        getPin.performClick();
        waitUntil(() -> server.last("sms/send") != null);
        assertEquals("13812345678", server.last("sms/token").params.get("mobile"));
        StubServer.Request send = server.last("sms/send");
        assertEquals("13812345678", send.params.get("mobile"));
        assertEquals("SMS_REGISTER", send.params.get("type"));
        // one RSA block of the 1024-bit key: the double MD5 of the token and the app key, encrypted
        assertEquals(128, Base64Util.decode(send.params.get("token")).length);
        waitUntil(() -> getPin.getText().toString().contains("后重新发送"));
        assertFalse(getPin.isClickable());
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
    }

    /** Login with phone and code saves the account and goes home. */
    @Test
    public void loginSavesTheAccountAndGoesHome() {
        LoginActivity login = login();
        type(login, R.id.et_phonenum, "13812345678");
        type(login, R.id.et_pin, "1234");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> SharedPreferencesUtil.getBoolean("is_login", false));
        assertEquals("1234", server.last("mobile/view/account/login").params.get("code"));
        assertEquals(10086L, SharedPreferencesUtil.getLong("account_Id", 0L));
        assertEquals("13812345678", SharedPreferencesUtil.getString("account", ""));
        next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    /** An empty or malformed phone, or an unticked agreement, is refused with the screen's own message and sends nothing. */
    @Test
    public void badInputIsRefused() {
        LoginActivity login = login();
        login.findViewById(R.id.btn_getpin).performClick();
        assertEquals("请输入有效的手机号", toastDialogText());
        type(login, R.id.et_phonenum, "1381234");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入有效的手机号", toastDialogText());
        type(login, R.id.et_phonenum, "13812345678");
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(false);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请先同意用户服务协议", toastDialogText());
        idle(500);
        assertTrue(server.requests().isEmpty());
    }

    /** The agreement link opens the usage agreement page from the server. */
    @Test
    public void agreementOpensTheUsageAgreement() {
        LoginActivity login = login();
        login.findViewById(R.id.tv_agreement).performClick();
        AgreementActivity agreement = next(login, AgreementActivity.class);
        assertEquals("USE-AGREEMENT", agreement.getIntent().getStringExtra("type"));
        WebView web = agreement.findViewById(R.id.webview);
        assertEquals(ApiConfig.BASE_URL + "mobile/view/consultativemanagement/consultativemanagement-info?type=USE-AGREEMENT",
                shadowOf(web).getLastLoadedUrl());
    }
}
