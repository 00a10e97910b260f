// Stand-in for the IoT cloud SDK: one home with the devices a do-not-disturb period can cover.
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class NodisturbDevicesBean implements java.io.Serializable {
    public long id;
    public String name;
    public List<DeviceBean> devices = new ArrayList<>();

    public long getId() { return id; }
    public void setId(long v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public List<DeviceBean> getDevices() { return devices; }
    public void setDevices(List<DeviceBean> v) { this.devices = v; }

    public static class DeviceBean implements java.io.Serializable {
        public String devId;
        public String deviceName;
        public String icon;

        public String getDevId() { return devId; }
        public void setDevId(String v) { this.devId = v; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String v) { this.deviceName = v; }
        public String getIcon() { return icon; }
        public void setIcon(String v) { this.icon = v; }
    }
}
