package com.calverex.smart.activator.ui.kit.bean;

import java.io.Serializable;

/**
 * A gateway of the home that sub-devices can be paired through.
 */
public class DeviceGatewayBean implements Serializable {
    private String devId;
    private String devName;
    private boolean isOnline;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
