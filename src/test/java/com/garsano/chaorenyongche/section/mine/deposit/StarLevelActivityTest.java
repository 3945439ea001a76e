/*
 * Covers the star-level list and the two actions its next-level row offers: topping up the deposit
 * through a pay dialog and, once a level has been applied for, uploading documents. Each test
 * builds StarLevelActivity and waits for both rows, the current level and the next, to be laid
 * out. The second test rewrites the level-list reply so that the next level counts as applied for.
 * It follows the row into UploadInfoActivity through the intent started for a result and feeds a
 * generated PNG back as the gallery result before submitting.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.section.mine.Loading;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

public class StarLevelActivityTest extends AppTestCase {

    @Before
    public void logIn() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
    }

    /**
     * Waits until the ListView has laid out two children, because rows are then read by position
     * with getChildAt.
     */
    private StarLevelActivity starLevels() {
        StarLevelActivity star = Robolectric.buildActivity(StarLevelActivity.class).setup().get();
        ListView list = star.findViewById(R.id.listview);
        waitUntil(() -> list.getChildCount() == 2);
        return star;
    }

    /** The current level and the next, whose top-up is ordered by Alipay and stays unpaid. */
    @Test
    public void topUpToTheNextLevel() {
        StarLevelActivity star = starLevels();
        assertEquals("当前等级：一星会员", text(star.getWindow().getDecorView(), R.id.tv_now_level));
        ListView list = star.findViewById(R.id.listview);
        // Row 0 is the current level and carries a label; row 1 carries the top-up button with its
        // amount.
        assertEquals("当前等级", text(list.getChildAt(0), R.id.tv_right));
        TextView topUp = list.getChildAt(1).findViewById(R.id.tv_right_button);
        assertEquals("补¥2000", topUp.getText().toString());

        topUp.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("2000", text(pay.getWindow().getDecorView(), R.id.tv_money));
        // Before Alipay is picked, pay takes the WeChat path and stops at the missing-client
        // toast.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请检查您手机是否安装了微信客户端", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Top-ups use continuePay with applyLevelId 2 and the row's 2000, not payDeposit.
        waitUntil(() -> server.last("mobile/after/account/continuePay") != null);
        StubServer.Request request = server.last("mobile/after/account/continuePay");
        assertEquals("1", request.params.get("payType"));
        assertEquals("2000", request.params.get("payMoney"));
        assertEquals("2", request.params.get("applyLevelId"));
        waitUntil(() -> !Loading.showing());
        idle(2000);
        // An unpaid result leaves the dialog showing.
        assertTrue(pay.isShowing());
    }

    /** A level applied for without documents: its text (not empty) and a picture from the gallery are uploaded and submitted. */
    @Test
    public void addDocumentsForTheLevelAppliedFor() throws Exception {
        // The reply file is read from disk and three fields are rewritten: applyLevelId and
        // applyLevelNum point at level 2 and isLevelUp becomes 1, which turns the row's button
        // into 补资料. Each replace must match the file's exact spacing; if it does not, nothing
        // changes and the 补资料 assertion fails.
        String levels = new String(java.nio.file.Files.readAllBytes(
                new File("stubs/server/replies/mobile/after/account/accountLevelList.json").toPath()), "UTF-8");
        server.reply("mobile/after/account/accountLevelList", levels.replace("\"applyLevelId\": \"\"", "\"applyLevelId\": \"2\"")
                .replace("\"applyLevelNum\": 0", "\"applyLevelNum\": 2").replace("\"isLevelUp\": 0", "\"isLevelUp\": 1"));
        StarLevelActivity star = starLevels();
        TextView documents = ((ListView) star.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.tv_right_button);
        assertEquals("补资料", documents.getText().toString());
        documents.performClick();
        // The row starts the upload screen for a result, with the level name and id that are later
        // sent on submit.
        Intent intent = shadowOf(star).getNextStartedActivityForResult().intent;
        assertEquals(UploadInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("二星会员", intent.getStringExtra("applyLevel"));
        assertEquals("2", intent.getStringExtra("applyLevelId"));

        UploadInfoActivity upload = Robolectric.buildActivity(UploadInfoActivity.class, intent).setup().get();
        // Submitting with no text is refused with a toast.
        upload.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) upload.findViewById(R.id.et_content)).setText("驾龄五年，附驾驶证");
        // The nine characters typed leave the counter at 191.
        assertEquals("191字", text(upload.getWindow().getDecorView(), R.id.tv_text_count));
        GridView grid = upload.findViewById(R.id.gridview);
        // The first grid cell opens a dialog whose gallery option starts a chooser for a result.
        grid.getChildAt(0).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // An 8x8 PNG written to the cache directory gives the result a real file to read.
        File picture = new File(app.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the file URI as the chooser's result adds one picture, so the adapter count
        // grows to 2.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(100);
        assertEquals(2, grid.getAdapter().getCount());

        upload.findViewById(R.id.btn_submit).performClick();
        waitUntil(upload::isFinishing);
        StubServer.Request submit = server.last("mobile/after/account/submitData");
        assertEquals("驾龄五年，附驾驶证", submit.params.get("content"));
        // pics is upload/car.jpeg rather than the local licence.png that was picked.
        assertEquals("upload/car.jpeg", submit.params.get("pics"));
        assertEquals("二星会员", submit.params.get("applyLevel"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }
}
