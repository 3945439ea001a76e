/*
 * Horizontal row shared by the refresh header and footer: an arrow character, a progress spinner
 * in the same slot, and a state text. The constructor creates mTvState without adding it, so
 * subclasses must pass it, or a layout holding it, to addTexts. The three show methods then choose
 * which of arrow and spinner is visible and set the text.
 */
package com.garsano.chaorenyongche.general.widget.customrefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsano.chaorenyongche.general.util.ScreenUtils;

/**
 * 刷新头、尾共用的一行：左边箭头（进行中换成转圈），右边状态文字
 */
abstract class ArrowStateView extends LinearLayout {

    private final TextView mTvArrow;
    private final ProgressBar mProgressBar;
    protected final TextView mTvState;

    /**
     * @param arrow       箭头朝向初始状态时的字符
     * @param minHeightDp 最小高度（dp）
     */
    ArrowStateView(Context context, String arrow, int minHeightDp) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        setMinimumHeight(dp(minHeightDp));

        mTvArrow = new TextView(context);
        mTvArrow.setText(arrow);
        mTvArrow.setTextSize(20);
        mTvArrow.setTextColor(Color.GRAY);
        // Arrow and spinner share a 24 dp width, so swapping them does not shift the text.
        addView(mTvArrow, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(dp(24), dp(24)));

        mTvState = new TextView(context);
        mTvState.setTextColor(Color.GRAY);
        // Not added to the row here; see addTexts.
        mTvState.setTextSize(14);
    }

    /** 把状态文字（或包着它的布局）放到箭头右边 */
    protected void addTexts(View texts) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(10);
        addView(texts, params);
    }

    /** 显示箭头，转 rotation 度 */
    protected void showArrow(float rotation, String state) {
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(VISIBLE);
        // Rotation is absolute, not cumulative: 180 flips the arrow and 0 restores it.
        mTvArrow.setRotation(rotation);
        mTvState.setText(state);
    }

    /** 显示转圈 */
    protected void showProgress(String state) {
        mTvArrow.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mTvState.setText(state);
    }

    /** 只留文字 */
    protected void showStateOnly(String state) {
        mProgressBar.setVisibility(GONE);
        mTvArrow.setVisibility(GONE);
        mTvState.setText(state);
    }

    private int dp(int value) {
        return ScreenUtils.dp2px(getContext(), value);
    }
}
