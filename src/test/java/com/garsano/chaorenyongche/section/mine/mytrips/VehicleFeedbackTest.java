/*
 * Drives the vehicle-condition photo screens under Robolectric against the stub server. On the
 * running-trip screen, the door tap opens the before-use photo screen; three camera shots each
 * produce one upload, and then the submit posts the before-use feedback and the door request. The
 * return screen takes five required shots plus one optional damage shot, which is deleted again
 * before the submit leads to the settlement screen. The shared takePhoto helper compares the count
 * of logged upload requests before and after each shot, so each shot must finish before the next
 * begins. Every test starts logged in with GPS enabled.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import stubserver.StubServer;

/** The before-use photos, then the unlock; the after-return photos, then the settlement. */
public class VehicleFeedbackTest extends AppTestCase {

    @Before
    public void loggedInWithLocation() throws Exception {
        // Set before any activity is built, because Robolectric's setup() runs the whole lifecycle
        // at once, so whatever the screens read while being created must already be stored.
        SharedPreferencesUtil.saveBoolean("is_login", true);
        // Turns the GPS provider on in the shadow LocationManager, so any check the screens make
        // for an enabled GPS provider passes.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Lets the work posted by the last tap finish (ButterKnife's tap guard opens again only then). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts image uploads by scanning every request the stub server has logged so far. The count
     * only grows, so callers compare it with a value taken earlier rather than with a fixed
     * number.
     */
    private int uploads() {
        return (int) server.requests().stream().filter(r -> r.path.equals("mobile/upload/imageUpload")).count();
    }

    /** Taps a photo slot, takes the picture with the camera (a PNG where the app asked) and waits for its upload. */
    private void takePhoto(Activity screen, int slot) throws Exception {
        // Read before the tap so that the wait below ends on exactly one new upload, however many
        // shots came earlier; after five shots, before is 5 and the wait ends at 6.
        int before = uploads();
        // Slot 0 means the caller has already opened the photo dialog some other way, as the
        // optional grid's add cell does, so no slot is tapped.
        if (slot != 0) {
            screen.findViewById(slot).performClick();
        }
        // The camera choice is found by view id 0, so the latest dialog shown must be the photo
        // chooser.
        ShadowDialog.getLatestDialog().findViewById(0).performClick();   // 拍照
        // The camera is never really started: Robolectric records the intent, and it is read back
        // here to learn where the app expects the picture.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a real PNG into ApiConfig.PHOTO_DIR under the file name the app put in
        // EXTRA_OUTPUT, so the app finds an image there when the result arrives. REPLACE_EXISTING
        // keeps the copy from throwing if that name already exists.
        Files.copy(new File("stubs/server/replies/upload/start.png").toPath(),
                new File(ApiConfig.PHOTO_DIR, output.getLastPathSegment()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Hands the camera's OK result back to the screen; the upload counted below follows from
        // it.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> uploads() == before + 1);
        // Waiting for the loading dialog to close as well keeps the next shot from starting while
        // this upload's dialog is still up.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // the upload's loading dialog
    }

    @Test
    public void beforeUsePhotosThenTheDoorOpens() throws Exception {
        // A feedback rule for service type 0 is cached in Hawk. The order detail below has the
        // same service type, and with this rule in place the door tap is expected to start the
        // photo screen.
        HomeEntity.ContentBean.VehicleconditionFeedbacksBean rule = new Gson().fromJson(
                "{\"serviceType\":\"0\",\"vehicleFeedback\":\"1\",\"returnvehicleFeedback\":\"1\"}", HomeEntity.ContentBean.VehicleconditionFeedbacksBean.class);
        Hawk.put("vehicleconditionFeedbacks", Collections.singletonList(rule));
        // The stubbed order detail names vehicle 31, which the photo screen must then receive as
        // the string extra "31".
        server.reply("mobile/after/order/orderDetail", "{\"code\":1,\"msg\":\"\",\"content\":{\"orderId\":102,\"vehicleId\":31,\"serviceType\":\"0\",\"isUsecar\":false,\"brandName\":\"北汽\",\"typeName\":\"EC180\"}}");
        MyTripsRunningActivity running = Robolectric.buildActivity(MyTripsRunningActivity.class, new Intent().putExtra("orderId", "102")).setup().get();
        TextView car = running.findViewById(R.id.tv_carname);
        // The car name fills in only after the order detail has loaded, so this wait ensures the
        // door tap already has the vehicle id.
        waitUntil(() -> car.getText().length() > 0);
        running.findViewById(R.id.tv_open_door).performClick();
        Intent intent = shadowOf(running).getNextStartedActivity();
        assertEquals(UseCarFeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("vehicleId"));
        shadowOf(running).clearNextStartedActivities();

        // The recorded intent is replayed to build the photo screen, because Robolectric does not
        // start it by itself.
        UseCarFeedbackActivity photos = Robolectric.buildActivity(UseCarFeedbackActivity.class, intent).setup().get();
        assertEquals("用车反馈", ((TextView) photos.findViewById(R.id.tvTitle)).getText().toString());
        takePhoto(photos, R.id.rl_car_photo_one);
        takePhoto(photos, R.id.rl_car_photo_two);
        takePhoto(photos, R.id.rl_car_photo_three);
        // Three shots fill all three required slots, so the counter reads full.
        assertEquals("(3/3)", ((TextView) photos.findViewById(R.id.tv_required)).getText().toString());
        photos.findViewById(R.id.tv_usecar_submit).performClick();
        // Waiting for the door request means the submit has gone through. The before-use feedback
        // is then checked for a back picture that holds the path returned by the upload stub.
        waitUntil(() -> server.last("mobile/after/order/openDoorUsual") != null);
        assertTrue(server.last("mobile/after/order/beforeUseFeedback").params.get("backPicture").startsWith("/upload/"));
        waitUntil(photos::isFinishing);
    }

    /**
     * Builds the return screen for order 102 with the extras it reads. Both tests that use it
     * start from a screen with no photos.
     */
    private ReturnCarFeedbackActivity afterReturn() {
        return Robolectric.buildActivity(ReturnCarFeedbackActivity.class, new Intent().putExtra("orderId", "102")
                .putExtra("isSuperStope", "0").putExtra("superstopPrice", "0.00")).setup().get();
    }

    /** Five photos, one damage photo taken and deleted again: the deleted one is not sent, and the settlement follows. */
    @Test
    public void afterReturnPhotosThenTheSettlement() throws Exception {
        ReturnCarFeedbackActivity photos = afterReturn();
        for (int slot : new int[]{R.id.rl_car_photo_one, R.id.rl_car_photo_two, R.id.rl_car_photo_three,
                R.id.rl_car_photo_four, R.id.rl_car_photo_five}) {
            takePhoto(photos, slot);
        }
        RecyclerView grid = photos.findViewById(R.id.recycle_optional);
        // RecyclerView creates its children only after measure and layout, so without these calls
        // getChildAt would find no cell.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        int before = uploads();
        grid.getChildAt(0).findViewById(R.id.image_car_photo).performClick();   // the "+" cell
        // The add cell first opens a chooser; its tv_one entry leads to the camera dialog that
        // takePhoto(photos, 0) then uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_one).performClick();
        takePhoto(photos, 0);
        // One optional shot means exactly one upload more than before it, and the optional counter
        // moves from 0 to 1.
        assertEquals(before + 1, uploads());
        assertEquals("(1/5)", ((TextView) photos.findViewById(R.id.tv_optional)).getText().toString());
        // Laid out again so the grid's children show the added photo, whose delete button is then
        // tapped; the counter returns to 0.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).findViewById(R.id.image_delete).performClick();
        assertEquals("(0/5)", ((TextView) photos.findViewById(R.id.tv_optional)).getText().toString());

        photos.findViewById(R.id.tv_usecar_submit).performClick();
        // The isSuperStope extra given to the return screen is passed on to the settlement screen.
        ChargeAccountingActivity settle = next(photos, ChargeAccountingActivity.class);
        assertEquals("0", settle.getIntent().getStringExtra("isSuperStope"));
        StubServer.Request sent = server.last("mobile/after/order/backUseFeedback");
        assertTrue(sent.params.get("Insiderearrow").startsWith("/upload/"));
        // A required photo path went out, but the deleted damage photo left no woundPart parameter
        // at all.
        assertFalse(sent.params.containsKey("woundPart"));
    }

    /** Submitting before all required photos are in only asks for them. */
    @Test
    public void missingPhotosAreAskedFor() {
        ReturnCarFeedbackActivity photos = afterReturn();
        photos.findViewById(R.id.tv_usecar_submit).performClick();
        assertEquals("请确认必传照片已经全部上传完成！", ShadowToast.getTextOfLatestToast());
        // No feedback request was logged, so the check stopped the submit before any network call.
        assertEquals(null, server.last("mobile/after/order/backUseFeedback"));
        // Idles before the back tap so the work queued by the refused submit has run first.
        idle(100);
        photos.findViewById(R.id.ivLeft).performClick();
        assertTrue(photos.isFinishing());
    }
}
