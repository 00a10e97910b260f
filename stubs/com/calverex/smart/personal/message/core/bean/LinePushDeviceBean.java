// Stand-in for the IoT cloud SDK's personal message kit: a device that can push to LINE.
package com.calverex.smart.personal.message.core.bean;

public class LinePushDeviceBean {
    public String devId;
    public String name;
    public String icon;
    public boolean checked;

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getIcon() { return icon; }
    public void setIcon(String v) { this.icon = v; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean v) { this.checked = v; }
}
