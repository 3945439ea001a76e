/*
 * Exercises the personal info screen against stub replies. info() logs in, builds the screen and
 * waits until the masked phone number shows, which marks the account info as loaded. One test
 * walks through picking and uploading an avatar, a rename round trip through UpdateNameActivity,
 * and the auth and deposit entries. The other serves an account info reply with code 0 and no
 * content, and checks that values stored in preferences are shown and that the deposit entry shows
 * a dialog instead of starting a screen.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.MineTestCase;
import com.garsano.chaorenyongche.section.mine.auth.DrivingAuthActivity;
import com.garsano.chaorenyongche.section.mine.auth.PersonAuthActivity;
import com.garsano.chaorenyongche.section.mine.deposit.MyDepositActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class PersonalInfoMainActivityTest extends MineTestCase {

    /**
     * Every caller gets a screen whose first account request has finished. The masked number comes
     * from the stub reply or, when that reply has no content, from the stored mobile.
     */
    private PersonalInfoMainActivity info() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        PersonalInfoMainActivity info = Robolectric.buildActivity(PersonalInfoMainActivity.class).setup().get();
        waitUntil(() -> text(info, R.id.tv_account).equals("138****5678"));
        return info;
    }

    /**
     * Takes the next activity started for a result off Robolectric's queue and returns only its
     * class name.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivityForResult().intent.getComponent().getClassName();
    }

    /** The profile and its states; a new avatar picked and uploaded; a new name; the auth and deposit screens open. */
    @Test
    public void profileIsShownAndChanged() throws Exception {
        PersonalInfoMainActivity info = info();
        assertEquals("晓明", text(info, R.id.tv_name));
        assertEquals("认证通过", text(info, R.id.tv_accreditation));
        assertEquals("认证通过", text(info, R.id.tv_driving_license));
        assertEquals("¥1000.00", text(info, R.id.tv_deposit));
        assertEquals("一星会员", text(info, R.id.tv_level_vip));
        assertEquals("650", text(info, R.id.tv_chaoren_num));

        click(info, R.id.rl_changeheadicon);
        ShadowDialog.getLatestDialog().findViewById(1).performClick(); // 从相册选择
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // picture(), from the base test case, writes an image at this path; its file URI becomes
        // the album pick's result data.
        File photo = picture(info.getCacheDir() + "/head.png");
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // upload/car.jpeg is the path the upload stub answers. The screen stores it and sends it
        // in the avatar change request, so this wait covers both steps.
        waitUntil(() -> "upload/car.jpeg".equals(SharedPreferencesUtil.getString("headPortrait", "")));
        assertEquals("upload/car.jpeg", server.last("mobile/after/account/changeHeadPortrait").params.get("headPortrait"));
        assertEquals("头像修改成功", toast());

        click(info, R.id.rl_name);
        ShadowActivity.IntentForResult rename = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("晓明", rename.intent.getStringExtra("name"));
        // The rename screen is built from the recorded intent, and its result is fed back by hand
        // below, because nothing passes results between two Robolectric activities.
        UpdateNameActivity update = Robolectric.buildActivity(UpdateNameActivity.class, rename.intent).setup().get();
        ((EditText) update.findViewById(R.id.et_name)).setText("小明同学");
        click(update, R.id.tvRight);
        waitUntil(update::isFinishing);
        assertEquals("小明同学", server.last("mobile/after/account/changeNickName").params.get("nickName"));
        shadowOf(info).receiveResult(rename.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("小明同学", text(info, R.id.tv_name));

        click(info, R.id.rl_accreditation);
        ShadowActivity.IntentForResult auth = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PersonAuthActivity.class.getName(), auth.intent.getComponent().getClassName());
        // The identity state from the account info is passed on as an int extra.
        assertEquals(3, auth.intent.getIntExtra("identityAuthenticationState", -1));
        click(info, R.id.rl_driving_license);
        assertEquals(DrivingAuthActivity.class.getName(), started(info));
        click(info, R.id.rl_deposit);
        assertEquals(MyDepositActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** The deposit waits for the real-name check; a missing grade does not break the screen. */
    @Test
    public void depositNeedsTheRealNameCheck() {
        // Code 0 with no content, so the screen must fall back on the mobile, VIP level and
        // licence status saved next.
        server.reply("mobile/after/account/getAccountInfo", "{\"code\":0,\"msg\":\"\"}");
        SharedPreferencesUtil.saveString("mobile", "13812345678");
        SharedPreferencesUtil.saveString("vipLevelName", "一星会员");
        SharedPreferencesUtil.saveString("driving_lincense_status", "3");
        PersonalInfoMainActivity info = info();
        assertEquals("一星会员", text(info, R.id.tv_level_vip));
        click(info, R.id.rl_deposit);
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("您尚未通过实名认证 \n 请先认证",
                ((TextView) toast.findViewById(R.id.tv_general2_toast_content)).getText().toString());
        // Only the dialog appears; no activity is started.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
