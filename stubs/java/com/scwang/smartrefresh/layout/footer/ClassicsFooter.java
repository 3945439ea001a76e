package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ClassicsFooter of SmartRefreshLayout 1.1 (not served here): a one-line footer whose
 * text follows the pull (上拉加载更多 / 释放立即加载 / 正在加载... / 加载完成).
 */
public class ClassicsFooter extends LinearLayout {

    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.setTextColor(Color.DKGRAY);
        mTitle.setText("上拉加载更多");
        addView(mTitle);
    }

    /** The content is being pulled up; released says whether letting go now starts loading. */
    public void onPulling(boolean released) {
        mTitle.setText(released ? "释放立即加载" : "上拉加载更多");
    }

    public void onLoading() {
        mTitle.setText("正在加载...");
    }

    public void onFinish() {
        mTitle.setText("加载完成");
    }
}
