package com.calverex.smart.activator.ui.kit.bean;

import java.io.Serializable;

/**
 * A device a search screen found: its id, icon and name as shown on the search page.
 */
public class DeviceScanConfigBean implements Serializable {
    private String deviceConfigId;
    private String deviceConfigIcon;
    private String deviceConfigName;

    public DeviceScanConfigBean(String deviceConfigId, String deviceConfigIcon, String deviceConfigName) {
        this.deviceConfigId = deviceConfigId;
        this.deviceConfigIcon = deviceConfigIcon;
        this.deviceConfigName = deviceConfigName;
    }

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public String getDeviceConfigIcon() {
        return deviceConfigIcon;
    }

    public String getDeviceConfigName() {
        return deviceConfigName;
    }
}
