/*
 * Opens ParkCertificateActivity with order 102 and fee 5. The test picks two receipt images
 * through a gallery result, deletes one, enters a paid fee and commits. It then checks that
 * exactly one image upload and one parkingFeeCer request were sent, and that the screen finishes.
 * After each test the main looper is idled, so work posted by the last click runs before the next
 * test starts.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Parking receipts: from the Intent the running trip puts. */
public class ParkCertificateActivityTest extends AppTestCase {

    @After
    public void settle() {
        // Runs whatever the last click left queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Uri receipt(String name) throws Exception {
        // Copies a stub image into the app cache under the given name; Files.copy fails if that
        // name already exists, so each name is used once per test.
        File file = new File(app.getCacheDir(), name);
        // The relative path is resolved against the working directory the tests run from.
        Files.copy(new File("stubs/server/replies/upload/start.png").toPath(), file.toPath());
        return Uri.fromFile(file);
    }

    /** Two receipts picked, one deleted again: only the other is uploaded and sent with the fee paid. */
    @Test
    public void receiptsAndTheFeePaidAreSent() throws Exception {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        ParkCertificateActivity park = Robolectric.buildActivity(ParkCertificateActivity.class,
                new Intent().putExtra("orderId", "102").putExtra("parkfee", "5")).setup().get();
        assertEquals("停车凭证", ((TextView) park.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("¥ 5.00", ((TextView) park.findViewById(R.id.tv_park_fee)).getText().toString());

        RecyclerView grid = park.findViewById(R.id.recycle);
        // A RecyclerView creates child views only after measure and layout; without these,
        // getChildAt(0) returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).findViewById(R.id.image_car_photo).performClick();
        // The picture-source dialog's view with id 0 is the choice that starts the gallery.
        ShadowDialog.getLatestDialog().findViewById(0).performClick();
        Intent gallery = shadowOf(park).getNextStartedActivity();
        // A ClipData holding two URIs is the multi-select form of a gallery result; its label is
        // empty.
        ClipData picked = ClipData.newRawUri("", receipt("a.png"));
        picked.addItem(new ClipData.Item(receipt("b.png")));
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(park).receiveResult(gallery, Activity.RESULT_OK, data);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Two picked images give three cells: the two images and one more.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Deleting the first cell leaves one receipt, so exactly one imageUpload request is
        // expected below.
        grid.getChildAt(0).findViewById(R.id.image_delete).performClick();

        ((EditText) park.findViewById(R.id.edt_park_actual_fee)).setText("8");
        park.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> server.last("mobile/after/order/parkingFeeCer") != null);
        // Counts every recorded upload request, not only the last one.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("mobile/upload/imageUpload")).count());
        assertEquals("8", server.last("mobile/after/order/parkingFeeCer").params.get("parkingFee"));
        // The picture path sent with the fee comes from the upload reply.
        assertTrue(server.last("mobile/after/order/parkingFeeCer").params.get("parkingFeePic").startsWith("/upload/"));
        waitUntil(park::isFinishing);
    }
}
