// Stand-in for the IoT cloud SDK: the result of a geofence add or remove.
package com.calverex.smart.sdk.api;

public interface OnThingGeoFenceStatusListener {
    void onFail(Exception e);

    void onSuccess();
}
