package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

/**
 * One device a pairing scan found: its unique id (uuid, or mac for mesh devices), name and icon.
 */
public class ThingActivatorScanDeviceBean implements Serializable {
    private String uniqueId;
    private String name;
    private String icon;

    public ThingActivatorScanDeviceBean() {
    }

    public ThingActivatorScanDeviceBean(String uniqueId, String name, String icon) {
        this.uniqueId = uniqueId;
        this.name = name;
        this.icon = icon;
    }

    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }

    @Override
    public String toString() {
        return "ThingActivatorScanDeviceBean{uniqueId=" + uniqueId + ", name=" + name + "}";
    }
}
