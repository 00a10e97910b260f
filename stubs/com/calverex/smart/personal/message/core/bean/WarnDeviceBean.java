// Stand-in for the IoT cloud SDK's personal message kit: the devices whose alarms an alarm
// phone/SMS reminder covers.
package com.calverex.smart.personal.message.core.bean;

import java.util.ArrayList;
import java.util.List;

public class WarnDeviceBean {
    public List<WarnDevice> devices = new ArrayList<>();

    public List<WarnDevice> getDevices() { return devices; }
    public void setDevices(List<WarnDevice> v) { this.devices = v; }

    public static class WarnDevice implements Cloneable {
        public String id;
        public String name;
        public String icon;
        /** How many of the device's alarms the reminder covers. */
        public int selectedNum;

        public String getId() { return id; }
        public void setId(String v) { this.id = v; }
        public String getName() { return name; }
        public void setName(String v) { this.name = v; }
        public String getIcon() { return icon; }
        public void setIcon(String v) { this.icon = v; }
        public int getSelectedNum() { return selectedNum; }
        public void setSelectedNum(int v) { this.selectedNum = v; }

        @Override
        public WarnDevice clone() {
            try {
                return (WarnDevice) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
