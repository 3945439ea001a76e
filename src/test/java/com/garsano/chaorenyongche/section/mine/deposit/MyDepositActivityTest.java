/*
 * Exercises the deposit screen and its refund flow: each test builds MyDepositActivity, waits
 * until the amount beginning with ¥ is drawn, then follows a button to the screen or request it
 * triggers. Confirmations go through GeneralDialog2, and each question text is checked before its
 * sure button is clicked. Single server replies are overridden per test to reach the bank-details
 * form and the under-review state, and the refund parameters are read from the last recorded
 * request.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.personalinfo.PersonalInfoMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyDepositActivityTest extends AppTestCase {

    @Before
    public void logIn() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
    }

    /**
     * Builds and starts the screen and blocks until the account info has been drawn, so every test
     * starts from a loaded screen.
     */
    private MyDepositActivity deposit() {
        MyDepositActivity deposit = Robolectric.buildActivity(MyDepositActivity.class).setup().get();
        waitUntil(() -> text(deposit, R.id.tv_despoist_money).startsWith("¥"));
        return deposit;
    }

    /**
     * Same lookup as in the other deposit tests; the found view is cast, so the id must be a
     * TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the GeneralDialog2 on screen. */
    private static void confirm(String question) {
        // Asserting the question first makes sure the dialog clicked is the one this step opened,
        // not an older one still recorded as latest.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_general2_content)).getText().toString());
        dialog.findViewById(R.id.tv_general2_sure).performClick();
    }

    /** A paid deposit: the amount, the rules and top-up links, and a refund applied for. */
    @Test
    public void paidDepositRulesTopUpAndRefund() {
        MyDepositActivity deposit = deposit();
        assertEquals("¥ 1000.00", text(deposit, R.id.tv_despoist_money));
        // rl_mydespoist is the paid layout; after the refund it is swapped for
        // rl_despoist_success.
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.rl_mydespoist).getVisibility());

        deposit.findViewById(R.id.tv_rule).performClick();
        // getNextStartedActivity removes the intent it returns, so each later click is checked
        // only against its own start.
        Intent rules = shadowOf(deposit).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), rules.getComponent().getClassName());
        // DEPOSIT-RULES is the type extra sent with the agreement screen.
        assertEquals("DEPOSIT-RULES", rules.getStringExtra("type"));
        idle(100); // ButterKnife takes one click a frame
        deposit.findViewById(R.id.tv_pay_despoist).performClick();
        assertEquals(RankActivity.class.getName(), shadowOf(deposit).getNextStartedActivity().getComponent().getClassName());
        idle(100);

        deposit.findViewById(R.id.tv_return_despoist).performClick();
        confirm("确定要退押金吗？");
        // The refund request is asynchronous; the success layout appears only after the reply.
        waitUntil(() -> deposit.findViewById(R.id.rl_despoist_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, deposit.findViewById(R.id.rl_mydespoist).getVisibility());
        assertTrue(server.last("mobile/view/deposit/applyForRefundDeposit") != null);
    }

    /** Without bank details on file (code 7) the bank form opens; an empty field is refused, a full one is sent. */
    @Test
    public void refundNeedsBankDetails() {
        // Code 7 in the refund reply is what sends the screen to the bank form instead of the
        // success layout.
        server.reply("mobile/view/deposit/applyForRefundDeposit", "{\"code\":7,\"message\":\"请填写退款银行卡\",\"result\":null}");
        MyDepositActivity deposit = deposit();
        deposit.findViewById(R.id.tv_return_despoist).performClick();
        confirm("确定要退押金吗？");
        ApplyReturnDepositActivity bank = next(deposit, ApplyReturnDepositActivity.class);
        ((EditText) bank.findViewById(R.id.ed_true_name)).setText("王晓明");
        ((EditText) bank.findViewById(R.id.ed_bank_deposit)).setText("招商银行");
        ((EditText) bank.findViewById(R.id.ed_bank_num)).setText("6225880212345678");
        // The branch field is still empty here, so the form refuses with a toast and sends
        // nothing.
        bank.findViewById(R.id.tv_deposit).performClick();
        assertEquals("请输入您的开户支行", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("mobile/view/deposit/applyReturnDeposit"));

        ((EditText) bank.findViewById(R.id.ed_bank_branch)).setText("杭州分行营业部");
        idle(100); // ButterKnife takes one click a frame
        bank.findViewById(R.id.tv_deposit).performClick();
        Intent[] started = new Intent[1];
        // The started intent is captured inside the wait because getNextStartedActivity consumes
        // it; the one-element array lets the lambda store it.
        waitUntil(() -> (started[0] = shadowOf(bank).getNextStartedActivity()) != null);
        assertEquals(PersonalInfoMainActivity.class.getName(), started[0].getComponent().getClassName());
        // accountOpeningBranch and bankCardNumbe are the parameter names the form sends.
        assertEquals("杭州分行营业部", server.last("mobile/view/deposit/applyReturnDeposit").params.get("accountOpeningBranch"));
        assertEquals("6225880212345678", server.last("mobile/view/deposit/applyReturnDeposit").params.get("bankCardNumbe"));
        assertTrue(bank.isFinishing());
    }

    /** A refund under review shows the bank card; cancelling it sets the deposit back to paid and closes. */
    @Test
    public void refundUnderReviewCanBeCancelled() {
        // depositStatus 3 puts the screen in the under-review layout, in which the bank card is
        // shown.
        server.reply("mobile/after/account/getAccountInfo",
                "{\"code\":1,\"msg\":\"\",\"content\":{\"depositStatus\":3,\"deliveredDeposit\":1000.0}}");
        MyDepositActivity deposit = deposit();
        // The bank fields are filled after the status is shown, hence this separate wait before
        // reading them.
        waitUntil(() -> text(deposit, R.id.tv_bank_num).length() > 0);
        assertEquals("退押金申请审核中", text(deposit, R.id.tv_depoist_statue_title));
        assertEquals("招商银行", text(deposit, R.id.tv_bank_name));
        deposit.findViewById(R.id.tv_status_commit).performClick();
        confirm("确定要撤销退押金申请吗？");
        waitUntil(deposit::isFinishing);
        // Cancelling puts depositStatus back to 2 before the screen closes.
        assertEquals(2, SharedPreferencesUtil.getInt("depositStatus", 0));
    }
}
