package com.garsano.chaorenyongche.general.widget.customrefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * XRefreshView 的上拉加载尾：箭头随状态转向，加载中显示转圈
 */
public class ArrowFooterView extends LinearLayout implements IFooterCallBack {

    private TextView mTvArrow;
    private ProgressBar mProgressBar;
    private TextView mTvState;

    public ArrowFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        setMinimumHeight(dp(50));

        mTvArrow = new TextView(context);
        mTvArrow.setText("↑");
        mTvArrow.setTextSize(20);
        mTvArrow.setTextColor(Color.GRAY);
        addView(mTvArrow, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(dp(24), dp(24)));

        mTvState = new TextView(context);
        mTvState.setTextColor(Color.GRAY);
        mTvState.setTextSize(14);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(10);
        addView(mTvState, params);

        onStateReady();
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(VISIBLE);
        mTvArrow.setRotation(0);
        mTvState.setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        mTvArrow.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mTvState.setText("正在加载...");
    }

    @Override
    public void onReleaseToLoadMore() {
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(VISIBLE);
        mTvArrow.setRotation(180);
        mTvState.setText("松开加载更多");
    }

    @Override
    public void onStateFinish(boolean hidefooter) {
        // 尾部随之收起时直接回到初始状态，等下一次上拉
        if (hidefooter) {
            onStateReady();
            return;
        }
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(GONE);
        mTvState.setText("加载完成");
    }

    @Override
    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
