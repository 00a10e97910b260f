package com.calverex.smart.uispecs.component.swipetoloadlayout;

/**
 * Told when a {@link com.calverex.smart.uispecs.component.SwipeToLoadLayout} starts refreshing.
 */
public interface OnRefreshListener {
    void onRefresh();
}
