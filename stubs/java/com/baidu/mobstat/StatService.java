package com.baidu.mobstat;

import android.content.Context;

/** Stand-in for Baidu Mobile Statistics (its bytecode fails the JDK 17 verifier): records nothing. */
public class StatService {

    public static void start(Context context) {
    }
}
