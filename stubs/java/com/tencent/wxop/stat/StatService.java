package com.tencent.wxop.stat;

import android.content.Context;

/** Stand-in for Tencent MTA statistics (vendor jar, not served here): records nothing. */
public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
