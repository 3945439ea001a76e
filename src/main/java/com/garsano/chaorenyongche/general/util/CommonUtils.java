/*
 * Small static checks run before user actions: whether a mobile number is well formed, whether the
 * network is up and whether location is on.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;
import android.location.LocationManager;

import com.garsano.chaorenyongche.general.http.async.HttpUtils;

import java.util.regex.Pattern;

/**
 * 常用校验：手机号、网络、GPS
 */
public class CommonUtils {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNoValid(String mobile) {
        // Surrounding spaces are trimmed before matching, e.g. " 13912345678 " passes, while
        // 12345678901 fails on its second digit.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** 当前是否有可用网络 */
    public static boolean isNetConnectionAvailable(Context context) {
        return HttpUtils.isNetworkConnected(context);
    }

    /** GPS 或网络定位是否打开 */
    public static boolean isOpenGPS(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // Either provider counts, so network-only location returns true even with GPS off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
