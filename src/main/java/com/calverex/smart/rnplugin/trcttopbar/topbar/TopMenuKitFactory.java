package com.calverex.smart.rnplugin.trcttopbar.topbar;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Picks the top-bar kit for a panel: a group panel (a group ID set) gets the group kit, a Bluetooth
 * mesh device the mesh kit, any other device the device kit.
 */
public final class TopMenuKitFactory {

    private TopMenuKitFactory() {
    }

    public static BaseTopMenuKit getTopMenuKit(PanelConfig config) {
        if (config.getGroupID() > 0) {
            return new GroupPanelTopMenuKit(config);
        }
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(config.getDeviceID());
        if (device != null && device.isBleMesh()) {
            return new BlueMeshTopMenuKit(config);
        }
        return new SmartPanelTopMenuKit(config);
    }
}
