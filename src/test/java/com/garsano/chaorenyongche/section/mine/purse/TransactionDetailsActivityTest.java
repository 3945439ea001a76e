/*
 * Checks the fund-flow list. Page 1 from the stub shows an outgoing row signed minus and an
 * incoming row signed plus. A drag on the refresh view asks for page 2, and tapping the incoming
 * row opens DetailsActivity with its fields.
 */
package com.garsano.chaorenyongche.section.mine.purse;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Finger;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TransactionDetailsActivityTest extends AppTestCase {

    /** The paged fund flow, signed by direction; a row opens its detail. */
    @Test
    public void pagedListAndDetail() {
        TransactionDetailsActivity list = Robolectric.buildActivity(TransactionDetailsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        // getChildCount counts only laid-out rows, so it waits for the first page's two rows;
        // after the drag the adapter count is used instead.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("-32.00", text(rows.getChildAt(0), R.id.tv_money));
        assertEquals("+200.00", text(rows.getChildAt(1), R.id.tv_money));
        assertEquals("1", server.last("mobile/after/fundmanage/getFundManageList").params.get("page"));

        // A negative drag on the refresh view is what starts loading the next page, after which
        // the adapter holds four rows.
        Finger.drag(list.findViewById(R.id.refreshView), -800);
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        assertEquals("2", server.last("mobile/after/fundmanage/getFundManageList").params.get("page"));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        DetailsActivity detail = next(list, DetailsActivity.class);
        // The detail's fields are looked up through the window's decor view.
        assertEquals("入账金额", text(detail.getWindow().getDecorView(), R.id.tv_title_money));
        assertEquals("+200.00", text(detail.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("收入", text(detail.getWindow().getDecorView(), R.id.tv_type));
        assertEquals("R20261216001", text(detail.getWindow().getDecorView(), R.id.tv_transaction_number));
        assertEquals("258.50", text(detail.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals("账户充值", text(detail.getWindow().getDecorView(), R.id.tv_remarks));
    }
}
