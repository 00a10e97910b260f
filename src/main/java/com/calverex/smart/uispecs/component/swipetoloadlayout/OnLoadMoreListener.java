package com.calverex.smart.uispecs.component.swipetoloadlayout;

/**
 * Told when a {@link com.calverex.smart.uispecs.component.SwipeToLoadLayout} starts loading more.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
