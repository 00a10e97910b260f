package com.calverex.smart.panel.base.event;

/**
 * Posted when a device panel has drawn its first screen.
 */
public class RNPanelLoadSuccessEvent {

    private final String devId;

    public RNPanelLoadSuccessEvent(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }
}
