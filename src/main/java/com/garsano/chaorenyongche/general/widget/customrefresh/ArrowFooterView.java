/*
 * Load-more footer built on the shared arrow row: the refresh library's footer callbacks point the
 * arrow up when ready, flip it once release will load, swap in a spinner while loading, and leave
 * plain text when done.
 */
package com.garsano.chaorenyongche.general.widget.customrefresh;

import android.content.Context;
import android.view.View;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * XRefreshView 的上拉加载尾：箭头随状态转向，加载中显示转圈
 */
public class ArrowFooterView extends ArrowStateView implements IFooterCallBack {

    public ArrowFooterView(Context context) {
        super(context, "↑", 50);
        // The footer has only the state line, so it goes beside the arrow directly.
        addTexts(mTvState);
        onStateReady();
    }

    @Override
    public void onStateReady() {
        showArrow(0, "上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        showProgress("正在加载...");
    }

    @Override
    public void onReleaseToLoadMore() {
        showArrow(180, "松开加载更多");
    }

    @Override
    public void onStateFinish(boolean hidefooter) {
        // 尾部随之收起时直接回到初始状态，等下一次上拉
        if (hidefooter) {
            onStateReady();
            return;
        }
        showStateOnly("加载完成");
    }

    @Override
    public void show(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getFooterHeight() {
        // Zero until the view has been measured.
        return getMeasuredHeight();
    }
}
