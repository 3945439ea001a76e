/*
 * Tests the finished-trip screen opened with orderId 104. Once the amount due appears, a rating
 * dialog is already showing. The test fills it with three star values and a note, then commits it.
 * The red-packet button then opens a share-channel dialog, and picking its first channel closes it
 * while the trip stays open. A tap on the map opens the track screen.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** A finished trip, from the Intent the trips list puts: the bill, the track, the red packet, the rating. */
public class MyTripsFinishedActivityTest extends AppTestCase {

    @Test
    public void billTrackRedPacketAndRating() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        MyTripsFinishedActivity finished = Robolectric.buildActivity(MyTripsFinishedActivity.class,
                new Intent().putExtra("orderId", "104")).setup().get();
        TextView due = finished.findViewById(R.id.shouldpay);
        waitUntil(() -> due.getText().length() > 0);
        assertEquals("¥ 30.90", due.getText().toString());
        assertEquals("北汽 EC180", ((TextView) finished.findViewById(R.id.tv_carname)).getText().toString());

        // the rating, asked once for an order not yet rated
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("非常满意", ((TextView) rate.findViewById(R.id.tv_three_description)).getText().toString());
        ((MaterialRatingBar) rate.findViewById(R.id.tv_ratingbar_one)).setRating(5);
        ((MaterialRatingBar) rate.findViewById(R.id.tv_ratingbar_two)).setRating(4);
        ((MaterialRatingBar) rate.findViewById(R.id.tv_ratingbar_three)).setRating(3);
        ((EditText) rate.findViewById(R.id.edt__advise)).setText(" 车很干净 ");
        // Committing sends the three ratings and the note. The note is trimmed, so the padded text
        // arrives without its spaces.
        rate.findViewById(R.id.tv_commit).performClick();
        // Waiting for the dialog to close lets the rating request be read afterwards.
        waitUntil(() -> !rate.isShowing());
        assertEquals("4", server.last("mobile/after/accountEvaluateRecord/accountEvaluateRecord-add").params.get("evaluateTwo"));
        assertEquals("车很干净", server.last("mobile/after/accountEvaluateRecord/accountEvaluateRecord-add").params.get("suggest"));

        // the red packet: the share stand-in reports it not shared, and the trip stays on screen
        View redPacket = finished.findViewById(R.id.iv_send_red_packets);
        assertEquals(View.VISIBLE, redPacket.getVisibility());
        redPacket.performClick();
        Dialog channels = ShadowDialog.getLatestDialog();
        // Channel rows have view ids counting from 0, and row 0 is the first channel.
        assertEquals("微信好友", ((TextView) channels.findViewById(0)).getText().toString());
        channels.findViewById(0).performClick();
        idle(500);
        assertFalse(channels.isShowing());
        assertFalse(finished.isFinishing());

        // Taps the map at 1,1 to open the track screen; unlike the return-point map, no layout is
        // done first.
        MyTripsUnpayActivityTest.tap(finished.findViewById(R.id.mapView), 1, 1);
        TravelingTrackActivity track = next(finished, TravelingTrackActivity.class);
        assertEquals("行驶轨迹", ((TextView) track.findViewById(R.id.tvTitle)).getText().toString());
    }
}
