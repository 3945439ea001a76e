/*
 * Tests the notice list screen. A logged-in start loads the first page, and load-more fetches the
 * next. A long press opens a confirmation dialog, and accepting it deletes that notice on the
 * server and drops it from the adapter. A second case stubs a reply whose allPage is 1, so
 * load-more must stop without another request. Both cases open the screen through one helper that
 * marks the user logged in.
 */
package com.garsano.chaorenyongche.section.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessageListActivityTest extends MineTestCase {

    /**
     * The one-slot array is an out-parameter, so the helper can return the activity and still hand
     * back the list. It blocks until the adapter holds two items, so every stubbed first page must
     * carry two notices.
     */
    private MessageListActivity messages(ListView[] list) {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        list[0] = messages.findViewById(R.id.listview);
        waitUntil(() -> list[0].getAdapter().getCount() == 2);
        return messages;
    }

    /** Notices come in pages of 20; a long press deletes one after the confirmation. */
    @Test
    public void noticesArePagedAndDeleted() {
        ListView[] list = new ListView[1];
        MessageListActivity messages = messages(list);
        assertEquals("1", server.last("mobile/after/notice/notice-list").params.get("page"));
        assertEquals("20", server.last("mobile/after/notice/notice-list").params.get("rows"));
        // Each page adds two notices, so page 2 takes the count from 2 to 4.
        messages.onLoadMore(false);
        waitUntil(() -> list[0].getAdapter().getCount() == 4);
        assertEquals("2", server.last("mobile/after/notice/notice-list").params.get("page"));

        // Makes the shadow ListView build its row views, so row 0 can be read and long-pressed.
        shadowOf(list[0]).populateItems();
        assertEquals("行程结算通知", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list[0].getOnItemLongClickListener().onItemLongClick(list[0], list[0].getChildAt(0), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除这条消息吗", ((TextView) confirm.findViewById(R.id.tv_general_content)).getText().toString());
        confirm.findViewById(R.id.tv_general_sure).performClick();
        waitUntil(() -> list[0].getAdapter().getCount() == 3);
        // The deleted notice is the one in row 0, and its id goes out as the noticeId parameter.
        assertEquals("101", server.last("mobile/after/notice/notice-delete").params.get("noticeId"));
        assertEquals("删除成功", toast());
        assertFalse(confirm.isShowing());
    }

    /** Past the last page, loading more asks for nothing and says so. */
    @Test
    public void noMorePagesAfterTheLast() {
        // allPage 1 with two notices makes the first page also the last.
        server.reply("mobile/after/notice/notice-list", "{\"code\":1,\"msg\":\"\",\"content\":{\"allPage\":1,\"noticeList\":["
                + "{\"noticeId\":1,\"title\":\"a\",\"content\":\"b\",\"createdTime\":0},{\"noticeId\":2,\"title\":\"c\",\"content\":\"d\",\"createdTime\":0}]}}");
        ListView[] list = new ListView[1];
        MessageListActivity messages = messages(list);
        messages.onLoadMore(false);
        idle(600);
        assertEquals("暂无更多数据", toast());
        // Exactly one list request means load-more sent nothing.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("mobile/after/notice/notice-list")).count());
    }
}
