/*
 * Error-only logging through Android Log.e, with tag "BLE" unless the caller gives one;
 * String.valueOf turns a null message into the text "null".
 */
package com.garsano.chaorenyongche.other.baseble.utils;

import android.util.Log;

/**
 * 蓝牙模块日志
 */
public class Logger {
    private static final String TAG = "BLE";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
