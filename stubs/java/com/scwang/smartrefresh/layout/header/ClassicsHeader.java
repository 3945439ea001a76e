package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ClassicsHeader of SmartRefreshLayout 1.1 (not served here): a one-line header whose
 * text follows the pull (下拉可以刷新 / 释放立即刷新 / 正在刷新... / 刷新完成).
 */
public class ClassicsHeader extends LinearLayout {

    private final TextView mTitle;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.setTextColor(Color.DKGRAY);
        mTitle.setText("下拉可以刷新");
        addView(mTitle);
    }

    /** The content is being pulled; released says whether letting go now starts the refresh. */
    public void onPulling(boolean released) {
        mTitle.setText(released ? "释放立即刷新" : "下拉可以刷新");
    }

    public void onRefreshing() {
        mTitle.setText("正在刷新...");
    }

    public void onFinish() {
        mTitle.setText("刷新完成");
    }
}
