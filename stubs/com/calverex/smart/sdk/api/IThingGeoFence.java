// Stand-in for the IoT cloud SDK: reports a geofence transition ("enter" or "exit") to the cloud.
package com.calverex.smart.sdk.api;

public interface IThingGeoFence {
    void report(String fenceId, String type);
}
