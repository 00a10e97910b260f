// Stand-in for the IoT cloud SDK: describes one timer to add or update (device or group, repeat,
// actions JSON {"time": "HH:mm", "dps": {...}}).
package com.calverex.smart.android.device.builder;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

public class ThingTimerBuilder {
    private final String taskName;
    private final String devId;
    private final TimerDeviceTypeEnum deviceType;
    private final int status;
    private final String loops;
    private final String aliasName;
    private final String actions;
    private final boolean appPush;
    private final long timerId;

    private ThingTimerBuilder(Builder b) {
        this.taskName = b.taskName;
        this.devId = b.devId;
        this.deviceType = b.deviceType;
        this.status = b.status;
        this.loops = b.loops;
        this.aliasName = b.aliasName;
        this.actions = b.actions;
        this.appPush = b.appPush;
        this.timerId = b.timerId;
    }

    public String getTaskName() { return taskName; }
    public String getDevId() { return devId; }
    public TimerDeviceTypeEnum getDeviceType() { return deviceType; }
    public int getStatus() { return status; }
    public String getLoops() { return loops; }
    public String getAliasName() { return aliasName; }
    public String getActions() { return actions; }
    public boolean isAppPush() { return appPush; }
    public long getTimerId() { return timerId; }

    /** Builds a timer description. */
    public static class Builder {
        private String taskName;
        private String devId;
        private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
        private int status = 1;
        private String loops = "0000000";
        private String aliasName;
        private String actions;
        private boolean appPush;
        private long timerId;

        public Builder taskName(String v) { this.taskName = v; return this; }
        public Builder devId(String v) { this.devId = v; return this; }
        public Builder deviceType(TimerDeviceTypeEnum v) { this.deviceType = v; return this; }
        public Builder status(int v) { this.status = v; return this; }
        public Builder loops(String v) { this.loops = v; return this; }
        public Builder aliasName(String v) { this.aliasName = v; return this; }
        public Builder actions(String v) { this.actions = v; return this; }
        public Builder appPush(boolean v) { this.appPush = v; return this; }
        public Builder timerId(long v) { this.timerId = v; return this; }

        public ThingTimerBuilder build() {
            return new ThingTimerBuilder(this);
        }
    }
}
