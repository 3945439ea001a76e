/*
 * Both handlers close the current screen by casting the Context to an Activity and finishing it,
 * so callers must pass an Activity.
 */
package com.garsano.chaorenyongche.general.util;

import android.app.Activity;
import android.content.Context;

public class MyNetworkErrorUtils {
    /**处理联网中出现的error问题
     * @param context
     * */
    public static void onFailure(Context context){
        ((Activity)context).finish();
    }
    /**
     * 联网失败无结果,将界面finish掉
     * @param context
     */
    public static void networkError(Context context){
        ((Activity)context).finish();
    }
}
