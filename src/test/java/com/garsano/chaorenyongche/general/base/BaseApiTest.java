/*
 * Sends requests through BaseApi from a live HomeActivity to the test server, and records which of
 * the three RequestCallBack methods each reply reaches. post() can register a canned reply first,
 * then fires the request and waits until its Recorder holds a result, so each call returns only
 * after one callback has fired. count() reads the server's request log to tell how many requests
 * really went out for a path, which is how a dropped duplicate is told apart from a sent one.
 */
package com.garsano.chaorenyongche.general.base;

import static org.junit.Assert.assertEquals;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseApiTest extends AppTestCase {

    /** Records which callback a reply reached, with its code and message. */
    private static class Recorder implements BaseApi.RequestCallBack<Object> {
        /**
         * Stays null until a callback fires; post() and the tests poll on this field.
         */
        String result;

        @Override
        public void onSuccess(int code, String msg, Object response) {
            result = "success " + code + " " + msg;
        }

        @Override
        public void onFailure(int code, String msg, Object response) {
            result = "failure " + code + " " + msg;
        }

        @Override
        public void onNetworkError(String error) {
            result = "error " + error;
        }
    }

    private long count(String path) {
        // Matches the path exactly, so requests to test/once and test/more are counted apart.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private HomeActivity activity() {
        // The activity is only created, not resumed, since BaseApi.post needs it just as the
        // context for the request.
        return Robolectric.buildActivity(HomeActivity.class).create().get();
    }

    private String post(String path, String reply) {
        // A null reply registers nothing, so the request meets no canned answer; the missing-reply
        // case relies on this.
        if (reply != null) {
            server.reply(path, reply);
        }
        HomeActivity activity = activity();
        Recorder recorder = new Recorder();
        BaseApi.post(activity, path, new RequestParams(), recorder, BaseEntity.class);
        waitUntil(() -> recorder.result != null);
        return recorder.result;
    }

    /** Codes 1 and 2 are successes, any other code but 3 a failure; a reply that does not parse or no reply is a network error. */
    @Test
    public void repliesAreRoutedByTheirCode() {
        assertEquals("success 2 ok", post("test/two", "{\"code\":2,\"msg\":\"ok\"}"));
        assertEquals("failure 0 余额不足", post("test/zero", "{\"code\":0,\"msg\":\"余额不足\"}"));
        assertEquals("error 网络异常，请检查网络后重试", post("test/garbled", "<html>"));
        assertEquals("error 网络异常，请检查网络后重试", post("test/missing", null));
        // The same unparsable body gets a different network-error text on this return-car path
        // than on the test paths, so the message depends on the URL.
        assertEquals("error 网络延迟，请再次重试~", post("mobile/after/order/returnCar", "<html>"));
    }

    /** A second post to a URL still in flight is dropped without a callback; post3 may send it again. */
    @Test
    public void repeatedPostsAreDroppedUnlessAllowed() {
        server.reply("test/once", "{\"code\":1,\"msg\":\"\"}");
        server.reply("test/more", "{\"code\":1,\"msg\":\"\"}");
        HomeActivity activity = activity();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        BaseApi.post(activity, "test/once", new RequestParams(), first, BaseEntity.class);
        BaseApi.post(activity, "test/once", new RequestParams(), second, BaseEntity.class);
        BaseApi.post3(activity, "test/more", new RequestParams(), new Recorder(), BaseEntity.class);
        BaseApi.post3(activity, "test/more", new RequestParams(), new Recorder(), BaseEntity.class);
        // Both post3 calls must reach the server, while for the duplicated post it is enough that
        // the first one has finished.
        waitUntil(() -> first.result != null && count("test/more") == 2);
        // Extra idle time gives a late callback for the dropped post a chance to arrive before the
        // test asserts that none did.
        idle(500);
        assertEquals(null, second.result);
        assertEquals(1, count("test/once"));
    }
}
