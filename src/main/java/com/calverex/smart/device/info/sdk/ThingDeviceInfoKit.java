package com.calverex.smart.device.info.sdk;

import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;

/**
 * Entry of the device information kit.
 */
public final class ThingDeviceInfoKit {
    private ThingDeviceInfoKit() {
    }

    public static IDeviceDetailInfoManager getNewDeviceDetailInfoManager() {
        return new DeviceDetailInfoManager();
    }
}
