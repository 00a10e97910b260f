package com.calverex.smart.camera.uiview.timerrulerview;

/**
 * How many seconds one scale unit of the time ruler stands for.
 */
public enum ThingTimelineUnitMode {
    Mode_60(60),
    Mode_600(600),
    Mode_3600(3600);

    private final int seconds;

    ThingTimelineUnitMode(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
