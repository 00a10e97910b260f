package com.calverex.stencil.location;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.api.service.MicroService;

/**
 * Gives a location source backed by the system's LocationManager.
 */
public abstract class SystemLocationService extends MicroService {
    public abstract ILocation getLocationMap(Context context, ILocationManager locationListener);
}
