/*
 * Tests the coupon wallet's tab pager, reaching each tab's list through the fragment tag its pages
 * carry. The tab shown at start asks for type 1, and selecting 已用 asks for type 0. Refresh and
 * load-more on that tab keep type 0 while the page goes 1, then 2. An empty redeem code is refused
 * with a toast. A typed code is sent, then the tab on screen is reloaded from page 1.
 */
package com.garsano.chaorenyongche.section.mine.coupon;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Finger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CouponActivityTest extends AppTestCase {

    private static View page(CouponActivity coupons, int tab) {
        // Relies on pages being tagged android:switcher:<pager id>:<position>; a page not created
        // yet yields null here, and getView throws.
        return coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    /**
     * Valid only once a list request has been made, since server.last returns null for a path
     * never requested.
     */
    private String lastType() {
        return server.last("mobile/after/coupon/getCouponList").params.get("type");
    }

    /** Opens on 可用; each tab asks for its own type, refreshes and pages; a redeemed code reloads the tab on screen. */
    @Test
    public void fourTabsRefreshLoadMoreAndRedeem() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // Tab index 1 is the page shown at start.
        ListView usable = page(coupons, 1).findViewById(R.id.refresh_listview);
        waitUntil(() -> usable.getChildCount() == 2);
        assertEquals("1", lastType());
        assertEquals("可用", ((TextView) usable.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        TabLayout tabs = coupons.findViewById(R.id.title);
        assertEquals("已用", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // The idle lets the pager switch and the new page load before its list is read.
        idle(500);
        ListView used = page(coupons, 2).findViewById(R.id.refresh_listview);
        waitUntil(() -> used.getChildCount() == 2);
        assertEquals("0", lastType());
        assertEquals("已用", ((TextView) used.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        int sent = server.requests().size();
        Finger.drag(page(coupons, 2).findViewById(R.id.refreshView), 800);
        waitUntil(() -> server.requests().size() > sent);
        assertEquals("0", lastType());
        assertEquals("1", server.last("mobile/after/coupon/getCouponList").params.get("page"));
        waitUntil(() -> used.getAdapter().getCount() == 2);
        // Selecting row 1, the last of two, puts the list at its end so the upward drag loads page
        // 2.
        used.setSelection(1);
        idle(1000);
        Finger.drag(page(coupons, 2).findViewById(R.id.refreshView), -800);
        waitUntil(() -> used.getAdapter().getCount() == 4);
        assertEquals("2", server.last("mobile/after/coupon/getCouponList").params.get("page"));

        // With the code field empty the button only shows a toast, and no redeem request is sent.
        coupons.findViewById(R.id.btn_exchange).performClick();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) coupons.findViewById(R.id.et_exchange)).setText("CR2026");
        int before = server.requests().size();
        coupons.findViewById(R.id.btn_exchange).performClick();
        // Redeeming produces two requests, the redeem and a list reload, so the wait counts two
        // new ones.
        waitUntil(() -> server.requests().size() >= before + 2);
        assertEquals("CR2026", server.last("mobile/after/redeemCodeTicket/redeemCoupon").params.get("redeemCode"));
        assertEquals("兑换成功，优惠券已放入账户", ShadowToast.getTextOfLatestToast());
        // The reload asks for type 0, the tab on screen, from page 1, which brings the list back
        // from four entries to two.
        assertEquals("0", lastType());
        assertEquals("1", server.last("mobile/after/coupon/getCouponList").params.get("page"));
        waitUntil(() -> used.getAdapter().getCount() == 2);
    }
}
