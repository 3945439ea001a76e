/*
 * Checks the feedback screen and the help list. The photo test adds an album picture through the
 * grid's add cell, then submits text and waits for the screen to finish, expecting the text and
 * the upload's returned path in one request. The refusal test expects two toasts and no request.
 * The help test loads three topics and checks that a topic's page loads the help URL for its type.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class AdviceAndHelpTest extends MineTestCase {

    /**
     * Logs in and builds the screen without waiting for any request.
     */
    private AdviceActivity advice() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        return Robolectric.buildActivity(AdviceActivity.class).setup().get();
    }

    /** Feedback with a photo from the album: the photo is uploaded, then the text goes out with its address. */
    @Test
    public void feedbackIsSentWithAPhoto() throws Exception {
        AdviceActivity advice = advice();
        GridView grid = advice.findViewById(R.id.gridview);
        // getView builds cell 0 without a layout pass; before any photo is added, it is the add
        // cell.
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowDialog.getLatestDialog().findViewById(1).performClick(); // 从相册选择
        ShadowActivity.IntentForResult pick = shadowOf(advice).getNextStartedActivityForResult();
        File photo = picture(advice.getCacheDir() + "/dent.png");
        shadowOf(advice).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, grid.getAdapter().getCount()); // the photo and the add cell

        ((EditText) advice.findViewById(R.id.et_content)).setText("希望增加更多网点");
        advice.findViewById(R.id.btn_submit).performClick();
        waitUntil(advice::isFinishing);
        assertEquals("希望增加更多网点", server.last("mobile/after/opinionFeedBack/submitOpinionFeedBack").params.get("content"));
        // images holds the path the upload stub returned for the picked photo.
        assertEquals("upload/car.jpeg", server.last("mobile/after/opinionFeedBack/submitOpinionFeedBack").params.get("images"));
        assertEquals("感谢您的反馈", toast());
    }

    /** Empty feedback, or feedback with an emoji, is refused. */
    @Test
    public void emptyOrEmojiFeedbackIsRefused() {
        AdviceActivity advice = advice();
        advice.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", toast());
        ((EditText) advice.findViewById(R.id.et_content)).setText("很好\uD83D\uDE00");
        advice.findViewById(R.id.btn_submit).performClick();
        assertEquals("暂不支持输入表情", toast());
        // Idling before reading the log makes sure no submit request was still on its way.
        idle(300);
        assertNull(server.last("mobile/after/opinionFeedBack/submitOpinionFeedBack"));
        assertFalse(advice.isFinishing());
    }

    /** Help topics from the server; a topic opens its page. */
    @Test
    public void helpTopicOpensItsPage() {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        ListView list = help.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // populateItems lays out the ListView's children, so getChildAt works without a real
        // layout pass.
        shadowOf(list).populateItems();
        assertEquals("如何还车", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        shadowOf(list).performItemClick(1);
        AgreementActivity page = next(help, AgreementActivity.class);
        assertEquals("如何还车", page.getIntent().getStringExtra("title"));
        // The page URL is BASE_URL plus the help path, with the topic's type as the query value.
        assertEquals(ApiConfig.BASE_URL + "mobile/view/helpword/helpword?type=HOW-TO-RETURN",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
