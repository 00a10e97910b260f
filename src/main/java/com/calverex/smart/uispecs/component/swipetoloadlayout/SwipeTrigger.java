package com.calverex.smart.uispecs.component.swipetoloadlayout;

/**
 * Told by a {@link com.calverex.smart.uispecs.component.SwipeToLoadLayout} how a pull goes: it is
 * prepared, moves, is released, completes and is reset.
 */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
