package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationBean;

/**
 * Receives the fixes of an ILocation.
 */
public interface ILocationManager {
    void onLocation(LocationBean location);
}
