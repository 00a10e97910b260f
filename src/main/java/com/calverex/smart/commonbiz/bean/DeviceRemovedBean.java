package com.calverex.smart.commonbiz.bean;

/**
 * One device (its devId) or group (its group id) to remove.
 */
public class DeviceRemovedBean {
    private String id;
    private boolean group;

    public DeviceRemovedBean(String id, boolean group) {
        this.id = id;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }
}
