package com.calverex.smart.camera.utils;

/**
 * The time the camera screens count calls and clips by, in milliseconds: the phone's clock (the
 * cloud's pushes carry the same clock's times).
 */
public final class TimeStampManager {
    private TimeStampManager() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
