package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for RefreshLayout of SmartRefreshLayout 1.1 (not served here): the layout handed to the
 * refresh and load-more listeners.
 */
public interface RefreshLayout {

    /** Ends the running refresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more and hides the footer. */
    RefreshLayout finishLoadMore();
}
