package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for LoadLayout of the LoadSir library (not served here): a FrameLayout that holds the
 * wrapped content and shows either it or one of the registered state pages.
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private View successView;
    private Callback current;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setupSuccessLayout(View view) {
        successView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds (or replaces) a state page for this layout. */
    public void setupCallback(Callback callback) {
        Callback copy = callback.copy();
        copy.setCallback(getContext(), onReloadListener);
        callbacks.put(copy.getClass(), copy);
    }

    void showSuccess() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                detachCurrent();
                successView.setVisibility(VISIBLE);
            }
        });
    }

    void showCallback(final Class<? extends Callback> status) {
        final Callback callback = callbacks.get(status);
        if (callback == null) {
            throw new IllegalArgumentException(String.format("The Callback (%s) is nonexistent.", status.getName()));
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (current == callback) {
                    return;
                }
                detachCurrent();
                View page = callback.getRootView();
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                successView.setVisibility(callback.getSuccessVisible() ? VISIBLE : INVISIBLE);
                current = callback;
                callback.onAttach(getContext(), page);
            }
        });
    }

    private void detachCurrent() {
        if (current != null) {
            removeView(current.getRootView());
            current.onDetach();
            current = null;
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
