package com.calverex.smart.nearunlockapi;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

/**
 * Near unlock of BLE locks: the geofence a lock opens in, and the phone's services it needs.
 * Registered in the service table under this class name.
 */
public abstract class NearUnlockService extends MicroService {

    public abstract void changeGeofenceStatus(Activity context, String entityId, boolean status, NearUnlockStatusCallBack callBack);

    public abstract void changeGeofenceStatus(Activity context, String devId, String entityId, boolean status, NearUnlockStatusCallBack callBack);

    public abstract void addGeoFenceEventCallBack(GeoFenceEventCallBack callBack);

    public abstract void addGeofenceForBLELock(Activity context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack);

    public abstract void checkBLELockSupported(NearUnlockStatusCallBack callBack);

    public abstract void checkSystemServices(Activity activity, NearUnlockStatusCallBack callBack);

    public abstract void deleteGeofenceForBLELock(Activity context, String entityId, NearUnlockStatusCallBack callBack);

    public abstract int getGeofenceRegistrationsSize();

    public abstract void isReachedGeofenceRegistrationsLimit(NearUnlockStatusCallBack callBack);

    public abstract void openMapView(Activity activity, MapLocationBean location, GeoFenceInfoCallBack callBack);

    public abstract void openSystemSetting(Activity activity);

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
