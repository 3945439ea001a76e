package com.garsano.chaorenyongche.section.mine;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on the screen, for the pull-to-refresh and load-more lists. */
public final class Finger {
    private Finger() {
    }

    /** Drags from the middle of view by dy pixels (down to refresh, up to load more) and lifts. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
