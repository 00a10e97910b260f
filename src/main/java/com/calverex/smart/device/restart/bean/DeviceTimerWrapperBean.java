package com.calverex.smart.device.restart.bean;

import java.io.Serializable;

/**
 * A device's reboot timer as the reboot service answers it, plus the screen's mode: 1 for a timer
 * the service already has, 2 for a new one.
 */
public class DeviceTimerWrapperBean implements Serializable {
    private String timerId;
    /** HH:mm */
    private String time;
    /** Seven 0/1 days, Sunday first. */
    private String loops = "0000000";
    private boolean status;
    private String remark;
    private int mode;

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
