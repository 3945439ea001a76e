/*
 * Static shortcuts that fetch strings, colors, dimensions, drawables and string arrays through the
 * application context, plus a helper that darkens a color by a given alpha.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.garsano.chaorenyongche.ZXApplication;

/**
 * 资源获取工具类
 */
public class ResUtil {

    private ResUtil() {
    }

    public static Resources getResources() {
        return ZXApplication.getContext().getResources();
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(ZXApplication.getContext(), id);
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(ZXApplication.getContext(), id);
    }

    public static float getDimens(int id) {
        return getResources().getDimension(id);
    }

    public static String[] getStringArray(int arrayId) {
        return getResources().getStringArray(arrayId);
    }

    /**
     *
     * @param color : 计算的颜色
     * @param alpha：[0-255]，0为全透明，255为全不透明
     */
    public static int calculateStatusColor(int color, int alpha) {
        // a is the share of each channel that is kept. For example, color 0xFFC86432 with alpha 51
        // gives a = 0.8, so channels 200, 100 and 50 become 160, 80 and 40, giving 0xFFA05028.
        // Alpha 0 keeps the color and 255 yields black. The input's own alpha is dropped by the
        // 0xFF masks.
        float a = 1 - alpha / 255f;
        //按RGB分量分别取出并按比例变暗，结果始终不透明
        int red = color >> 16 & 0xFF;
        int green = color >> 8 & 0xFF;
        int blue = color & 0xFF;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | (red << 16) | (green << 8) | blue;
    }
}
