package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Stand-in for AutoUtils of the zhy AutoLayout library (not served here).
 * The real one rescales a view's px sizes from the design size; the app's layouts are in dp,
 * so there is nothing to rescale.
 */
public class AutoUtils {

    /** Rescales an inflated item view: nothing to do for dp layouts. */
    public static void auto(View view) {
    }
}
