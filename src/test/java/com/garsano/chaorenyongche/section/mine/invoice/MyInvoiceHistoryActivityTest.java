/*
 * Drives the invoice history screen against the stubbed server. A first list reply with one
 * invoice fills the RecyclerView. An empty reply is then queued, and a pull-to-refresh drag is
 * made. The test checks that the row is gone and that the SmartRefreshLayout's classic header
 * shows its idle label again.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Finger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyInvoiceHistoryActivityTest extends AppTestCase {
    private static final String LIST = "mobile/after/invoiceManage/getInvoiceManageList";

    /** A refresh that finds no invoices any more empties the list on screen and ends the pull. */
    @Test
    public void emptyRefreshEmptiesTheListAndEndsThePull() {
        // One invoice in the first reply, so the list is awaited at exactly one child before
        // refreshing.
        server.reply(LIST, "{\"code\":1,\"message\":\"\",\"result\":{\"informationList\":[{\"invoiceManageId\":7,"
                + "\"status\":1,\"title\":\"王晓明\",\"money\":36.5,\"createdTime\":1700000000000,\"location\":\"杭州\"}]}}");
        MyInvoiceHistoryActivity history = Robolectric.buildActivity(MyInvoiceHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recy_history);
        waitUntil(() -> list.getChildCount() == 1);

        server.reply(LIST, "{\"code\":1,\"message\":\"\",\"result\":{\"informationList\":[]}}");
        SmartRefreshLayout refresh = history.findViewById(R.id.smart_refresh);
        Finger.drag(refresh, 600);
        // Seeing a second request to the list path proves the drag really set off a refresh. The
        // extra idle gives its reply time to land and the header time to settle.
        waitUntil(() -> server.requests().stream().filter(r -> r.path.equals(LIST)).count() == 2);
        idle(1000);
        assertEquals(0, list.getChildCount());
        // Finds the classic header among the refresh layout's children. Its first child is the
        // label whose text is checked below.
        ClassicsHeader header = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ClassicsHeader) {
                header = (ClassicsHeader) refresh.getChildAt(i);
            }
        }
        // back at rest, no longer "正在刷新..."
        assertEquals("下拉可以刷新", ((TextView) header.getChildAt(0)).getText().toString());
    }
}
