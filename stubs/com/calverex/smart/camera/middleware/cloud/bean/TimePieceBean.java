// Stand-in for the camera SDK's recording slice (start/end in seconds, the play position).
package com.calverex.smart.camera.middleware.cloud.bean;

import java.io.Serializable;

public class TimePieceBean implements Comparable<TimePieceBean>, Serializable {
    private int startTime;
    private int endTime;
    private int playTime;
    private long type;
    private boolean event;

    /** The event kind of an event clip. */
    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public boolean isEvent() {
        return event;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public long getStartTimeInMillisecond() {
        return startTime * 1000L;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    @Override
    public int compareTo(TimePieceBean o) {
        return Integer.compare(startTime, o.startTime);
    }
}
