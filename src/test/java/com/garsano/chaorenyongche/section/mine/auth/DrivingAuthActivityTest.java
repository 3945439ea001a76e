/*
 * Exercises the driving-licence form. licenceRead photographs the front and back pages, waits for
 * the server's reading to fill the form and checks four of the filled fields. Each test starts
 * from that filled form. One corrects the file number and submits, then checks the request, the
 * pending status text and the stored statuses, and follows the status button on to
 * PersonAuthActivity. The other blanks the name and checks that the submit is refused with nothing
 * sent.
 */
package com.garsano.chaorenyongche.section.mine.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class DrivingAuthActivityTest extends MineTestCase {

    /** Both pages of the licence read by the server fill the form. */
    private DrivingAuthActivity licenceRead() throws Exception {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        DrivingAuthActivity auth = Robolectric.buildActivity(DrivingAuthActivity.class,
                new Intent().putExtra("identityAuthenticationState", 0)).setup().get();
        shootCard(auth, R.id.rl_driving_front);
        // Each page is read asynchronously: the front fills the name and the back fills the file
        // number, so each wait targets the field its own page writes.
        waitUntil(() -> text(auth, R.id.edt_name).length() > 0);
        shootCard(auth, R.id.rl_driving_back);
        waitUntil(() -> text(auth, R.id.edt_file_num).length() > 0);
        // The idle lets remaining callbacks finish before the read fields are compared.
        idle(300);
        assertEquals("330106199001011234", text(auth, R.id.edt_drving_lince_num));
        assertEquals("20120315", text(auth, R.id.edt_isue_date));
        assertEquals("20180315-20280315", text(auth, R.id.edt_validity_vehicle));
        assertEquals("C1", text(auth, R.id.edt_quasi_vehicle));
        return auth;
    }

    /** Licence read, a misread field corrected, submitted: pending, stored as the licence's status (not the real-name one), and on to the real-name check. */
    @Test
    public void licenceCheckIsSubmitted() throws Exception {
        DrivingAuthActivity auth = licenceRead();
        ((EditText) auth.findViewById(R.id.edt_file_num)).setText("330100654321");
        // The corrected file number, not the one the server read, must be what goes out as
        // recordNo.
        click(auth, R.id.tv_driving_submit);
        waitUntil(() -> "提交成功，请等待审核".equals(toast()));
        StubServer.Request sent = server.last("mobile/after/account/accountDrivingLincense");
        assertEquals("upload/drvingFront.jpg", sent.params.get("drivingLicenseNo"));
        assertEquals("upload/drvingBack.jpg", sent.params.get("drivingLicenseBack"));
        assertEquals("330100654321", sent.params.get("recordNo"));
        assertEquals("C1", sent.params.get("allowVehicleType"));
        assertEquals("审核中", text(auth, R.id.tv_face_status));
        // The licence status is stored as the string "1" under its own key, while approveStatus
        // still reads 0, so this submission leaves the real-name status alone.
        assertEquals("1", SharedPreferencesUtil.getString("driving_lincense_status", "0"));
        assertEquals(0, SharedPreferencesUtil.getInt("approveStatus", 0));
        click(auth, R.id.tv_face_status_submit);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(PersonAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A field emptied by hand stops the submission. */
    @Test
    public void emptyNameIsRefused() throws Exception {
        DrivingAuthActivity auth = licenceRead();
        ((EditText) auth.findViewById(R.id.edt_name)).setText(" ");
        // A name of a single space is refused as empty, so blank input counts as missing. The
        // refusal is a toast, and no licence request reaches the server.
        click(auth, R.id.tv_driving_submit);
        assertEquals("请先填写姓名", toast());
        assertNull(server.last("mobile/after/account/accountDrivingLincense"));
    }
}
