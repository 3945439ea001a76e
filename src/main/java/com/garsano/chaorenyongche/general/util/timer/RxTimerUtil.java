/*
 * Keeps one static Timer reference; cancel stops that timer and clears the field, so a second call
 * does nothing.
 */
package com.garsano.chaorenyongche.general.util.timer;

import java.util.Timer;

/**
 * 定时任务：同一时间只保留一个 Timer
 */
public class RxTimerUtil {

    private static Timer mTimer;

    /** 取消正在运行的定时任务 */
    public static void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
