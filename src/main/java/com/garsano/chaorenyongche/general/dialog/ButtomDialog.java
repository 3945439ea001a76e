/*
 * Shows a view supplied by the caller as a bottom sheet: the window is anchored to the bottom,
 * stretched to full width and sized to its content, and a tap outside closes it.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、与屏幕同宽的对话框，内容由调用方传入
 */
public class ButtomDialog extends Dialog {

    public ButtomDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
