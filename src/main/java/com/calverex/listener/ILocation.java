package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationParam;

/**
 * A location source that reports fixes to its ILocationManager between start and stop.
 */
public interface ILocation {
    void start();

    void start(LocationParam param);

    void stop();
}
