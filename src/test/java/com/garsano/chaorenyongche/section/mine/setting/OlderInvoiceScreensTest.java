/*
 * Builds the invoice request and history screens directly from intents and stored values, then
 * checks the request flow, the 200.00 minimum and the history detail. The first test goes from
 * MyInvoiceActivity into the edit form, fills it, is refused once for an amount under the minimum,
 * picks an address through the picker dialog and submits, landing on a detail screen filled from
 * the form. The second test loads the history list and opens the second invoice, whose detail is
 * fetched by its id.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The older invoice screens in setting/, which nothing live starts, started with the extras they read. */
public class OlderInvoiceScreensTest extends MineTestCase {

    /**
     * Sets a field's text directly; no key events are sent.
     */
    private static void type(MyInvoiceEditActivity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    /** A logged-in user's account (with its booking-limit JSON) is stored; the amount is checked against the 200 minimum, the form is submitted and shown. */
    @Test
    public void olderInvoiceIsRequested() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        // billingLimit and invoiceMoney are stored before the screen is built, and the shown
        // amount and the enabled button come from invoiceMoney.
        SharedPreferencesUtil.saveString("billingLimit", "{\"warn\":\"0\",\"quotaLimit\":80}");
        SharedPreferencesUtil.saveString("invoiceMoney", "260.00");
        MyInvoiceActivity invoice = Robolectric.buildActivity(MyInvoiceActivity.class).setup().get();
        assertEquals("260.00", text(invoice, R.id.tv_money));
        assertEquals("1.可开票额度需大于200.00元，方可开票，且免费为您快递。", text(invoice, R.id.tv_tip1));
        assertTrue(invoice.findViewById(R.id.btn_invoice).isEnabled());
        invoice.findViewById(R.id.btn_invoice).performClick();
        // The amount is passed on to the form as a string extra.
        Intent started = shadowOf(invoice).getNextStartedActivity();
        assertEquals("260.00", started.getStringExtra("money"));

        MyInvoiceEditActivity edit = Robolectric.buildActivity(MyInvoiceEditActivity.class, started).setup().get();
        type(edit, R.id.et_invoiceTitle, "杭州晓明科技");
        // 150 is under the 200.00 minimum, so the first submit only shows a toast.
        type(edit, R.id.et_money, "150");
        edit.findViewById(R.id.tvRight).performClick();
        assertEquals("额度不能低于200.00", toast());
        type(edit, R.id.et_money, "220.00");
        type(edit, R.id.et_recipients, "王晓明");
        type(edit, R.id.et_phoneNum, "13812345678");
        edit.findViewById(R.id.tv_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker untouched takes its initial selection, which is shown and sent as
        // one space-separated string.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("福建省 厦门市 思明区", text(edit, R.id.tv_address));
        type(edit, R.id.et_addressDetail, "软件园二期1号");
        type(edit, R.id.et_PostCode, "361000");
        edit.findViewById(R.id.tvRight).performClick();
        // The submit opens the detail directly, and the detail shows the title and address typed
        // into the form.
        MyInvoiceHistoryDetailActivity detail = next(edit, MyInvoiceHistoryDetailActivity.class);
        StubServer.Request sent = server.last("mobile/after/invoiceManage/openInvoice");
        assertEquals("220.00", sent.params.get("money"));
        assertEquals("福建省 厦门市 思明区", sent.params.get("location"));
        assertEquals("杭州晓明科技", text(detail, R.id.tv_invoiceTitle));
        assertEquals("软件园二期1号", text(detail, R.id.tv_addressDetail));
    }

    /** The older history lists the invoices; a row opens its detail, read by its id. */
    @Test
    public void olderHistoryOpensADetail() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        MyInvoiceHistoryActivity history = Robolectric.buildActivity(MyInvoiceHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the invoice with id 502 in the stub. The detail requests it by that id, and the
        // wait ends when its status title has loaded.
        shadowOf(list).performItemClick(1);
        MyInvoiceHistoryDetailActivity detail = next(history, MyInvoiceHistoryDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_top_title).equals("已发出"));
        assertEquals("502", server.last("mobile/after/invoiceManage/getInvoiceManageInfo").params.get("invoiceManageId"));
        assertEquals("260.00", text(detail, R.id.tv_money_num));
        assertEquals("文三路1号", text(detail, R.id.tv_addressDetail));
        // The detail screen starts nothing on its own.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
