package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * A device a member can use, shown on the member's page: its id, name and icon.
 */
public class MemberDeviceBean implements Serializable {
    private String devId;
    private String name;
    private String iconUrl;

    public String getDevId() { return devId; }

    public void setDevId(String devId) { this.devId = devId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
