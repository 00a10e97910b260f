package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.businessinject.BusinessInjectManager;

/**
 * The panel caller's entry to the device core caches (devices, groups, products, relations).
 */
public final class DeviceCoreProxy {

    private DeviceCoreProxy() {
    }

    public static BusinessInjectManager getInjectorEntrance() {
        return BusinessInjectManager.getInstance();
    }
}
