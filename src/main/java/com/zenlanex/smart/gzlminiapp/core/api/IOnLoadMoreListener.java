package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Called when a page is scrolled near its bottom.
 */
public interface IOnLoadMoreListener {
    void onLoadMore();
}
