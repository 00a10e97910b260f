package com.calverex.smart.sensors.api;

import android.hardware.SensorEventListener;

/**
 * One phone sensor, as the panels use it: whether it exists, how often it reports, and its
 * listeners.
 */
public interface ISensorManager {

    boolean isAvailable();

    void setUpdateInterval(int interval);

    boolean startUpdates(SensorEventListener listener);

    boolean stopUpdates(SensorEventListener listener);
}
