/*
 * Checks the self-service payment screen. fees() builds it and waits until the page request is
 * logged and the loading overlay is gone, so the form holds the server's values. The first test
 * uses the default reply, where a fee is assigned: the type and amount are fixed, WeChat fails as
 * not installed, and Alipay reports failure without saving. A WeChat pay result delivered through
 * WXPayEntryActivity then saves the record with the remark and closes the screen. The second test
 * serves a reply with no fee and steps through the three checks made before any pay request.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Loading;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;
import com.garsano.chaorenyongche.wxapi.WeChatAnswer;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MySelfServicePaymentActivityTest extends AppTestCase {

    private MySelfServicePaymentActivity fees() {
        MySelfServicePaymentActivity fees = Robolectric.buildActivity(MySelfServicePaymentActivity.class).setup().get();
        // Both conditions are needed, because the page request is logged before its reply has been
        // applied to the form.
        waitUntil(() -> server.last("mobile/view/selfService/selfServicePage") != null && !Loading.showing());
        return fees;
    }

    /** The fee due is shown locked; WeChat is not installed, Alipay answers unpaid; WeChat's "paid" records the fee. */
    @Test
    public void payTheFeeDue() {
        MySelfServicePaymentActivity fees = fees();
        TextView type = fees.findViewById(R.id.tv_type);
        EditText money = fees.findViewById(R.id.et_money);
        assertEquals("违章处理费", type.getText().toString());
        assertEquals("150.00", money.getText().toString());
        // Locked means the amount can't be edited and the arrow for choosing another type is
        // hidden.
        assertFalse(money.isEnabled());
        assertEquals(View.GONE, fees.findViewById(R.id.iv_right_arrow).getVisibility());

        fees.findViewById(R.id.btn_pay).performClick();
        assertEquals("请检查您手机是否安装了微信客户端", ShadowToast.getTextOfLatestToast());
        fees.findViewById(R.id.alipay).performClick();
        fees.findViewById(R.id.btn_pay).performClick();
        // Alipay answers with failure: the pay request carries 150.00 and payType 1, no saveData
        // request follows, and the screen stays open.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("150.00", server.last("mobile/view/selfService/selfServicePay").params.get("payMoney"));
        assertEquals("1", server.last("mobile/view/selfService/selfServicePay").params.get("payType"));
        assertNull(server.last("mobile/view/selfService/saveData"));
        assertFalse(fees.isFinishing());

        ((EditText) fees.findViewById(R.id.et_remarks)).setText("五月违章");
        // WXPayEntryActivity is built with the ERR_OK pay result made by WeChatAnswer; the payment
        // screen, still open, saves the record and finishes.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatAnswer.payResult(app, BaseResp.ErrCode.ERR_OK)).setup();
        waitUntil(fees::isFinishing);
        assertEquals("违章处理费", server.last("mobile/view/selfService/saveData").params.get("selfServiceType"));
        assertEquals("五月违章", server.last("mobile/view/selfService/saveData").params.get("reMark"));
        assertEquals("缴费成功！", ShadowToast.getTextOfLatestToast());
    }

    /** With no fee assigned, the type and the amount are the user's, and each is required. */
    @Test
    public void typeAndAmountAreRequired() {
        // selfServiceInfo is null, so no fee is assigned, and the type list comes as one string
        // naming two types.
        server.reply("mobile/view/selfService/selfServicePage",
                "{\"code\":1,\"msg\":\"\",\"content\":{\"selfServiceType\":\"违章处理费，车辆清洁费\",\"selfServiceInfo\":null}}");
        MySelfServicePaymentActivity fees = fees();
        fees.findViewById(R.id.alipay).performClick();
        // With no assigned fee, the arrow for choosing a type shows.
        assertEquals(View.VISIBLE, fees.findViewById(R.id.iv_right_arrow).getVisibility());
        fees.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择缴费类型", ShadowToast.getTextOfLatestToast());
        ((TextView) fees.findViewById(R.id.tv_type)).setText("车辆清洁费");
        fees.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入缴费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) fees.findViewById(R.id.et_money)).setText("0.00");
        fees.findViewById(R.id.btn_pay).performClick();
        assertEquals("缴费金额不能为0", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent a pay request.
        assertNull(server.last("mobile/view/selfService/selfServicePay"));
    }
}
