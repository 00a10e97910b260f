package com.calverex.smart.ipc.panel.api.bean;

/** A timed camera event that starts now. */
public class TimeTrackEventIn extends TrackEventIn {
    private final long startTime;

    private TimeTrackEventIn(String devId, String eventName) {
        super(devId, eventName);
        startTime = System.currentTimeMillis();
    }

    public static TimeTrackEventIn create(String devId, String eventName) {
        return new TimeTrackEventIn(devId, eventName);
    }

    public long getStartTime() {
        return startTime;
    }
}
