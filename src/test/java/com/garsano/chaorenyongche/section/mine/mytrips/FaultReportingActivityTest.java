/*
 * Tests the fault-report screen opened with an orderId. After its first request is answered, a
 * fault type is picked from the wheel, and a note and a gallery photo are added. Submitting sends
 * the type name, the note and the uploaded image path, and the screen then finishes with a toast.
 * The wheel and photo steps reuse the cancel-order test's helpers.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Report a fault with a type, a note and a photo, from the Intent the booked trip puts. */
public class FaultReportingActivityTest extends AppTestCase {

    @Test
    public void reportFaultWithTypeNoteAndPhoto() throws Exception {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        FaultReportingActivity fault = Robolectric.buildActivity(FaultReportingActivity.class, new Intent().putExtra("orderId", "102")).setup().get();
        // The idle after the first request lets the fault types load before the wheel is opened.
        waitUntil(() -> server.last("mobile/after/order/toFault") != null);
        idle(500);
        assertEquals("故障上报", ((TextView) fault.findViewById(R.id.tvTitle)).getText().toString());
        fault.findViewById(R.id.pick_type).performClick();
        idle(100);
        // The first wheel entry becomes the faultName parameter.
        CancelOrderActivityTest.pickFirstOnWheel(fault);
        assertEquals("车门打不开", ((TextView) fault.findViewById(R.id.tv_reason)).getText().toString());
        ((EditText) fault.findViewById(R.id.et_content)).setText("左前门");
        CancelOrderActivityTest.addPhotoFromGallery(fault, new File(app.getCacheDir(), "fault.png"));

        fault.findViewById(R.id.btn_submit).performClick();
        // Unlike cancelling, submitting here sends at once, with no confirmation dialog in
        // between.
        waitUntil(() -> server.last("mobile/after/order/faultReport") != null);
        assertEquals("车门打不开", server.last("mobile/after/order/faultReport").params.get("faultName"));
        assertEquals("左前门", server.last("mobile/after/order/faultReport").params.get("describe"));
        assertTrue(server.last("mobile/after/order/faultReport").params.get("imgUrl").startsWith("upload/"));
        waitUntil(fault::isFinishing);
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
