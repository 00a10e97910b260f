// Stand-in for the IoT cloud SDK: the geofence report plugin.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingGeoFence;

public interface IThingGeoFencePlugin {
    IThingGeoFence getGeoFenceInstance();
}
