/*
 * Keeps a per-device location status in preferences and opens the settings screen for a device.
 * The status is stored under "location-dimensionKey-" plus the device id, as the string "true" or
 * "false". setDeviceLocationStatus writes that key and then reads it back through
 * getDeviceLocationStatus, and isSupportDeviceLocationManage reads the same key. A device
 * therefore qualifies for location management only after a status has been stored for it.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * The location manager plugin service realization
 */
@ThingService("com.calverex.smart.location.api.IPluginLocationManagerService")
public class PluginLocationManagerService extends IPluginLocationManagerService {

    /**
     * Returns the stored location status of the device
     */
    @Override
    public String getDeviceLocationStatus(String deviceId) {
        return PreferencesUtil.getString("location-dimensionKey-".concat(deviceId));
    }

    /**
     * Opens the location access settings page
     */
    @Override
    public void goLocationManager(Context context, String deviceId, int requestCode) {
        Bundle bundle = new Bundle();
        // The settings screen receives the device id under the "dev_id" extra.
        bundle.putString("dev_id", deviceId);
        Intent intent = new Intent(context, LocationAccessSettingsActivity.class);
        intent.putExtras(bundle);
        // Uses the same launch rule as the router: an Activity context gets a result, and any
        // other context gets a new task with no result.
        startActivityForResult(context, intent, requestCode);
    }

    /**
     * Whether the device supports location management
     */
    @Override
    public Boolean isSupportDeviceLocationManage(String deviceId) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance()
                .getDeviceCoreCache()
                .getDeviceBean(deviceId);
        // Needs all three conditions: the device is in the core cache, it is not shared, and it
        // has a stored status. For example, a shared device returns false even when a status is
        // stored, and an unshared cached device with no key yet also returns false.
        return deviceBean != null && !deviceBean.isShare && !TextUtils.isEmpty(PreferencesUtil.getString("location-dimensionKey-".concat(deviceId)));
    }

    /**
     * Stores the location status of the device
     *
     * @param status true precise location, false coarse location
     */
    @Override
    public String setDeviceLocationStatus(String deviceId, Boolean status) {
        // A null status throws NullPointerException when it is unboxed.
        PreferencesUtil.set("location-dimensionKey-".concat(deviceId), status.booleanValue() ? "true" : "false");
        // Returns the value just written, read back from preferences, so it is "true" or "false".
        return getDeviceLocationStatus(deviceId);
    }

    private void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startActivity(context, intent, null);
        }
    }
}
