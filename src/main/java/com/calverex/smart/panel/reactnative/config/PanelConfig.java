package com.calverex.smart.panel.reactnative.config;

import android.text.TextUtils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Which panel is shown: its device or group, share and virtual-device flags, and from them the
 * panel type (1 Bluetooth mesh, 2 sig mesh, 3 group, 4 device, 5 universal panel with no device).
 */
public class PanelConfig {

    private String deviceID;
    private long groupID = -1;
    private boolean isShareData;
    private boolean isVDevice;

    private PanelConfig() {
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getGroupID() {
        return groupID;
    }

    public boolean isShareData() {
        return isShareData;
    }

    public boolean isVDevice() {
        return isVDevice;
    }

    public int getPanelType() {
        if (groupID > 0) {
            return 3;
        }
        if (TextUtils.isEmpty(deviceID)) {
            return 5;
        }
        DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceID);
        if (bean != null && bean.isBlueMesh()) {
            return 1;
        }
        if (bean != null && bean.isSigMesh()) {
            return 2;
        }
        return 4;
    }

    public static class Builder {
        private final PanelConfig config = new PanelConfig();

        public Builder setDeviceID(String deviceID) {
            config.deviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            config.groupID = groupID;
            return this;
        }

        public Builder setIsShareData(boolean isShareData) {
            config.isShareData = isShareData;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            config.isVDevice = isVDevice;
            return this;
        }

        public PanelConfig build() {
            return config;
        }
    }
}
