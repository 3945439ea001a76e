/*
 * Covers the activity centre's poster list, a poster's detail page and the invite page, both of
 * which share through the sheet that shareToWeChat drives. The centre test stores the new-activity
 * flag as 1, opens the list and checks four things: the list is reported read, page 1 is
 * requested, the flag is cleared and RESULT_OK is set. It then lays out the rows to read a
 * poster's time text and opens the second poster, whose page is shared.
 */
package com.garsano.chaorenyongche.section.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.InvitationActivity;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ActivityCentreAndInviteTest extends MineTestCase {

    /** Opens the share sheet with tap, checks its two targets and shares to WeChat, which the stand-in answers as not shared. */
    private void shareToWeChat(Activity screen, int tap) {
        click(screen, tap);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's targets are looked up by child view id, 0 and 1, so these lookups depend on
        // the order the targets are added.
        assertEquals("朋友圈", ((TextView) sheet.findViewById(1)).getText().toString());
        sheet.findViewById(0).performClick(); // 微信好友
        // The idle gives the share callback time to close the sheet, and the screen itself must
        // still not be finishing afterwards.
        idle(300);
        assertFalse(sheet.isShowing());
        assertFalse(screen.isFinishing());
    }

    /** Posters without pictures are left out, the centre is marked read, and a poster opens its page, which shares. */
    @Test
    public void postersAreListedReadAndShared() {
        SharedPreferencesUtil.saveInt("isHaveNewActive", 1);
        ActiveCenterActivity centre = Robolectric.buildActivity(ActiveCenterActivity.class).setup().get();
        ListView list = centre.findViewById(R.id.listview);
        // Waiting for exactly two adapter entries is how the test observes that posters without
        // pictures were dropped.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertNotNull(server.last("mobile/view/poster/setIsRead"));
        assertEquals("1", server.last("mobile/view/poster/getPosterList").params.get("page"));
        assertEquals(0, SharedPreferencesUtil.getInt("isHaveNewActive", 1));
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        // Robolectric does not lay out ListView rows on its own; without populateItems,
        // getChildAt(0) would return null.
        shadowOf(list).populateItems();
        assertEquals("活动时间：2026年12月01日 - 2026年12月31日",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // Position 1 is the second poster, and next() then yields the detail screen that the click
        // started.
        shadowOf(list).performItemClick(1);
        ActivityCenterDetailActivity poster = next(centre, ActivityCenterDetailActivity.class);
        assertEquals("活动详情", text(poster, R.id.tvTitle));
        shareToWeChat(poster, R.id.ivRight);
    }

    /** The invite page shares its link the same way. */
    @Test
    public void inviteIsShared() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertEquals("邀请有礼", text(invite, R.id.tvTitle));
        shareToWeChat(invite, R.id.btn_invitation);
    }
}
