package com.andview.refreshview.callback;

/**
 * Stand-in for IFooterCallBack of XRefreshView (not served here): what a custom footer view
 * (XRefreshView.setCustomFooterView) implements to follow the pull-up.
 */
public interface IFooterCallBack {

    /** Pulled up, not yet far enough to load. */
    void onStateReady();

    void onStateRefreshing();

    /** Pulled up far enough: letting go loads more. */
    void onReleaseToLoadMore();

    void onStateFinish(boolean hidefooter);

    void show(boolean show);

    /** Pull distance that starts loading (0: the view's own height). */
    int getFooterHeight();
}
