package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One device a pairing scan found: its unique id (uuid, or mac for mesh devices), name and icon.
 */
public class ThingActivatorScanDeviceBean implements Serializable {
    private String uniqueId;
    private String name;
    private String icon;
    /** The ways the device can be paired. */
    private List<ThingDeviceActiveModeEnum> supprotActivatorTypeList = new ArrayList<>();
    /** The scans that heard the device. */
    private List<ThingActivatorScanType> scanDeviceTypeList = new ArrayList<>();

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
    public List<ThingDeviceActiveModeEnum> getSupprotActivatorTypeList() { return supprotActivatorTypeList; }
    public void setSupprotActivatorTypeList(List<ThingDeviceActiveModeEnum> list) { this.supprotActivatorTypeList = list; }
    /** What a Matter device's advertisement tells, or null for a device that is not Matter. */
    private MatterInfoExtra matterInfoExtra;
    private Boolean isThingMatter;

    public MatterInfoExtra getMatterInfoExtra() { return matterInfoExtra; }
    public void setMatterInfoExtra(MatterInfoExtra matterInfoExtra) { this.matterInfoExtra = matterInfoExtra; }
    public Boolean isThingMatter() { return isThingMatter; }
    public void setThingMatter(Boolean thingMatter) { this.isThingMatter = thingMatter; }

    public static class MatterInfoExtra implements Serializable {
        private boolean isThingMatter;

        public boolean isThingMatter() { return isThingMatter; }
        public void setThingMatter(boolean thingMatter) { this.isThingMatter = thingMatter; }
        /** The device joins over Thread, through a Thread gateway. */
        private boolean thread;

        public boolean isThread() { return thread; }
        public void setThread(boolean thread) { this.thread = thread; }
    }

    /** The device can join a 5 GHz Wi-Fi too. */
    private boolean support5G;

    public boolean isSupport5G() { return support5G; }
    public void setSupport5G(boolean support5G) { this.support5G = support5G; }

    public List<ThingActivatorScanType> getScanDeviceTypeList() { return scanDeviceTypeList; }
    public void setScanDeviceTypeList(List<ThingActivatorScanType> list) { this.scanDeviceTypeList = list; }

    @Override
    public String toString() {
        return "ThingActivatorScanDeviceBean{uniqueId=" + uniqueId + ", name=" + name + "}";
    }
}
