/*
 * Tests the two-step real-name form. cardsRead photographs both ID card sides, which the server
 * reads, and takes the hand-held photo through the camera sheet. It then submits step 1 and takes
 * the face photo, leaving the form ready for the face submit. The tests submit and check the
 * face-compare and approval requests, or make the compare fail by replacing the face/verify reply.
 * A last test checks an empty form and a failed status built from identityAuthenticationState 2
 * with a stored reason.
 */
package com.garsano.chaorenyongche.section.mine.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

public class PersonAuthActivityTest extends MineTestCase {

    /**
     * Returns the file name of the latest upload, or an empty string when there has been none, so
     * the wait in shootCamera can compare with equals and no null check.
     */
    private String lastUpload() {
        StubServer.Request upload = server.last("mobile/upload/image");
        return upload == null ? "" : upload.params.get("file");
    }

    /** Picks "拍照" in the sheet that frame opens, answers the camera with a picture and waits for its upload. */
    private void shootCamera(PersonAuthActivity auth, int frame, String name) throws Exception {
        click(auth, frame);
        // Child view id 0 of the latest sheet is taken as the camera choice.
        ShadowDialog.getLatestDialog().findViewById(0).performClick();
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        // The picture is written as name.png in the cache directory and returned as the result's
        // data URI. The wait below expects the upload under name.jpg, e.g. handIdcard.png is
        // uploaded as handIdcard.jpg.
        File file = picture(auth.getCacheDir() + "/" + name + ".png");
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> lastUpload().equals(name + ".jpg"));
        idle(300);
    }

    /** Step 1 done: both sides of the ID card read by the server, the hand-held photo taken; then the face photo. */
    private PersonAuthActivity cardsRead() throws Exception {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        PersonAuthActivity auth = Robolectric.buildActivity(PersonAuthActivity.class,
                new Intent().putExtra("identityAuthenticationState", 0)).setup().get();
        shootCard(auth, R.id.rl_idcard_front);
        waitUntil(() -> text(auth, R.id.edt_name).length() > 0);
        // The verify request carries status 1 for the front side and 2 for the back. The next wait
        // can therefore only pass once the back's reading has been sent.
        assertEquals("1", server.last("mobile/after/ident/verify").params.get("status"));
        shootCard(auth, R.id.rl_idcard_back);
        waitUntil(() -> "2".equals(server.last("mobile/after/ident/verify").params.get("status")));
        idle(300);
        // The card fields are only asserted after the hand-held photo, once both readings have
        // landed.
        shootCamera(auth, R.id.rl_idcard_hand, "handIdcard");
        assertEquals("王晓明", text(auth, R.id.edt_name));
        assertEquals("330106199001011234", text(auth, R.id.edt_idcard_num));
        click(auth, R.id.tv_idcard_submit);
        // Submitting step 1 shows the face section, where the face photo is taken next.
        assertTrue(shown(auth, R.id.ll_face_renzheng));
        shootCamera(auth, R.id.image_face, "faceimage");
        return auth;
    }

    /** ID card read by the server, hand-held photo, face compared, submitted: the status says pending and leads on to the licence check. */
    @Test
    public void realNameCheckIsSubmitted() throws Exception {
        PersonAuthActivity auth = cardsRead();
        click(auth, R.id.tv_face_submit);
        waitUntil(() -> server.last("mobile/after/account/accountApprove") != null);
        waitUntil(() -> shown(auth, R.id.rl_face_status));
        assertEquals("审核中", text(auth, R.id.tv_face_status));
        StubServer.Request verify = server.last("face/verify");
        // The compare receives full URLs on the local server, with upload/faceFront.jpg first and
        // the face photo just uploaded second.
        assertEquals("http://localhost:8089/upload/faceFront.jpg", verify.params.get("image_url_1"));
        assertEquals("http://localhost:8089/upload/faceimage.jpg", verify.params.get("image_url_2"));
        StubServer.Request approve = server.last("mobile/after/account/accountApprove");
        assertEquals("王晓明", approve.params.get("name"));
        assertEquals("upload/handIdcard.jpg", approve.params.get("handIdCard"));
        // Sex, card expiry and the compare score all arrive as strings; the score is sent as 90.5.
        assertEquals("0", approve.params.get("sex"));
        assertEquals("20350101", approve.params.get("idCardValidTimeOver"));
        assertEquals("90.5", approve.params.get("faceEQ"));
        assertEquals("提交成功，请等待审核", toast());
        // A submitted real-name check stores approveStatus 1, unlike the licence submit, which
        // leaves it at 0.
        assertEquals(1, SharedPreferencesUtil.getInt("approveStatus", 0));
        click(auth, R.id.tv_face_status_submit);
        assertEquals(DrivingAuthActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    /** A face that the compare refuses is not submitted. */
    @Test
    public void refusedFaceIsNotSubmitted() throws Exception {
        // The reply is replaced before the form is built, so the compare answers errno 1 with a
        // confidence of 12.0 and the approval must never be sent.
        server.reply("face/verify", "{\"errno\":1,\"confidence\":12.0}");
        PersonAuthActivity auth = cardsRead();
        click(auth, R.id.tv_face_submit);
        waitUntil(() -> "认证失败，请重新认证".equals(toast()));
        assertNull(server.last("mobile/after/account/accountApprove"));
    }

    /** Without the card photos the form does not move on; a failed check shows its reason. */
    @Test
    public void incompleteFormIsRefusedAndFailureShowsItsReason() {
        PersonAuthActivity auth = Robolectric.buildActivity(PersonAuthActivity.class,
                new Intent().putExtra("identityAuthenticationState", 0)).setup().get();
        // With no photos, step 1 is refused at the front side first, and the face section stays
        // hidden.
        click(auth, R.id.tv_idcard_submit);
        assertEquals("请先拍摄身份证正面", toast());
        assertFalse(shown(auth, R.id.ll_face_renzheng));

        // The reason is stored before the form is built with state 2, and the form shows it under
        // the failed status.
        SharedPreferencesUtil.saveString("approvenoPassReason", "照片模糊");
        auth = Robolectric.buildActivity(PersonAuthActivity.class,
                new Intent().putExtra("identityAuthenticationState", 2)).setup().get();
        assertEquals("未通过", text(auth, R.id.tv_face_status));
        assertEquals("照片模糊", text(auth, R.id.tv_face_detail));
    }
}
