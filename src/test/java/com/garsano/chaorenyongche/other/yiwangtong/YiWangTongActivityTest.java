/*
 * Checks that YiWangTongActivity, started with a JSON request extra, shows its title and posts
 * that request as a form to the payment address, which in the test setup is this machine's server.
 * The PostingWebView shadow replaces WebView.postUrl with a real HTTP POST on a background thread,
 * so the form reaches the server and its fields can be read back. The test waits for that request
 * to arrive, then compares the posted jsonRequestData with the extra and checks the field order
 * and the activity's result code.
 */
package com.garsano.chaorenyongche.other.yiwangtong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Config(shadows = YiWangTongActivityTest.PostingWebView.class)
public class YiWangTongActivityTest extends AppTestCase {

    /** A WebView that sends its form post as a browser does (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // A separate thread keeps the blocking HTTP call off the main looper that Robolectric
            // drives.
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(postData);
                    }
                    // Opening the response stream makes the request complete; the body itself is
                    // not read.
                    connection.getInputStream().close();
                } catch (Exception e) {
                    // A failure is thrown on the worker thread, so it does not fail the test
                    // directly; the test would instead time out waiting for the request.
                    throw new RuntimeException(e);
                }
            }).start();
        }
    }

    /** The CMB pay page is posted, with the purse's request, to the address of the setting: this machine. */
    @Test
    public void postsTheRequestToTheSetAddress() {
        String req = "{\"version\":\"1.0\",\"reqData\":{\"orderNo\":\"R22\",\"amount\":\"200.00\"}}";
        Intent intent = new Intent(app, YiWangTongActivity.class).putExtra("req", req);
        YiWangTongActivity cmb = Robolectric.buildActivity(YiWangTongActivity.class, intent).setup().get();
        assertEquals("信用卡快捷支付", ((TextView) cmb.findViewById(R.id.tvTitle)).getText().toString());
        waitUntil(() -> server.last("NetPayment/BaseHttp.dll") != null);
        assertEquals(req, server.last("NetPayment/BaseHttp.dll").params.get("jsonRequestData"));
        // The first key of the parsed params is expected to be MB_EUserPay, which assumes the
        // params keep the order of the posted form fields.
        assertEquals("MB_EUserPay", server.last("NetPayment/BaseHttp.dll").params.keySet().iterator().next());
        // RESULT_OK is already set once setup has finished, before any payment outcome comes back.
        assertEquals(Activity.RESULT_OK, shadowOf(cmb).getResultCode());
    }
}
