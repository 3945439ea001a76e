package com.garsano.chaorenyongche;

import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.ztc.home.ShareCarFragment;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Robolectric keeps the app's static fields from one test to the next, where a phone starts a fresh
 * process: this sets back those that the map and rental tests meet (requests still waiting for an
 * answer when a test ended would keep the same path from being asked again, the banner and refresh flags).
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() {
        ReflectionHelpers.<List<?>>getStaticField(HttpUtils.class, "requesList").clear();
        HomeActivity.isRequestBanner = true;
        ShareCarFragment.isNeedRefresh_ShareCar = false;
        ZXApplication.nowCity = "";
    }

    /** Requests sent and not answered yet: while one waits, the app drops a second one to the same path. */
    public static int waiting() {
        return ReflectionHelpers.<List<?>>getStaticField(HttpUtils.class, "requesList").size();
    }
}
