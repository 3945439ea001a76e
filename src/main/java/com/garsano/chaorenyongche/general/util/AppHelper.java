/*
 * Static helpers that read device and app facts: an identifier, a local IPv4 address and the app's
 * version code and name. Each catches its expected failure and returns a fallback, an empty string
 * or 0, instead of throwing.
 */
package com.garsano.chaorenyongche.general.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备与应用信息
 */
public class AppHelper {

    /**
     * 设备标识：能读到 IMEI 时用 IMEI，否则（无权限或系统不再开放）用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // getDeviceId throws SecurityException without the phone-state permission, which
                // the catch below turns into the ANDROID_ID fallback.
                id = manager.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        // An empty id is treated like a missing one.
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The result is never null; it is an empty string when neither source gives an id.
        return id == null ? "" : id;
    }

    /**
     * 本机 IPv4 地址（第一个非回环地址），没有网络时为空串
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // Interfaces and addresses are visited in enumeration order, and the first
            // non-loopback IPv4 address found is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            AppLog.redLog("AppHelper", e.toString());
        }
        return "";
    }

    /** 版本号 versionCode */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /** 版本名 versionName */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
