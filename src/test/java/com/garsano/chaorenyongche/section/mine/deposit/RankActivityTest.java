/*
 * Walks the member-level screen from its loaded state to paying the difference for the next
 * level's deposit. The level list is requested again when the screen resumes, and the test counts
 * those requests to confirm the pager still holds one page a level after a pause and resume. The
 * second page's unmet deposit condition starts PayDepoistActivity with a setting id and an amount;
 * that activity is then built from the same intent, and its payDeposit request is checked first by
 * Alipay, then through the WeChat path.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Loading;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RankActivityTest extends AppTestCase {

    /**
     * Counts every recorded request for the level list, so each repeated load shows up in the
     * count.
     */
    private long levelRequests() {
        return server.requests().stream().filter(r -> r.path.equals("mobile/after/account/accountLevelList")).count();
    }

    /** The levels with their conditions, one page a level however often the screen resumes; an unmet deposit leads to paying the difference. */
    @Test
    public void levelsThenPayTheLevelDeposit() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        // The mobile is shown masked: 13812345678 becomes 138****5678, keeping the first three and
        // last four digits.
        SharedPreferencesUtil.saveString("mobile", "13812345678");
        SharedPreferencesUtil.saveFloat("deliveredDeposit", 1000f);
        ActivityController<RankActivity> controller = Robolectric.buildActivity(RankActivity.class).setup();
        RankActivity rank = controller.get();
        waitUntil(() -> "一星会员".equals(text(rank.getWindow().getDecorView(), R.id.tv_cr_rank)));
        assertEquals("138****5678", text(rank.getWindow().getDecorView(), R.id.tv_user_phone));
        // A pause and resume triggers a second level-list request; the page count must stay 2
        // afterwards and not double.
        controller.pause().resume();
        waitUntil(() -> levelRequests() == 2 && !Loading.showing());
        ViewPager pager = rank.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        idle(200);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the second page's view.
        View page = rank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertEquals("需满足以下其中2个条件", text(page, R.id.tv_level_up_condition));
        // The next level asks for a 3000 deposit while 1000 is held, which matches the 2000.00
        // sent as moneyDepoist.
        assertEquals("交押金¥ 3000.0", text(page, R.id.tv_one_level_up_condition));
        page.findViewById(R.id.tv_one_level_up_condition_status).performClick();
        Intent pay = shadowOf(rank).getNextStartedActivity();
        assertEquals(PayDepoistActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("32", pay.getStringExtra("depositSettingId"));
        assertEquals("2000.00", pay.getStringExtra("moneyDepoist"));

        PayDepoistActivity payDeposit = Robolectric.buildActivity(PayDepoistActivity.class, pay).setup().get();
        assertEquals("¥ 2000.00", text(payDeposit.getWindow().getDecorView(), R.id.tv_money));
        // No method has been chosen yet, and the click already sends payType 1.
        payDeposit.findViewById(R.id.tv_go_pay).performClick();
        waitUntil(() -> server.last("mobile/view/deposit/payDeposit") != null);
        StubServer.Request request = server.last("mobile/view/deposit/payDeposit");
        assertEquals("1", request.params.get("payType"));
        assertEquals("2000.00", request.params.get("payMoney"));
        assertEquals("32", request.params.get("depositSettingId"));
        waitUntil(() -> !Loading.showing());
        idle(2000);
        // The payment comes back unpaid, so the screen stays open.
        assertFalse(payDeposit.isFinishing());

        // Choosing WeChat and paying again stops at the missing-client toast, with no request.
        payDeposit.findViewById(R.id.ll_wx).performClick();
        idle(100); // ButterKnife takes one click a frame
        payDeposit.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("请检查您手机是否安装了微信客户端", ShadowToast.getTextOfLatestToast());
        idle(100); // lets ButterKnife take clicks again in the tests that follow
    }
}
