package com.calverex.smart.outdoor.data.api.bean;

/**
 * An outdoor device was removed.
 */
public class ODDeviceRemoveEvent {
    private final String devId;

    public ODDeviceRemoveEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
