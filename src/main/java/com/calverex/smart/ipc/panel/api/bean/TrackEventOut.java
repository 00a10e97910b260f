package com.calverex.smart.ipc.panel.api.bean;

/** The end of a camera's timed events: the names of the started events it closes. */
public class TrackEventOut {
    private final String devId;
    private final String[] eventNames;

    public TrackEventOut(String devId, String... eventNames) {
        this.devId = devId;
        this.eventNames = eventNames;
    }

    public static TrackEventOut create(String devId, String... eventNames) {
        return new TrackEventOut(devId, eventNames);
    }

    public String getDevId() {
        return devId;
    }

    public String[] getEventNames() {
        return eventNames;
    }
}
