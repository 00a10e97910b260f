// Stand-in for the IoT cloud SDK: the phone's geofence registrations.
package com.calverex.smart.sdk.api;

public interface IThingGeoFenceOperate {
    void removeGeoFence(String fenceId, OnThingGeoFenceStatusListener listener);
}
