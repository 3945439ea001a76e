package com.garsano.chaorenyongche.section.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.invoice.OpenExplainActivity;
import com.garsano.chaorenyongche.section.mine.invoice.OpenedOrderActivity;
import com.garsano.chaorenyongche.section.mine.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServer;

/** Screens that nothing live starts, each started with the extras it reads. */
public class UnstartedScreensTest extends MineTestCase {

    /** Picks "拍照" in the sheet that tap opens and answers the camera by writing the picture where it asked. */
    private void shootCamera(Activity screen, int tap) throws Exception {
        click(screen, tap);
        ShadowDialog.getLatestDialog().findViewById(0).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(ApiConfig.PHOTO_DIR + "/" + out.getLastPathSegment());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The real-name form the ZTC home starts: four photos uploaded, then the form submitted; it turns to pending. */
    @Test
    public void identityFormIsSubmitted() throws Exception {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        IdentityAuthenticationActivity auth = Robolectric.buildActivity(IdentityAuthenticationActivity.class,
                new Intent().putExtra("identityAuthenticationState", 0)).setup().get();
        type(auth, R.id.et_name, "王晓明");
        type(auth, R.id.et_IDCard, "33010619900101123X");
        shootCard(auth, R.id.iv_IDCard_front_pick);
        shootCard(auth, R.id.iv_IDCard_back_pick);
        shootCamera(auth, R.id.iv_IDCard_hand_pick);
        shootCard(auth, R.id.iv_driving_licence_pick);
        click(auth, R.id.tvRight);
        // four uploads first; the image client may retry on a connection kept from an earlier test
        waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("mobile/upload/image")).count() == 4);
        waitUntil(() -> server.last("mobile/after/account/accountApprove") != null);
        idle(300);
        StubServer.Request sent = server.last("mobile/after/account/accountApprove");
        assertEquals("33010619900101123X", sent.params.get("idCard"));
        assertEquals("upload/car.jpeg", sent.params.get("drivingLicense"));
        assertEquals("认证审核中", text(auth, R.id.tv_approved));
        assertEquals(1, SharedPreferencesUtil.getInt("approveStatus", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }

    /** Photos already on the server lose the "add" overlay, as a photo just taken does. */
    @Test
    public void storedPhotosLoseTheAddOverlay() {
        SharedPreferencesUtil.saveString("idCardBack", "upload/idcard_back.jpg");
        IdentityAuthenticationActivity auth = Robolectric.buildActivity(IdentityAuthenticationActivity.class,
                new Intent().putExtra("identityAuthenticationState", 0)).setup().get();
        assertEquals(R.drawable.shape_transparent,
                shadowOf(auth.findViewById(R.id.iv_IDCard_back_pick).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_translucent,
                shadowOf(auth.findViewById(R.id.iv_IDCard_hand_pick).getBackground()).getCreatedFromResId());
    }

    /** The older real-name form submits with its 下一步 (it was bound to an empty method), using the photos already on the server. */
    @Test
    public void olderIdentityFormSubmits() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveString("name", "王晓明");
        SharedPreferencesUtil.saveString("idCardNo", "33010619900101123X");
        SharedPreferencesUtil.saveString("idCardFront", "upload/idcard_front.jpg");
        SharedPreferencesUtil.saveString("idCardBack", "upload/idcard_back.jpg");
        SharedPreferencesUtil.saveString("idCardHand", "upload/idcard_hand.jpg");
        IdenAuthActivity auth = Robolectric.buildActivity(IdenAuthActivity.class,
                new Intent().putExtra("identityAuthenticationState", 0)).setup().get();
        click(auth, R.id.tv_next);
        waitUntil(() -> server.last("mobile/after/account/accountApprove") != null);
        assertEquals("upload/idcard_hand.jpg", server.last("mobile/after/account/accountApprove").params.get("handIdCard"));
        idle(300);
    }

    /** The face capture previews the photo taken. */
    @Test
    public void faceCaptureIsPreviewed() throws Exception {
        FaceAuthActivity face = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        shootCamera(face, R.id.tv_next);
        assertNotNull(((ImageView) face.findViewById(R.id.image_face)).getDrawable());
    }

    /** The invoice explanation, the opened-orders placeholder list, and the Alipay page from the stand-in server with the account's headers. */
    @Test
    public void explanationOrdersAndAlipayPage() {
        OpenExplainActivity explain = Robolectric.buildActivity(OpenExplainActivity.class).setup().get();
        assertEquals("开票说明", text(explain, R.id.tvTitle));
        OpenedOrderActivity orders = Robolectric.buildActivity(OpenedOrderActivity.class).setup().get();
        assertEquals(5, ((RecyclerView) orders.findViewById(R.id.recy_history)).getAdapter().getItemCount());

        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveLong("account_Id", 10086L);
        SharedPreferencesUtil.saveString("random", "r4nd0m");
        WebViewActivity alipay = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView web = alipay.findViewById(R.id.webview);
        assertEquals("http://localhost:8089/oauth2/appToAppAuth.htm?app_id=YOUR_ALIPAY_APP_ID"
                + "&redirect_uri=http://localhost:8089/mobile/after/account/testZmGrade", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
    }
}
