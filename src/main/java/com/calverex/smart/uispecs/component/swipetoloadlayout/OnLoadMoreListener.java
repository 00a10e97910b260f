package com.calverex.smart.uispecs.component.swipetoloadlayout;

/**
 * Told when the user pulls a SwipeToLoadLayout up at the end of its content to load more.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
