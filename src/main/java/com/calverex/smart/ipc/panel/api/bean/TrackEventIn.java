package com.calverex.smart.ipc.panel.api.bean;

/** The start of a timed camera event: the camera and the event's name. */
public class TrackEventIn {
    private final String devId;
    private final String eventName;

    public TrackEventIn(String devId, String eventName) {
        this.devId = devId;
        this.eventName = eventName;
    }

    public String getDevId() {
        return devId;
    }

    public String getEventName() {
        return eventName;
    }
}
