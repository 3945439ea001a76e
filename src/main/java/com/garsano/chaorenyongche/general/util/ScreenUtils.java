/*
 * Converts dp to pixels with the screen density, and reads the status bar height from the system
 * dimension resource.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /** dp 转 px */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 1.5 is 15.5, giving 16.
        return (int) (dp * density + 0.5f);
    }

    /** 状态栏高度（px），取不到时为 0 */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
