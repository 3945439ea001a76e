/*
 * Checks the wallet screen. Three stored balances are shown and summed into the total, and the
 * recharge packages load into a grid. The pay button is then tried in order: without the agreement
 * ticked, with the default WeChat method, with the 一网通 option opening YiWangTongActivity, and with
 * Alipay after the recharge reply is replaced. The last step checks the request parameters and
 * that the total is unchanged afterwards.
 */
package com.garsano.chaorenyongche.section.mine.purse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Loading;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.other.yiwangtong.YiWangTongActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class PurseActivityTest extends AppTestCase {

    private static String text(PurseActivity purse, int id) {
        return ((TextView) purse.findViewById(id)).getText().toString();
    }

    /** The four balances, the live packages, then a recharge by WeChat (not installed), CMB 一网通 and Alipay (unpaid). */
    @Test
    public void balancesPackagesAndRecharge() {
        // 58.5 + 20 + 5 = 83.5, shown with two decimals as the total, and each part is also shown
        // on its own.
        SharedPreferencesUtil.saveFloat("balance", 58.5f);
        SharedPreferencesUtil.saveFloat("balanceOfNoRebate", 20f);
        SharedPreferencesUtil.saveFloat("balanceOfSystem", 5f);
        PurseActivity purse = Robolectric.buildActivity(PurseActivity.class).setup().get();
        assertEquals("83.50", text(purse, R.id.tv_money));
        assertEquals("58.50", text(purse, R.id.tv_mem_recharge));
        assertEquals("20.00", text(purse, R.id.tv_mem_recharge_donate));
        assertEquals("5.00", text(purse, R.id.tv_mem_recharge_sys));
        GridView packages = purse.findViewById(R.id.gv_pay_num);
        // The stub serves two packages; the second is 200.00 to pay with 50.00 given.
        waitUntil(() -> packages.getChildCount() == 2);
        assertEquals("充200.00元", ((TextView) packages.getChildAt(1).findViewById(R.id.money)).getText().toString());
        assertEquals("送50.00元", ((TextView) packages.getChildAt(1).findViewById(R.id.giftAmount)).getText().toString());

        purse.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先同意充值协议", ShadowToast.getTextOfLatestToast());
        purse.findViewById(R.id.checkbox).performClick();
        purse.findViewById(R.id.btn_pay).performClick();
        assertEquals("请检查您手机是否安装了微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("mobile/after/account/recharge"));

        // Position 1 selects the second package, so the 一网通 request below carries amount 200.00.
        packages.performItemClick(packages.getChildAt(1), 1, 1);
        purse.findViewById(R.id.unionpay).performClick();
        purse.findViewById(R.id.btn_pay).performClick();
        YiWangTongActivity cmb = next(purse, YiWangTongActivity.class);
        assertEquals("0", server.last("mobile/after/account/recharge").params.get("payType"));
        assertTrue(cmb.getIntent().getStringExtra("req").contains("\"amount\":\"200.00\""));

        // For the Alipay attempt, the content is served as an order string instead of the default
        // reply.
        server.reply("mobile/after/account/recharge", "{\"code\":1,\"msg\":\"\",\"content\":\"out_trade_no=\\\"R22\\\"&total_fee=\\\"200.00\\\"\"}");
        purse.findViewById(R.id.alipay).performClick();
        purse.findViewById(R.id.btn_pay).performClick();
        // The wait is keyed on payType 1, because the earlier 一网通 request, with payType 0, is
        // already in the log under the same path.
        waitUntil(() -> "1".equals(server.last("mobile/after/account/recharge").params.get("payType")));
        StubServer.Request recharge = server.last("mobile/after/account/recharge");
        assertEquals("200.00", recharge.params.get("payMoney"));
        // donateMoney goes out as "50.0", not with two decimals like payMoney.
        assertEquals("50.0", recharge.params.get("donateMoney"));
        assertEquals("12", recharge.params.get("rechargeSettingId"));
        // After the loading overlay closes and more time passes, the total still reads 83.50,
        // because nothing was paid.
        waitUntil(() -> !Loading.showing());
        idle(2000);
        assertEquals("83.50", text(purse, R.id.tv_money));
    }
}
