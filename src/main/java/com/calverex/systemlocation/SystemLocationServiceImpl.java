package com.calverex.systemlocation;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.location.SystemLocationService;

/**
 * This is registered under the SystemLocationService name.
 */
@ThingService("com.calverex.stencil.location.SystemLocationService")
public class SystemLocationServiceImpl extends SystemLocationService {
    @Override
    public ILocation getLocationMap(Context context, ILocationManager locationListener) {
        // Each call returns a new SystemLocation, so every caller starts and stops its own
        // updates.
        return new SystemLocation(context, locationListener);
    }
}
