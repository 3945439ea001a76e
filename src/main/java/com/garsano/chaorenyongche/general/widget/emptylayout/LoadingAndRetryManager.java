package com.garsano.chaorenyongche.general.widget.emptylayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面加载层：盖在 Activity 的内容上，showLoading 显示“加载中”，showContent 露出内容
 */
public class LoadingAndRetryManager {

    private final View mLoadingView;

    private LoadingAndRetryManager(Activity activity, View.OnClickListener listener) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);

        LinearLayout loading = new LinearLayout(activity);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.setBackgroundColor(Color.WHITE);
        loading.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        loading.addView(text);
        // 加载层拦下点击，不让用户操作还没填好的页面
        loading.setClickable(true);
        if (listener != null) {
            loading.setOnClickListener(listener);
        }
        loading.setVisibility(View.GONE);
        content.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingView = loading;
    }

    /**
     * 在 setContentView 之后调用
     *
     * @param listener 点击加载层时回调，可为 null
     */
    public static LoadingAndRetryManager generate(Activity activity, View.OnClickListener listener) {
        return new LoadingAndRetryManager(activity, listener);
    }

    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.bringToFront();
    }

    public void showContent() {
        mLoadingView.setVisibility(View.GONE);
    }
}
