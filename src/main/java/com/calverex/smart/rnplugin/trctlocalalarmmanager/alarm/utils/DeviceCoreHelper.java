package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

/**
 * The SDK's device list, through its device plugin; null when the SDK has none.
 */
public final class DeviceCoreHelper {
    private DeviceCoreHelper() {
    }

    public static IThingDeviceListManager getDeviceListManager() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.getThingSmartDeviceInstance();
    }
}
