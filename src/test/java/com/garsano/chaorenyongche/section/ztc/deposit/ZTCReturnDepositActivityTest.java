/*
 * Drives the ZTC deposit refund screen in three of its states; open(state) passes each state as
 * the returnDepositState extra. The single test goes through them in order against shared
 * preferences. Applying sends the stored deposit as money, sets ztcDepositStatus to 3 and finishes
 * with RESULT_OK. Cancelling a pending application sets the status back to 2. In the refundable
 * state the action button is gone and the title bar's right view opens the rules page.
 */
package com.garsano.chaorenyongche.section.ztc.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ZTCReturnDepositActivityTest extends ZTCTestCase {

    private ZTCReturnDepositActivity open(int state) {
        return Robolectric.buildActivity(ZTCReturnDepositActivity.class,
                new Intent().putExtra("returnDepositState", state)).setup().get();
    }

    /** Apply for the refund of the ZTC deposit, cancel a pending application, and read the rules. */
    @Test
    public void applyCancelAndRules() {
        loggedInUser();
        // The stored float 2000 must appear as "2000.00", both on screen and in the request's
        // money parameter.
        SharedPreferencesUtil.saveFloat("ztcDeliveredDeposit", 2000f);
        ZTCReturnDepositActivity refund = open(ZTCReturnDepositActivity.RETURN_DEPOSIT_STATE);
        assertEquals("2000.00", text(refund.getWindow().getDecorView(), R.id.tv_money));
        refund.findViewById(R.id.btn_return_deposit).performClick();
        // shownDialog picks the newest showing dialog that holds the sure button, so the dialog
        // the click just opened is found even if other dialogs were shown earlier.
        Dialog confirm = shownDialog(R.id.tv_general_sure);
        assertEquals("提交申请后，您将无法用车哦\n确定要申请退押金吗？", text(confirm.getWindow().getDecorView(), R.id.tv_general_content));
        confirm.findViewById(R.id.tv_general_sure).performClick();
        // The screen finishes only after the apply request returns, so the wait comes before any
        // check of the request, toast or stored status.
        waitUntil(refund::isFinishing);
        assertEquals("2000.00", server.last("mobile/view/ztcDeposit/ztc-applyForRefundDeposit").params.get("money"));
        assertEquals("退押金申请已提交", ShadowToast.getTextOfLatestToast());
        // With default 0, a missing key fails as well; the value must be exactly 3 after applying.
        assertEquals(3, SharedPreferencesUtil.getInt("ztcDepositStatus", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());

        // A new activity is built for each state; the finished refund screen is left as it is.
        ZTCReturnDepositActivity pending = open(ZTCReturnDepositActivity.PENDING_APPROVAL_STATE);
        assertEquals("撤销退押金申请", text(pending.getWindow().getDecorView(), R.id.btn_return_deposit));
        pending.findViewById(R.id.btn_return_deposit).performClick();
        shownDialog(R.id.tv_general_sure).findViewById(R.id.tv_general_sure).performClick();
        waitUntil(pending::isFinishing);
        assertTrue(server.last("mobile/view/ztcDeposit/ztc-cancelRefundDeposit") != null);
        // Cancelling the pending application has to bring the stored status back from 3 to 2.
        assertEquals(2, SharedPreferencesUtil.getInt("ztcDepositStatus", 0));

        ZTCReturnDepositActivity approved = open(ZTCReturnDepositActivity.REFUNDABLE_STATE);
        assertEquals(View.GONE, approved.findViewById(R.id.btn_return_deposit).getVisibility());
        approved.findViewById(R.id.tvRight).performClick();
        Intent rules = shadowOf(approved).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("ZTC-DEPOSIT-RULES", rules.getStringExtra("type"));
        assertEquals("押金规则", rules.getStringExtra("title"));
    }
}
