package com.calverex.stencil.event.type;

import android.os.Bundle;

/**
 * Posted on the event bus to open a device's control panel, with extras for the panel.
 */
public class DevControlPanelEventModel {
    private final String devId;
    private Bundle extraInfo;

    public DevControlPanelEventModel(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
