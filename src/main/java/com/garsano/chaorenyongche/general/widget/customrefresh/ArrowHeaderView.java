package com.garsano.chaorenyongche.general.widget.customrefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;

/**
 * XRefreshView 的下拉刷新头：箭头随状态转向，刷新中显示转圈，并显示上次更新时间
 */
public class ArrowHeaderView extends LinearLayout implements IHeaderCallBack {

    private TextView mTvArrow;
    private ProgressBar mProgressBar;
    private TextView mTvState;
    private TextView mTvTime;

    public ArrowHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        setMinimumHeight(dp(60));

        mTvArrow = new TextView(context);
        mTvArrow.setText("↓");
        mTvArrow.setTextSize(20);
        mTvArrow.setTextColor(Color.GRAY);
        addView(mTvArrow, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(dp(24), dp(24)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTvState = new TextView(context);
        mTvState.setTextColor(Color.GRAY);
        mTvState.setTextSize(14);
        texts.addView(mTvState);
        mTvTime = new TextView(context);
        mTvTime.setTextColor(Color.GRAY);
        mTvTime.setTextSize(12);
        mTvTime.setVisibility(GONE);
        texts.addView(mTvTime);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(10);
        addView(texts, params);

        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(VISIBLE);
        mTvArrow.setRotation(0);
        mTvState.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(VISIBLE);
        mTvArrow.setRotation(180);
        mTvState.setText("松开立即刷新");
    }

    @Override
    public void onStateRefreshing() {
        mTvArrow.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mTvState.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(GONE);
        mTvState.setText(success ? "刷新成功" : "刷新失败");
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        mTvTime.setText("上次更新：" + TimeUtils.timeFormat(lastRefreshTime, "HH:mm"));
        mTvTime.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
