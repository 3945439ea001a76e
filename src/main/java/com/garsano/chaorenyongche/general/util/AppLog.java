/*
 * Thin wrapper over android.util.Log for error and warning output, silent unless the
 * ApiConfig.IS_LOG switch is on.
 */
package com.garsano.chaorenyongche.general.util;

import android.util.Log;

import com.garsano.chaorenyongche.general.base.ApiConfig;

/**
 * 日志输出，只在 ApiConfig.IS_LOG 为 true 时打印
 */
public class AppLog {

    private static boolean isLog() {
        // Boolean.TRUE.equals treats a null switch as off.
        return Boolean.TRUE.equals(ApiConfig.IS_LOG);
    }

    /** 错误日志 */
    public static void redLog(String tag, String msg) {
        if (isLog()) {
            // String.valueOf prints a null message as the text null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    /** 警告日志 */
    public static void yellowLog(String tag, String msg) {
        if (isLog()) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
