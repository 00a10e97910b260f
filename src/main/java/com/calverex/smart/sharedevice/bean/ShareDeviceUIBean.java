package com.calverex.smart.sharedevice.bean;

/**
 * A device of the current home on the page that picks devices to share, with its room and
 * whether it is checked.
 */
public class ShareDeviceUIBean {
    private String devId;
    private String name;
    private String iconUrl;
    private long roomId;
    private boolean hasChecked;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public boolean hasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }
}
