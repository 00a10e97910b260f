/*
 * Tracks one command sent to a device. It keeps the send time and the command's identifiers, and
 * reports whether the reply wait has passed its limit.
 */
package com.calverex.smart.camera.devicecontrol.bean;

import java.io.Serializable;

public class OperatorMsgBean implements Serializable {
    private static final int DEFAULT_DEVICE_TIMEOUT = 5 * 1000;

    private long startTime;
    private String id;
    private String name;
    private String commandCode;
    /**
     * Limit in milliseconds, measured against startTime.
     */
    private int mTimeoutLimit = DEFAULT_DEVICE_TIMEOUT;//下命令后的等待时间间隔，默认5秒,0，为不超时。

    /**
     * startTime must be epoch milliseconds, as from System.currentTimeMillis, because isTimeout
     * compares it with that clock.
     */
    public OperatorMsgBean(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns true only when the elapsed time is strictly greater than the limit. For example,
     * with startTime 1000 and the default 5000 limit, a current time of 6000 gives false and 6001
     * gives true.
     */
    public boolean isTimeout() {
        if (mTimeoutLimit == 0) {
            return false;
        }
        long mCurrentTime = System.currentTimeMillis();
        // 做超时
        return mCurrentTime - startTime > mTimeoutLimit;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    /**
     * Passing 0 makes isTimeout always return false.
     */
    public void setTimeoutLimit(int timeoutLimit) {
        this.mTimeoutLimit = timeoutLimit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "OperatorMsgBean{" +
                "startTime=" + startTime +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", commandCode='" + commandCode + '\'' +
                ", mTimeoutLimit=" + mTimeoutLimit +
                '}';
    }
}
