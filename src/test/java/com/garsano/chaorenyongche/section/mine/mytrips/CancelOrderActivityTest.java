/*
 * Tests the cancel-order screen opened with an orderId extra. It also holds two helpers that the
 * fault-report and return-point tests reuse. One confirms the first entry of a wheel picker shown
 * as a DialogFragment. The other adds a gallery photo through the grid's last cell by answering
 * the picker Intent with a ClipData result. The main case fills in reason, note and photo,
 * confirms, and checks the sent parameters and the jump to the cancelled-trip screen. The second
 * case shows that a missing reason stops the request.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Cancel a booked order with a reason, a note and a photo, from the Intent the booked trip puts. */
public class CancelOrderActivityTest extends AppTestCase {

    /** Confirms the wheel of reasons (or fault types) at its first entry. */
    static void pickFirstOnWheel(AppCompatActivity screen) {
        // Clicks the confirm text in every DialogFragment on the activity, so the wheel should be
        // the only dialog fragment showing when this runs.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                MyTripsRunningActivityTest.clickText(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), "确定");
            }
        }
    }

    /** Adds a photo from the gallery through the grid's "+" cell. */
    static void addPhotoFromGallery(Activity screen, File picture) throws Exception {
        GridView grid = screen.findViewById(R.id.gridview);
        // Measuring and laying out the grid creates its cell views; without this, getChildAt would
        // find no cell to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // The add cell is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(1).performClick();   // 从相册选择
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // Copies a stub image over the target file so the returned Uri points at a real picture.
        // REPLACE_EXISTING lets a rerun overwrite a file left by an earlier run.
        Files.copy(new File("stubs/server/replies/upload/start.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent data = new Intent();
        // The picked image travels in ClipData, not in the Intent's data Uri.
        data.setClipData(ClipData.newRawUri("", Uri.fromFile(picture)));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, data);
    }

    private CancelOrderActivity cancel() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, new Intent().putExtra("orderId", "102")).setup().get();
        // Waits for the screen's first request to that path, then idles so its reply is applied
        // before the test reads the screen.
        waitUntil(() -> server.last("mobile/after/order/toCancelOrder") != null);
        idle(500);
        return cancel;
    }

    @Test
    public void cancelWithReasonNoteAndPhoto() throws Exception {
        CancelOrderActivity cancel = cancel();
        assertEquals("取消订单", ((TextView) cancel.findViewById(R.id.tvTitle)).getText().toString());
        cancel.findViewById(R.id.pick_reason).performClick();
        idle(100);
        pickFirstOnWheel(cancel);
        assertEquals("行程有变", ((TextView) cancel.findViewById(R.id.tv_reason)).getText().toString());
        ((EditText) cancel.findViewById(R.id.et_content)).setText("临时有事");
        addPhotoFromGallery(cancel, new File(app.getCacheDir(), "cancel.png"));

        cancel.findViewById(R.id.btn_submit).performClick();
        // Submitting first shows a confirmation dialog, and the request goes out only after its
        // accept button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_sure).performClick();
        MyTripsCancelActivity cancelled = next(cancel, MyTripsCancelActivity.class);
        assertEquals("102", cancelled.getIntent().getStringExtra("orderId"));
        assertEquals("行程有变", server.last("mobile/after/order/cancelOrder").params.get("cancleReason"));
        assertEquals("临时有事", server.last("mobile/after/order/cancelOrder").params.get("describe"));
        // An imgUrl starting with upload/ shows the request carried an uploaded image path rather
        // than the local file.
        assertTrue(server.last("mobile/after/order/cancelOrder").params.get("imgUrl").startsWith("upload/"));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
    }

    /** Without a reason nothing is sent. */
    @Test
    public void reasonIsRequired() {
        CancelOrderActivity cancel = cancel();
        cancel.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_sure).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        // The idle gives any stray request time to arrive before asserting that none was sent.
        idle(500);
        assertNull(server.last("mobile/after/order/cancelOrder"));
    }
}
