/*
 * Tests the coupon picker opened for an order, with orderId and an empty couponId as extras. The
 * first page lists two coupons. Ticking is exclusive, and each row's weekday line is hidden or
 * filled per item. Pull gestures made with Finger drive refresh and load-more, each checked
 * through the type and page sent to getCouponList, until a third page reports no more data.
 */
package com.garsano.chaorenyongche.section.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Finger;
import com.garsano.chaorenyongche.section.mine.coupon.entity.CouponEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChooseCouponActivityTest extends AppTestCase {

    /**
     * The adapter item is cast without a check, so this relies on the adapter holding
     * InformationListBean entries.
     */
    private static CouponEntity.ContentBean.InformationListBean item(ListView list, int position) {
        return (CouponEntity.ContentBean.InformationListBean) list.getAdapter().getItem(position);
    }

    /** The usable coupons of the order, refreshed and paged with the same type; one ticked at a time; weekdays shown. */
    @Test
    public void usableCouponsRefreshAndLoadMore() {
        Intent intent = new Intent(app, ChooseCouponActivity.class).putExtra("orderId", "88").putExtra("couponId", "");
        ChooseCouponActivity choose = Robolectric.buildActivity(ChooseCouponActivity.class, intent).setup().get();
        ListView list = choose.findViewById(R.id.refresh_listview);
        waitUntil(() -> list.getChildCount() == 2);
        // The orderId extra is forwarded unchanged to the list request.
        assertEquals("88", server.last("mobile/after/coupon/getCouponList").params.get("orderId"));
        assertEquals("新用户立减(现金券)", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The first row hides its weekday line while the second shows the allowed days joined by a
        // comma, so visibility depends on the item.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_time_week).getVisibility());
        assertEquals("星期六,星期日可用", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time_week)).getText().toString());

        // Ticking the second row after the first unticks the first, leaving exactly one coupon
        // checked.
        list.getChildAt(0).findViewById(R.id.image_coupon_check).performClick();
        list.getChildAt(1).findViewById(R.id.image_coupon_check).performClick();
        assertFalse(item(list, 0).isCheck());
        assertTrue(item(list, 1).isCheck());

        // Counting requests before the drag lets the wait notice the refresh request without
        // knowing its content.
        int sent = server.requests().size();
        // A positive drag distance pulls down to refresh; a negative one pulls up to load more.
        Finger.drag(choose.findViewById(R.id.refreshView), 800);
        waitUntil(() -> server.requests().size() > sent);
        assertEquals("1", server.last("mobile/after/coupon/getCouponList").params.get("type"));
        assertEquals("1", server.last("mobile/after/coupon/getCouponList").params.get("page"));
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The idle lets the refresh settle before the next gesture.
        idle(1000);

        Finger.drag(choose.findViewById(R.id.refreshView), -800);
        // Page 2 is appended, growing the count from 2 to 4 while still asking for type 1.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("1", server.last("mobile/after/coupon/getCouponList").params.get("type"));
        assertEquals("2", server.last("mobile/after/coupon/getCouponList").params.get("page"));
        // Selecting index 3, the last row, puts the list at its end, which the next pull-up needs
        // in order to load.
        list.setSelection(3);
        idle(1000);

        Finger.drag(choose.findViewById(R.id.refreshView), -800);
        // The third pull finds nothing more and only shows a toast.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    }
}
