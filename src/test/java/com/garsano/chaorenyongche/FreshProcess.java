package com.garsano.chaorenyongche;

import com.garsano.chaorenyongche.general.http.async.HttpUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The app's requests in flight (AppTestCase starts each test with none). */
public final class FreshProcess {

    private FreshProcess() {
    }

    /** Requests sent and not answered yet: while one waits, the app drops a second one to the same path. */
    public static int waiting() {
        return ReflectionHelpers.<List<?>>getStaticField(HttpUtils.class, "requesList").size();
    }
}
