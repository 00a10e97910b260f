package com.calverex.smart.location.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The device location-access service that device plug-ins find through the service registry:
 * the stored location mode of a device and the page that changes it.
 */
public abstract class IPluginLocationManagerService extends MicroService {

    public abstract String getDeviceLocationStatus(String deviceId);

    public abstract void goLocationManager(Context context, String deviceId, int requestCode);

    public abstract Boolean isSupportDeviceLocationManage(String deviceId);

    public abstract String setDeviceLocationStatus(String deviceId, Boolean status);
}
