// Stand-in for the IoT cloud SDK: one device of a share between two accounts, as the share detail
// lists it (name, icon, its home and room, whether it is shared).
package com.calverex.smart.home.sdk.bean;

public class DeviceShareBean {
    public String devId;
    public String deviceName;
    public String iconUrl;
    public String room;
    public String homeName;
    public boolean share;

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String v) { this.deviceName = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { this.iconUrl = v; }
    public String getRoom() { return room; }
    public void setRoom(String v) { this.room = v; }
    public String getHomeName() { return homeName; }
    public void setHomeName(String v) { this.homeName = v; }
    public boolean isShare() { return share; }
    public void setShare(boolean v) { this.share = v; }
}
