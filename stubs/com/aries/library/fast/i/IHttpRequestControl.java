package com.aries.library.fast.i;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stand-in for FastLib's IHttpRequestControl: what a refresh-load screen tells the
 * {@link HttpRequestControl} about its list.
 */
public interface IHttpRequestControl {
    SwipeRefreshLayout getRefreshLayout();

    BaseQuickAdapter getRecyclerAdapter();

    int getCurrentPage();

    int getPageSize();
}
