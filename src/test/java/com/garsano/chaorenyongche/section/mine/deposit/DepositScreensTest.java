/*
 * Drives three deposit screens under Robolectric: each test builds its activity, waits for the
 * server reply that fills it, then clicks through to the request it sends. The login flag and a
 * held deposit of 1000, saved before every test, are what the screens read for the amounts shown
 * and sent. The endpoints and parameters asserted are read back from the server's last recorded
 * request for each path, and each payment test ends with its screen or dialog still open.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Loading;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The deposit screens that nothing in the app starts, each started with the extras it reads. */
public class DepositScreensTest extends AppTestCase {

    @Before
    public void logIn() {
        // Both values go into shared preferences, so they are already there when each screen is
        // built; the 1000.00 shown and the refund money of 1000 match deliveredDeposit.
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveFloat("deliveredDeposit", 1000f);
    }

    /**
     * Looks up a view by id and reads its current text; the cast fails if the id is not a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The preset deposit, not editable, ordered by Alipay, which answers unpaid. */
    @Test
    public void noDepositPaysThePresetDeposit() {
        NoDepositActivity pay = Robolectric.buildActivity(NoDepositActivity.class).setup().get();
        // The amount arrives asynchronously, so the test waits for its formatted value before
        // asserting.
        waitUntil(() -> text(pay, R.id.tv_money).equals("1000.00"));
        assertFalse(pay.findViewById(R.id.tv_money).isEnabled());
        // Before Alipay is picked, the pay button takes the WeChat path, which only toasts that
        // the WeChat client is missing; no request is sent.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请检查您手机是否安装了微信客户端", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> server.last("mobile/view/deposit/payDeposit") != null);
        // depositSettingId 31 and payType 1 are what this screen sends for its preset deposit paid
        // with Alipay.
        assertEquals("31", server.last("mobile/view/deposit/payDeposit").params.get("depositSettingId"));
        assertEquals("1", server.last("mobile/view/deposit/payDeposit").params.get("payType"));
        // Waiting for the loading indicator to close, then two more seconds of looper time, lets
        // the payment result come back; the screen must still be open afterwards.
        waitUntil(() -> !Loading.showing());
        idle(2000);
        assertFalse(pay.isFinishing());
    }

    /** A pending refund (state 2) can be cancelled; an approved one (state 0) only waits. */
    @Test
    public void returnDepositCancelsAPendingRefund() {
        // State 0 shows the waiting text and hides the cancel button, so this screen offers no
        // request to make.
        ReturnDepositActivity approved = Robolectric.buildActivity(ReturnDepositActivity.class,
                new Intent(app, ReturnDepositActivity.class).putExtra("returnDepositState", 0)).setup().get();
        assertEquals("退押金申请已通过，待退款，请耐心等候...", text(approved, R.id.tv_tip_content));
        assertEquals(View.GONE, approved.findViewById(R.id.btn_return_deposit).getVisibility());

        ReturnDepositActivity pending = Robolectric.buildActivity(ReturnDepositActivity.class,
                new Intent(app, ReturnDepositActivity.class).putExtra("returnDepositState", 2)).setup().get();
        assertEquals("1000.00", text(pending, R.id.tv_money));
        pending.findViewById(R.id.btn_return_deposit).performClick();
        // Cancelling first asks for confirmation in a general dialog; only its sure button sends
        // cancelRefundDeposit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要撤销退押金申请吗？", ((TextView) dialog.findViewById(R.id.tv_general_content)).getText().toString());
        dialog.findViewById(R.id.tv_general_sure).performClick();
        waitUntil(pending::isFinishing);
        assertTrue(server.last("mobile/view/deposit/cancelRefundDeposit") != null);
        assertEquals(Activity.RESULT_OK, shadowOf(pending).getResultCode());
        // depositStatus returns to 2, the same value MyDepositActivityTest expects after a refund
        // is cancelled.
        assertEquals(2, SharedPreferencesUtil.getInt("depositStatus", 0));
    }

    /** The deposit with the next level: its top-up is ordered by Alipay; a refund is applied for with the deposit held. */
    @Test
    public void returnDepositAndUpLevelTopsUpOrRefunds() {
        ReturnDepositAndUpLevelActivity deposit = Robolectric.buildActivity(ReturnDepositAndUpLevelActivity.class).setup().get();
        // Waits for the level info to load; the text names the 2000 to add and the level it leads
        // to.
        waitUntil(() -> text(deposit, R.id.tv_top_info).startsWith("补交"));
        assertEquals("补交2000元，升级至二星会员", text(deposit, R.id.tv_top_info));
        deposit.findViewById(R.id.tv_update_now).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The top-up goes through continuePay with applyLevelId 2, not through payDeposit.
        waitUntil(() -> server.last("mobile/after/account/continuePay") != null);
        assertEquals("2", server.last("mobile/after/account/continuePay").params.get("applyLevelId"));
        assertEquals("1", server.last("mobile/after/account/continuePay").params.get("payType"));
        waitUntil(() -> !Loading.showing());
        idle(2000);
        // Closing the pay dialog makes the refund confirmation opened next the latest dialog.
        pay.cancel();

        deposit.findViewById(R.id.btn_return_deposit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_sure).performClick();
        waitUntil(deposit::isFinishing);
        // The refund asks for the 1000 held and leaves depositStatus at 3, the under-review state
        // that MyDepositActivityTest's server reply uses.
        assertEquals("1000", server.last("mobile/view/deposit/applyForRefundDeposit").params.get("money"));
        assertEquals(3, SharedPreferencesUtil.getInt("depositStatus", 0));
    }
}
