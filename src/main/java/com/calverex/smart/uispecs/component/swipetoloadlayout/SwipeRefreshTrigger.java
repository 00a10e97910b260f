package com.calverex.smart.uispecs.component.swipetoloadlayout;

/**
 * A refresh header told when the refresh starts.
 */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
