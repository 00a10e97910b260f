package com.calverex.smart.panel.ota.api;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingOtaServicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The OTA module's way into the SDK: its device cache and its firmware service plugin.
 */
public final class ThingOtaSdkProxy {

    private ThingOtaSdkProxy() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null || devId == null) return null;
        return plugin.getDevListCacheManager().getDev(devId);
    }

    public static IThingOtaServicePlugin getThingOtaServerPlugin() {
        return PluginManager.service(IThingOtaServicePlugin.class);
    }
}
