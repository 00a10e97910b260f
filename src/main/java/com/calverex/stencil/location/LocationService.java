package com.calverex.stencil.location;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.bean.location.LocationBean;

/**
 * The app's location service: the last known fix and a one-shot fix on request.
 */
public abstract class LocationService extends MicroService {

    /**
     * The last fix this service has seen, or null when there is none yet.
     */
    public abstract LocationBean getLocation();

    /**
     * Locates once and hands the fix (latitude, longitude) to the listener.
     */
    public abstract void getLocationImmediate(LocationImmediateListener listener);
}
