/*
 * Tests the ZTC order cancel screen and the fault report screen. Both are opened for order 2001
 * after logging in and after their reason list has loaded. Choices are made in a wheel fragment
 * and the note in the EditText. The photo comes through the grid's add cell, the album dialog and
 * a faked album result. The tests then check what reached the server and which screen or toast
 * follows.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.GridView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.ztc.ZTCTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class ZTCCancelOrderActivityTest extends ZTCTestCase {

    /**
     * Generic over the screen class, so both activities share the login, the orderId extra and the
     * wait for their own list request.
     */
    private <T extends AppCompatActivity> T open(Class<T> screen, String reasonsPath) {
        loggedInUser();
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("orderId", "2001")).setup().get();
        // settle() after the list request lets its reply fill the wheel's data before any pick is
        // made.
        waitUntil(() -> server.last(reasonsPath) != null);
        settle();
        return activity;
    }

    /** Picks the first reason or fault type in the wheel. */
    private void pickFirst(AppCompatActivity activity, int row) {
        activity.findViewById(row).performClick();
        idle(100);
        // Found by the tag it is added under, once idle has let the add transaction run.
        // Confirming without scrolling takes the first entry.
        Fragment wheel = activity.getSupportFragmentManager().findFragmentByTag("");
        withText(wheel.getView(), "确定").performClick();
    }

    /** Adds a photo from the album through the grid's add cell. */
    private void addPhoto(AppCompatActivity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.gridview);
        // Position 0 is the add cell while no photo is present; the cell is built from the adapter
        // and clicked without the GridView being laid out.
        grid.getAdapter().getView(0, null, grid).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        // A one-slot array lets the waitUntil lambda store the intent, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] album = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (album[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        // A real 8 by 8 PNG file gives the album result a URI that can be read.
        File photo = new File(app.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album request with RESULT_OK and the file's URI, as a gallery would.
        shadowOf(activity).receiveResult(album[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the album chooser, started for a result, may also be on the list of started screens
        while (shadowOf(activity).peekNextStartedActivity() != null && shadowOf(activity).peekNextStartedActivity().getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        // The grid goes from one cell to two once the photo is added.
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** Cancel a ZTC order with a reason, a note and a photo: the photo is uploaded, then the order cancelled and shown. */
    @Test
    public void cancelWithReasonNoteAndPhoto() throws Exception {
        ZTCCancelOrderActivity cancel = open(ZTCCancelOrderActivity.class, "mobile/after/throughOrder/toCancelOrder");
        pickFirst(cancel, R.id.pick_reason);
        assertEquals("行程有变", text(cancel.getWindow().getDecorView(), R.id.tv_reason));
        ((EditText) cancel.findViewById(R.id.et_content)).setText("临时改乘高铁");
        addPhoto(cancel);
        cancel.findViewById(R.id.btn_submit).performClick();
        // Submitting asks for confirmation first; only the sure button sends the request.
        shownDialog(R.id.tv_general_sure).findViewById(R.id.tv_general_sure).performClick();
        waitUntil(() -> server.last("mobile/after/throughOrder/cancelOrder") != null);
        Map<String, String> sent = server.last("mobile/after/throughOrder/cancelOrder").params;
        assertEquals("行程有变", sent.get("cancleReason"));
        assertEquals("临时改乘高铁", sent.get("describe"));
        // cancelOrder carries the path from the upload reply, not the local file, so the upload
        // has finished before the cancel is sent.
        assertTrue(sent.get("imgUrl"), sent.get("imgUrl").startsWith("upload/"));
        // The cancelled-trip screen started from cancel is taken, and its intent must mark it as
        // the cancel view.
        ZTCMyTripsCancelActivity cancelled = next(cancel, ZTCMyTripsCancelActivity.class);
        assertEquals(ZTCMyTripsCancelActivity.INTENT_TYPE_CANCEL, cancelled.getIntent().getIntExtra("intentType", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
    }

    /** Without a reason nothing is sent. */
    @Test
    public void emptyReasonIsRefused() {
        ZTCCancelOrderActivity cancel = open(ZTCCancelOrderActivity.class, "mobile/after/throughOrder/toCancelOrder");
        cancel.findViewById(R.id.btn_submit).performClick();
        shownDialog(R.id.tv_general_sure).findViewById(R.id.tv_general_sure).performClick();
        // The refusal comes after the confirm dialog, not before it.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        // settle() runs any pending work first, so the null check below is not passing only
        // because a request has not yet been made.
        settle();
        assertNull(server.last("mobile/after/throughOrder/cancelOrder"));
    }

    /** Report a fault of the booked car with a type and a note; the screen closes. */
    @Test
    public void reportAFault() {
        ZTCFaultReportingActivity fault = open(ZTCFaultReportingActivity.class, "mobile/after/order/toFault");
        // The first fault type is 车门打不开, as the faultName assert shows.
        pickFirst(fault, R.id.pick_type);
        ((EditText) fault.findViewById(R.id.et_content)).setText("仪表盘故障灯常亮");
        fault.findViewById(R.id.btn_submit).performClick();
        // Waits for the screen to finish; the request, the toast and the params are then read.
        waitUntil(fault::isFinishing);
        Map<String, String> sent = server.last("mobile/after/order/faultReport").params;
        assertEquals("2001", sent.get("orderId"));
        assertEquals("车门打不开", sent.get("faultName"));
        assertEquals("仪表盘故障灯常亮", sent.get("describe"));
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
