package com.calverex.smart.nearunlockapi.callback;

/**
 * Listener of geofence events handed to NearUnlockService.addGeoFenceEventCallBack.
 */
public interface GeoFenceEventCallBack {
}
