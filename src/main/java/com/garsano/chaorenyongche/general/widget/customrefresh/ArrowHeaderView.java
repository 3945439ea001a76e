/*
 * Pull-to-refresh header built on the shared arrow row, with a second grey line for the last
 * refresh time. Header callbacks from the refresh library drive it: the arrow points down at rest,
 * turns 180 degrees once release will refresh, becomes a spinner while refreshing, and leaves only
 * the success or failure text when finished.
 */
package com.garsano.chaorenyongche.general.widget.customrefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;

/**
 * XRefreshView 的下拉刷新头：箭头随状态转向，刷新中显示转圈，并显示上次更新时间
 */
public class ArrowHeaderView extends ArrowStateView implements IHeaderCallBack {

    private TextView mTvTime;

    public ArrowHeaderView(Context context) {
        super(context, "↓", 60);

        // State and time lines are stacked vertically, and that column then sits beside the arrow.
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.addView(mTvState);
        mTvTime = new TextView(context);
        mTvTime.setTextColor(Color.GRAY);
        mTvTime.setTextSize(12);
        // Hidden until setRefreshTime first supplies a time, so no empty time line shows.
        mTvTime.setVisibility(GONE);
        texts.addView(mTvTime);
        addTexts(texts);

        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        showArrow(0, "下拉刷新");
    }

    @Override
    public void onStateReady() {
        showArrow(180, "松开立即刷新");
    }

    @Override
    public void onStateRefreshing() {
        showProgress("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        showStateOnly(success ? "刷新成功" : "刷新失败");
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        // Only hours and minutes are shown, so the day of that refresh is not visible.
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
}
