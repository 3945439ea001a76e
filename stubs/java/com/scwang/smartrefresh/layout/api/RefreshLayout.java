package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for RefreshLayout of SmartRefreshLayout 1.1 (not served here): the layout handed to the
 * refresh and load-more listeners.
 */
public interface RefreshLayout {
}
