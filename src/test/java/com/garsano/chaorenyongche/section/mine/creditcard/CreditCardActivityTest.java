/*
 * Tests the credit-card screens. The list shows the bound card with name, phone and number masked.
 * A long press unbinds it after a confirm dialog, and the empty bind view then opens the add form.
 * filledForm builds that form fully filled: it picks an expiry, requests an SMS code and ticks the
 * agreement. The tests either submit it and feed its result back to the list, or step through each
 * check that refuses it, ending with a refusal from the server.
 */
package com.garsano.chaorenyongche.section.mine.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class CreditCardActivityTest extends MineTestCase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A filled form with the SMS code asked for, the expiry picked and the authorisation ticked. */
    private AddCreditCardActivity filledForm() {
        // Login is stored here as well, because badFormIsRefused builds the form without storing
        // it first.
        SharedPreferencesUtil.saveBoolean("is_login", true);
        AddCreditCardActivity add = Robolectric.buildActivity(AddCreditCardActivity.class).setup().get();
        type(add, R.id.et_realName, "王晓明");
        type(add, R.id.et_IDCard, "33010619900101123X");
        type(add, R.id.et_CardNum, "6225880112345678");
        type(add, R.id.et_CVV2Code, "123");
        type(add, R.id.et_phoneNum, "13812345678");
        // Tapping the expiry field opens a picker. Its 确定 button is found by text, and accepting
        // the default value is what later reaches the server as a positive validTime.
        click(add, R.id.et_endTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        click(add, R.id.tv_send_pin);
        // The code is requested for the typed phone number, which the list test checks on the
        // sms/token request.
        waitUntil(() -> "验证码已发送，请注意查收".equals(toast()));
        type(add, R.id.et_verification, "1234");
        ((CheckBox) add.findViewById(R.id.checkbox)).setChecked(true);
        return add;
    }

    /** The bound card is shown masked and unbound by a long press; a new card is bound with its SMS code. */
    @Test
    public void cardIsShownUnboundAndBound() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        CreditCardActivity cards = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        waitUntil(() -> shown(cards, R.id.creditCardView));
        assertEquals("王晓明", text(cards, R.id.tv_name));
        assertEquals("138****5678", text(cards, R.id.tv_phone));
        // Only the last four digits of the card number stay visible, in groups of four.
        assertEquals("**** **** **** 1234", text(cards, R.id.tv_credit_card_num));

        cards.findViewById(R.id.creditCardView).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_general_sure).performClick();
        waitUntil(() -> shown(cards, R.id.bindview));
        // The unbind sends the card id 301, and the screen swaps back to the empty bind view.
        assertEquals("301", server.last("mobile/after/creditCard/delete-creditCard").params.get("creditCardId"));
        assertFalse(confirm.isShowing());
        assertEquals("解绑成功", toast());

        click(cards, R.id.bindview);
        // The started intent is kept so that the add form's result can be delivered against it
        // later.
        ShadowActivity.IntentForResult bind = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(AddCreditCardActivity.class.getName(), bind.intent.getComponent().getClassName());
        // A fresh add activity is built, because Robolectric only records started activities and
        // does not launch them.
        AddCreditCardActivity add = filledForm();
        assertEquals("13812345678", server.last("sms/token").params.get("mobile"));
        click(add, R.id.tvRight);
        waitUntil(add::isFinishing);
        StubServer.Request sent = server.last("mobile/after/creditCard/creditCardBinding");
        assertEquals("6225880112345678", sent.params.get("cardNum"));
        assertEquals("1234", sent.params.get("code"));
        // validTime is sent as a long parsed from the picked expiry and must be above zero.
        assertTrue(Long.parseLong(sent.params.get("validTime")) > 0);
        // Delivering the add form's result code to the list is followed by a second list request,
        // which the wait counts.
        shadowOf(cards).receiveResult(bind.intent, shadowOf(add).getResultCode(), null);
        waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("mobile/after/creditCard/getCreditCardList")).count() == 2);
        idle(300);
    }

    /** An empty name, a short card number or an empty code is refused before anything is sent; a wrong code by the server. */
    @Test
    public void badFormIsRefused() {
        AddCreditCardActivity add = filledForm();
        // Each check is tried with the other fields valid, in order: an empty name, an 8-digit
        // card number, then an empty code. Each one stops with its toast before any binding
        // request.
        type(add, R.id.et_realName, "");
        click(add, R.id.tvRight);
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_realName, "王晓明");
        type(add, R.id.et_CardNum, "62258801");
        click(add, R.id.tvRight);
        assertEquals("请输入正确的信用卡卡号", toast());
        type(add, R.id.et_CardNum, "6225880112345678");
        type(add, R.id.et_verification, "");
        click(add, R.id.tvRight);
        assertEquals("请输入正确的验证码", toast());
        assertNull(server.last("mobile/after/creditCard/creditCardBinding"));
        // The server then answers with code 0 and a message. The form shows that message as a
        // toast and stays open.
        server.reply("mobile/after/creditCard/creditCardBinding", "{\"code\":0,\"msg\":\"验证码错误\",\"content\":null}");
        type(add, R.id.et_verification, "9999");
        click(add, R.id.tvRight);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertEquals("9999", server.last("mobile/after/creditCard/creditCardBinding").params.get("code"));
        assertFalse(add.isFinishing());
    }
}
