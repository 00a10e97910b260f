package com.calverex.listener;

/**
 * Receives one location fix: latitude first, longitude second.
 */
public interface LocationImmediateListener {
    void getLocationResult(double latitude, double longitude);
}
