package com.calverex.systemlocation;

import android.os.Handler;
import android.os.Looper;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.location.SystemLocationService;

/**
 * The app's location service on the system location source: each request starts a
 * SystemLocation, hands its first fix to the listener and stops it. The last fix is kept.
 */
@ThingService("com.calverex.stencil.location.LocationService")
public class LocationServiceImpl extends LocationService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile LocationBean lastLocation;

    @Override
    public LocationBean getLocation() {
        return lastLocation;
    }

    @Override
    public void getLocationImmediate(final LocationImmediateListener listener) {
        final SystemLocationService systemLocationService =
                MicroContext.findServiceByInterface(SystemLocationService.class.getName());
        if (systemLocationService == null || listener == null) {
            return;
        }
        // Location updates are delivered on the looper of the thread that requests them.
        mainHandler.post(() -> {
            final ILocation[] holder = new ILocation[1];
            holder[0] = systemLocationService.getLocationMap(MicroContext.getApplication(), new ILocationManager() {
                private boolean delivered;

                @Override
                public void onLocation(LocationBean location) {
                    if (delivered) {
                        return;
                    }
                    delivered = true;
                    lastLocation = location;
                    holder[0].stop();
                    listener.getLocationResult(location.getLat(), location.getLon());
                }
            });
            holder[0].start();
        });
    }
}
