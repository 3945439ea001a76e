package com.andview.refreshview.callback;

/**
 * Stand-in for IHeaderCallBack of XRefreshView (not served here): what a custom header view
 * (XRefreshView.setCustomHeaderView) implements to follow the pull-down.
 */
public interface IHeaderCallBack {

    /** Pulled, not yet far enough to refresh. */
    void onStateNormal();

    /** Pulled far enough: letting go refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** headerMovePercent = offsetY / header height; deltaY = move since the last call. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    /** Pull distance that starts a refresh (0: the view's own height). */
    int getHeaderHeight();
}
