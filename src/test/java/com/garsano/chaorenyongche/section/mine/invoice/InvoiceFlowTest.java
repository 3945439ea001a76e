/*
 * Follows invoicing from picking trips to reading back an issued invoice. The trip list totals and
 * selects trips, the info form validates and submits an electronic or paper request, and the
 * history, detail and invoiced-trip screens are each reached by clicking through from the one
 * before. Helpers fill EditTexts, confirm the latest GeneralDialog2, and start the info form
 * directly with trip ids 101,102 and a given amount. Several tests override one server reply to
 * reach a specific case, and each request is checked through the parameters of the server's last
 * request for its path.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class InvoiceFlowTest extends MineTestCase {

    /**
     * Sets the text directly: text watchers on the field fire, but no key events are sent.
     */
    private static void type(MyInvoiceInfoActivity info, int id, String text) {
        ((EditText) info.findViewById(id)).setText(text);
    }

    private static void sure() {
        // Clicks sure on whichever dialog is latest, so the caller must have just opened one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general2_sure).performClick();
    }

    /**
     * Starts the info form with trips 101,102 and the given amount as extras, skipping the trip
     * list; the amount decides whether the under-200 freight notice appears.
     */
    private MyInvoiceInfoActivity info(String money) {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        return Robolectric.buildActivity(MyInvoiceInfoActivity.class,
                new Intent().putExtra("invoiceId", "101,102").putExtra("money", money)).setup().get();
    }

    /** Trips picked and totalled -> electronic company invoice -> submitted -> history -> detail -> its trips. */
    @Test
    public void invoiceIsRequestedAndFollowedUp() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveString("mobile", "13812345678");
        MyInvoiceActivity trips = Robolectric.buildActivity(MyInvoiceActivity.class).setup().get();
        // The header total is the sum of the listed trips; the two trips make 99.75.
        waitUntil(() -> text(trips, R.id.tv_total_money).equals("¥ 99.75"));
        // Select all picks both trips, so the count and the sum update together.
        click(trips, R.id.iv_select_all);
        assertEquals("已选择2个行程", text(trips, R.id.tv_select_content));
        assertEquals("共¥99.75元", text(trips, R.id.tv_select_content_money));
        // Next asks for confirmation of the count and sum before opening the form.
        click(trips, R.id.tv_next);
        assertEquals("您本次选择的待开票行程2个，金额99.75元，请核对。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_general2_content)).getText().toString());
        sure();
        MyInvoiceInfoActivity info = next(trips, MyInvoiceInfoActivity.class);
        assertEquals("101,102", info.getIntent().getStringExtra("invoiceId"));
        // The form shows the amount it was handed, 99.75, from the picked trips.
        assertEquals("¥ 99.75", text(info, R.id.ed_money_invoice));

        type(info, R.id.ed_rise_invoice, "杭州晓明科技有限公司");
        type(info, R.id.ed_taxpayer_invoice, "91330106MA2H0XXXX1");
        type(info, R.id.ed_email_invoice, "xiaoming@example.com");
        // A title with a tax number and no paper option clicked makes this an electronic company
        // invoice, sent with isEnterprise 1 to openInvoiceElectric.
        click(info, R.id.tv_sure_info);
        sure();
        // under 200 the freight notice comes first, then a second 确定 submits
        assertEquals("您的开票金额小于200，需要自行承担寄送发票所产生的运费。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_general2_content)).getText().toString());
        sure();
        InvoiceSuccessActivity success = next(info, InvoiceSuccessActivity.class);
        StubServer.Request sent = server.last("mobile/after/invoiceManage/openInvoiceElectric");
        assertEquals("1", sent.params.get("isEnterprise"));
        assertEquals("91330106MA2H0XXXX1", sent.params.get("ein"));
        assertEquals("99.75", sent.params.get("money"));
        assertEquals("101,102", sent.params.get("orderIds"));
        // content goes out as 租车费 though no field was filled for it.
        assertEquals("租车费", sent.params.get("content"));

        click(success, R.id.tv_check_history);
        MyInvoiceHistoryActivity history = next(success, MyInvoiceHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recy_history);
        // History loads two rows for the saved mobile; a second page then brings the count to 4.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("13812345678", server.last("mobile/after/invoiceManage/getInvoiceManageList").params.get("mobile"));
        assertEquals("已发出", ((TextView) row(rows, 0).findViewById(R.id.tv_status_history)).getText().toString());
        assertEquals("纸质发票", ((TextView) row(rows, 1).findViewById(R.id.tv_type_incvoice)).getText().toString());
        // Called directly with a null layout, with no swipe needed; the request that follows
        // carries page 2.
        history.onLoadMore(null);
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("2", server.last("mobile/after/invoiceManage/getInvoiceManageList").params.get("page"));
        // Row 0 opens the detail screen, and the detail request carries invoiceManageId 501.
        row(rows, 0).performClick();
        MyInvoiceHistoryDetailActivity detail = next(history, MyInvoiceHistoryDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_invoice_status).equals("开票成功"));
        assertEquals("501", server.last("mobile/after/invoiceManage/getInvoiceManageInfo").params.get("invoiceManageId"));
        assertEquals("1张发票，含有2个行程", text(detail, R.id.tv_trip_content));
        assertEquals("91330106MA2H0XXXX1", text(detail, R.id.tv_taxpayer_invoice));
        // The tax-number block is shown for a company invoice.
        assertTrue(shown(detail, R.id.ll_taxpayer_invoice));

        // The trip row opens the list of trips billed on this invoice.
        click(detail, R.id.ll_trip);
        MyInvoicedTripActivity invoiced = next(detail, MyInvoicedTripActivity.class);
        RecyclerView tripRows = invoiced.findViewById(R.id.recyclerView);
        waitUntil(() -> tripRows.getAdapter().getItemCount() == 2);
        // Money is shown as ¥, a space, then two decimals.
        assertEquals("¥ 58.50", ((TextView) row(tripRows, 0).findViewById(R.id.tv_invoice_money)).getText().toString());
    }

    /** A paper invoice's detail shows the recipient's phone under 联系电话, not the title's address and telephone. */
    @Test
    public void paperInvoiceDetailShowsTheRecipientsPhone() {
        // isElectronic 1 is what the paper form sends. The reply carries both the recipient's
        // mobile and a title address-and-telephone string, so the assertion tells which of the two
        // the detail screen shows.
        server.reply("mobile/after/invoiceManage/getInvoiceManageInfo", "{\"code\":1,\"message\":\"成功\",\"result\":{\"status\":\"0\","
                + "\"isElectronic\":1,\"orderIds\":\"101\",\"receiverName\":\"王晓明\",\"receiverMobile\":\"13812345678\",\"addAndTel\":\"文三路1号 0571-88888888\"}}");
        SharedPreferencesUtil.saveBoolean("is_login", true);
        MyInvoiceHistoryDetailActivity detail = Robolectric.buildActivity(MyInvoiceHistoryDetailActivity.class,
                new Intent().putExtra("invoiceManageId", "503")).setup().get();
        // Both visibility and text are awaited, since either may lag behind the reply.
        waitUntil(() -> shown(detail, R.id.ed_contact_phone_invoice) && text(detail, R.id.ed_contact_phone_invoice).length() > 0);
        assertEquals("13812345678", text(detail, R.id.ed_contact_phone_invoice));
    }

    /** A second page of trips adds its sum to 可开票金额: the header totals every listed trip. */
    @Test
    public void loadingMoreTripsAddsTheirSum() {
        // ${page} in the reply is filled with the requested page number: page 1 gives one trip of
        // 10.5 and page 2 one of 20.5, so once both are listed the total is 10.50 + 20.50 = 31.00.
        server.reply("mobile/after/invoiceManage/getInvoice", "{\"code\":1,\"message\":\"成功\",\"result\":{\"pageNumber\":2,"
                + "\"orderList\":[{\"orderId\":\"${page}01\",\"isMake\":\"0\",\"paymentAmount\":${page}0.5,\"startTime\":1764547200000}]}}");
        SharedPreferencesUtil.saveBoolean("is_login", true);
        MyInvoiceActivity trips = Robolectric.buildActivity(MyInvoiceActivity.class).setup().get();
        waitUntil(() -> text(trips, R.id.tv_total_money).equals("¥ 10.50"));
        // Load-more is called directly; the total must add the new page rather than be replaced by
        // 20.50.
        trips.onBGARefreshLayoutBeginLoadingMore(null);
        RecyclerView rows = trips.findViewById(R.id.recy_invoice);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("¥ 31.00", text(trips, R.id.tv_total_money));
    }

    /** Trips picked, then the list reloads (as on coming back to it): the picks go with the old rows and 下一步 is off. */
    @Test
    public void reloadedTripsStartUnpicked() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        MyInvoiceActivity trips = Robolectric.buildActivity(MyInvoiceActivity.class).setup().get();
        waitUntil(() -> text(trips, R.id.tv_total_money).equals("¥ 99.75"));
        click(trips, R.id.iv_select_all);
        assertEquals("已选择2个行程", text(trips, R.id.tv_select_content));
        // The refresh is invoked directly, as it would run on returning to the list; the wait ends
        // when the selection summary is empty.
        trips.onBGARefreshLayoutBeginRefreshing(null);
        waitUntil(() -> text(trips, R.id.tv_select_content).isEmpty());
        assertFalse(trips.findViewById(R.id.tv_next).isEnabled());
    }

    /** Paper invoice for a person: the region comes from the picker and goes out with the address. */
    @Test
    public void paperInvoiceTakesTheRegionFromThePicker() {
        MyInvoiceInfoActivity info = info("260.00");
        // Paper plus person hides the taxpayer row, so no tax number is asked for.
        click(info, R.id.rb_papger_invoice);
        click(info, R.id.rb_person_invoice);
        assertFalse(shown(info, R.id.ll_taxpayer));
        type(info, R.id.ed_rise_invoice, "王晓明");
        type(info, R.id.ed_receiver_invoice, "王晓明");
        type(info, R.id.ed_contact_phone_invoice, "13812345678");
        type(info, R.id.ed_detail_add_invoice, "长安街1号");
        // Confirming the region picker without scrolling takes 北京市 东城区, which fills the region
        // field and is later sent as location.
        click(info, R.id.ll_region_info);
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市 东城区", text(info, R.id.ed_region_invoice));
        click(info, R.id.tv_sure_info);
        // At 260.00, which is not under 200, a single sure submits with no freight notice in
        // between.
        sure();
        waitUntil(() -> server.last("mobile/after/invoiceManage/openInvoice") != null);
        StubServer.Request sent = server.last("mobile/after/invoiceManage/openInvoice");
        // Paper is sent as isElectronic 1 and a person title as isEnterprise 0.
        assertEquals("1", sent.params.get("isElectronic"));
        assertEquals("0", sent.params.get("isEnterprise"));
        assertEquals("北京市 东城区", sent.params.get("location"));
        next(info, InvoiceSuccessActivity.class);
    }

    /** A company title without its tax number, or a malformed email, sends nothing. */
    @Test
    public void missingTaxNumberOrBadEmailIsRefused() {
        MyInvoiceInfoActivity info = info("260.00");
        type(info, R.id.ed_rise_invoice, "杭州晓明科技有限公司");
        // Without a type being chosen the form treats the title as a company, so a title alone is
        // refused for the missing tax number after the confirm dialog.
        click(info, R.id.tv_sure_info);
        sure();
        assertEquals("请填写税务号", toast());
        type(info, R.id.ed_taxpayer_invoice, "91330106MA2H0XXXX1");
        // With the tax number now present, the check reaches the email, and a value without @ or a
        // domain is refused.
        type(info, R.id.ed_email_invoice, "xiaoming");
        click(info, R.id.tv_sure_info);
        sure();
        assertEquals("请填写正确的邮箱格式", toast());
        // A short wait lets any request that had started reach the server before asserting that
        // none arrived.
        idle(300);
        assertNull(server.last("mobile/after/invoiceManage/openInvoiceElectric"));
    }
}
