/*
 * Drives a repeating one-second tick on an Android Handler to show countdowns, or an open-ended
 * elapsed-time counter, in TextViews. One shared instance from getInstance holds the seconds in j,
 * the mode in type, the target views and a listener. Each start method fills these and posts
 * rTimerCountDown, which updates the text, reposts itself every second and calls onFinish when a
 * countdown reaches zero. Formatting helpers turn seconds into unit text, colon text or
 * day/hour/minute fields. Because j stays nonzero while a timer runs, a new start is ignored until
 * stopTime or a finish resets it to zero.
 */
package com.garsano.chaorenyongche.general.util.timer;

import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class CountDownUtil {
    /**
     * Mode codes compared in rTimerCountDown to pick a display branch; only their distinctness
     * matters.
     */
    private static final int TYPE_NORMAL = 1000;
    private static final int TYPE_DHM = 1001;
    private static final int TYPE_NORMAL2 = 1002;
    private static final int TYPE_OTHER = 1004;
    /**
     * 计时模式：记录计时器已经运行的秒数
     */
    private static final int TYPE_USETIME = 1003;
    private static CountDownUtil instance;
    private static final String TAG = "CountDown";
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread must have one, normally the main thread.
     */
    private Handler handler = new Handler();
    private TextView tv_count_down;
    private OnCountDownListener listener;
    /**
     * Seconds left in countdown modes or seconds elapsed in TYPE_USETIME; zero also means idle,
     * which the start guards rely on.
     */
    private long j = 0;
    private TextView tv_count_down_day;
    private TextView tv_count_down_hour;
    private TextView tv_count_down_min;
    /**
     * 多少秒会通知一次
     */
    private long timesSecond = 999999999;
    private int type = TYPE_NORMAL;
    /**
     * Prefix and suffix text persist across runs on the shared instance, so set them before
     * starting and reset them if another screen needs different text.
     */
    private String frontText = "";
    private String backText = "";
    private String overText = "";

    public void setTimesSecond(long timesSecond) {
        this.timesSecond = timesSecond;
    }

    /**
     * Does not call onFinish, so listeners learn of a manual stop only from their own caller.
     */
    public void stopTime() {
        // Zeroes the counter and drops the queued runnable, so the timer stops at once.
        handler.removeCallbacks(rTimerCountDown);
        j = 0;
    }

    /**
     * Each run decrements (or, in TYPE_USETIME, increments) j before displaying, so a start with j
     * = 60 first shows 59 and reaches zero 59 seconds after the immediate first post.
     */
    private Runnable rTimerCountDown = new Runnable() {
        @Override
        public void run() {
            if (type == TYPE_NORMAL) {
                j--;
                if (j <= 0) {
                    // Clears any queued copy so no stray tick runs after the finish.
                    handler.removeCallbacks(this);
                    j = 0;
                    // Like the tick branch, tv_count_down may be null here.
                    if (tv_count_down != null) {
                        tv_count_down.setText(overText);
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    if (tv_count_down != null) {
                        // HTML is parsed here only; TYPE_NORMAL2 shows plain text, so markup in
                        // frontText or backText renders only in this mode.
                        tv_count_down.setText(Html.fromHtml(frontText + "<font color='#9D9D9D'>" + secToTime(j) + "后重新发送</font>" + backText));
                    }
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
                }
            } else if (type == TYPE_DHM) {
                j--;
                if (j <= 0) {
                    handler.removeCallbacks(this);
                    j = 0;
                    tv_count_down_day.setText("0");
                    tv_count_down_hour.setText("00");
                    tv_count_down_min.setText("00");
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    // Fields are reset to zero first, then setDHM overwrites all three.
                    tv_count_down_day.setText("0");
                    tv_count_down_hour.setText("00");
                    tv_count_down_min.setText("00");
                    setDHM(j, tv_count_down_day, tv_count_down_hour, tv_count_down_min);
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
                }
            } else if (type == TYPE_NORMAL2) {
                j--;
                if (j <= 0) {
                    handler.removeCallbacks(this);
                    j = 0;
                    if (tv_count_down != null) {
                        tv_count_down.setText(overText);
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    if (tv_count_down != null) {
                        tv_count_down.setText(frontText + secToTime2(j) + backText);
                    }
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
                }
            } else if (type == TYPE_OTHER) {
                j--;
                if (j <= 0) {
                    handler.removeCallbacks(this);
                    j = 0;
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    if (tv_count_down != null) {
                        // Shows the bare second count, e.g. 5 becomes "5跳过", while the formatted
                        // value goes only to the log.
                        tv_count_down.setText(j + "跳过");
                        Log.e(TAG, "rTimerCountDown: " + secToTime(j));
                    } else {
                        Log.e(TAG, "TextView不能为null，显示不了了");
                    }
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
                }
            } else if (type == TYPE_USETIME) {
                // Counts upward with no end; only stopTime or removeCallBack ends this mode, and
                // onFinish is never called.
                j++;
                // With timesSecond = 60, onRun fires at j = 60, 120, 180 and so on.
                if (j % timesSecond == 0) {
                    listener.onRun(j);
                }
                if (tv_count_down != null) {
                    tv_count_down.setText(frontText + secToTime2(j) + backText);
                }
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
            }
        }
    };

    /**
     * 将秒换成时分秒
     */
    private String secToTime(long j) {
        // Splits seconds into day, hour, minute and second with unit suffixes; e.g. 3725 gives
        // temp = 62, second = 5, minute = 2, hour = 1, so "01时02分05秒", and 90061 gives
        // "1天01时01分01秒".
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;

        long temp;
        temp = j / 60;//多少分钟
        if (j < 60) {
            timeStr = unitFormat(j) + "秒";
        } else {
            second = j % 60;//剩下的秒
            minute = temp;
            if (minute < 60) {
                timeStr = unitFormat(minute) + "分" + unitFormat(second) + "秒";
            } else {
                minute = minute % 60;
                hour = temp / 60;//多少小时
                if (hour < 24) {
                    timeStr = unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(j - hour * 3600 - minute * 60) + "秒";
                } else {
                    long day = hour / 24;
                    hour = hour % 24;
                    // Minutes are recomputed from the total minutes rather than taken modulo,
                    // which yields the same value: 1501 − 1440 − 60 = 1 for 90061 seconds.
                    minute = temp - day * 24 * 60 - hour * 60;
                    timeStr = day + "天" + unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(j - hour * 3600 - minute * 60 - day * 24 * 3600) + "秒";
                }
            }
        }
        return timeStr;
    }

    /**
     * Same split as secToTime but with colons: 45 gives "00:45", 3725 gives "01:02:05", and a day
     * or more keeps the 天 suffix, e.g. "1天01:01:01".
     */
    private String secToTime2(long j) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;

        long temp;
        temp = j / 60;//多少分钟
        if (j < 60) {
            timeStr = "00:" + unitFormat(j);
        } else {
            second = j % 60;//剩下的秒
            minute = temp;
            if (minute < 60) {
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                minute = minute % 60;
                hour = temp / 60;//多少小时
                if (hour < 24) {
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(j - hour * 3600 - minute * 60);
                } else {
                    long day = hour / 24;
                    hour = hour % 24;
                    long finalHour = hour;
                    minute = temp - finalHour * 60 - day * 24 * 60;
                    timeStr = day + "天" + unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(j - finalHour * 3600 - minute * 60 - day * 24 * 3600);
                }
            }
        }
        return timeStr;
    }

    /**
     * Writes day, hour and minute into three views and drops the seconds; e.g. 90061 gives "1",
     * "01", "01", and any value under 60 leaves all three at zero.
     */
    private void setDHM(long j, TextView tv_count_down_day, TextView tv_count_down_hour, TextView tv_count_down_min) {
        String timeStr = null;
        long day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;

        long temp;
        temp = j / 60;//多少分钟
        // The text built in this branch is never shown, so under a minute the views display 0, 00,
        // 00.
        if (j < 60) {
            timeStr = unitFormat(j) + "秒";
        } else {
            second = j % 60;//剩下的秒
            minute = temp;
            if (minute >= 60) {
                hour = temp / 60;//多少小时
                if (hour < 24) {
                    minute = minute % 60;
                } else {
                    day = hour / 24;
                    hour = hour % 24;
                    minute = temp - hour * 60 - day * 24 * 60;
                }
            }
        }
        tv_count_down_day.setText(day + "");
        tv_count_down_hour.setText(hour < 10 ? "0" + hour : hour + "");
        tv_count_down_min.setText(minute < 10 ? "0" + minute : minute + "");
    }

    /**
     * Pads values 0 to 9 to two digits, e.g. 7 becomes "07"; others, including 10 and above, print
     * as they are.
     */
    private String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Long.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Lazily creates the shared instance without synchronization, so it should be called from a
     * single thread.
     */
    public static CountDownUtil getInstance() {
        if (instance == null) {
            instance = new CountDownUtil();
        }
        return instance;
    }

    /***
     * 开始倒计时，j是秒数
     */
    public void startCountingDown(TextView tv_count_down, long j, OnCountDownListener listener) {
        // A nonzero j means a timer is running, so the call returns without replacing the views,
        // the listener or the count.
        if (this.j != 0) {
            return;
        }
        this.tv_count_down = tv_count_down;
        type = TYPE_NORMAL;
        this.j = j;
        this.listener = listener;
        // Removing before posting keeps only one tick chain queued, even if an earlier runnable is
        // still pending.
        handler.removeCallbacks(rTimerCountDown);
        handler.post(rTimerCountDown);
        if (listener != null) {
            // onStart runs synchronously here, before the first tick, which is posted and runs
            // later on the Handler's thread.
            listener.onStart();
        }
    }

    /**
     * 开始计时，不限时间
     *
     * @param tv_count_down 开始计时的TextView
     * @param j             开始计时的秒数大小
     */
    public void startCountingUseTime(TextView tv_count_down, long j, OnCountDownListener listener) {
        if (this.j != 0) {
            return;
        }
        this.tv_count_down = tv_count_down;
        type = TYPE_USETIME;
        this.j = j;
        this.listener = listener;
        handler.removeCallbacks(rTimerCountDown);
        handler.post(rTimerCountDown);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void startCountingDown2(TextView tv_count_down, long j, OnCountDownListener listener) {
        if (this.j != 0) {
            return;
        }
        this.tv_count_down = tv_count_down;
        type = TYPE_NORMAL2;
        this.j = j;
        this.listener = listener;
        handler.removeCallbacks(rTimerCountDown);
        handler.post(rTimerCountDown);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void startCountingDown3(TextView tv_count_down, long j, OnCountDownListener listener) {
        if (this.j != 0) {
            return;
        }
        this.tv_count_down = tv_count_down;
        type = TYPE_OTHER;
        this.j = j;
        this.listener = listener;
        handler.removeCallbacks(rTimerCountDown);
        handler.post(rTimerCountDown);
        if (listener != null) {
            listener.onStart();
        }
    }

    /***
     * 开始倒计时，millisInFuture是毫秒数
     */
    public void startCountingDownDHM(TextView tv_count_down_day, TextView tv_count_down_hour, TextView tv_count_down_min, long millisInFuture, OnCountDownListener listener) {
        if (this.j != 0) {
            return;
        }
        this.tv_count_down_day = tv_count_down_day;
        this.tv_count_down_hour = tv_count_down_hour;
        this.tv_count_down_min = tv_count_down_min;
        type = TYPE_DHM;
        // Milliseconds are truncated to whole seconds, e.g. 90061500 becomes 90061.
        this.j = millisInFuture / 1000;
        this.listener = listener;
        handler.removeCallbacks(rTimerCountDown);
        handler.post(rTimerCountDown);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void setCountDownText(String frontText, String backText) {
        this.frontText = frontText;
        this.backText = backText;
    }

    public void setCountDownOverText(String overText) {
        this.overText = overText;
    }

    /***
     * 移除倒计时
     */
    public void removeCallBack() {
        if (rTimerCountDown != null) {
            handler.removeCallbacks(rTimerCountDown);
        }
        // The next getInstance builds a fresh object with a new Handler and zero j, so a new timer
        // can start even if this one was running.
        instance = null;
    }

    public interface OnCountDownListener {
        void onStart();

        void onFinish();

        void onRun(long second);
    }
}
