// Stand-in for the IoT cloud SDK's personal message kit: the devices whose alarms an alarm
// phone/SMS reminder covers.
package com.calverex.smart.personal.message.core.bean;

import java.util.ArrayList;
import java.util.List;

public class WarnDeviceBean {
    public List<WarnDevice> devices = new ArrayList<>();

    public List<WarnDevice> getDevices() { return devices; }
    public void setDevices(List<WarnDevice> v) { this.devices = v; }

    public static class WarnDevice {
        public String devId;
        public String name;
        public String icon;

        public String getDevId() { return devId; }
        public void setDevId(String v) { this.devId = v; }
        public String getName() { return name; }
        public void setName(String v) { this.name = v; }
        public String getIcon() { return icon; }
        public void setIcon(String v) { this.icon = v; }
    }
}
