// Stand-in for the IoT cloud SDK: one timer of a device or group (when, repeat, data points).
package com.calverex.smart.android.device.bean;

public class AlarmTimerBean implements java.io.Serializable {
    public String timerId;
    public String groupId;
    public String time;
    public String loops;
    public String value;
    public String aliasName;
    public int status;
    public boolean isAppPush;
    public String timezoneId;
    public String date;

    public String getTimerId() { return timerId; }
    public void setTimerId(String v) { this.timerId = v; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String v) { this.groupId = v; }
    public String getTime() { return time; }
    public void setTime(String v) { this.time = v; }
    public String getLoops() { return loops; }
    public void setLoops(String v) { this.loops = v; }
    public String getValue() { return value; }
    public void setValue(String v) { this.value = v; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String v) { this.aliasName = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
    public boolean isIsAppPush() { return isAppPush; }
    public void setIsAppPush(boolean v) { this.isAppPush = v; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String v) { this.timezoneId = v; }
    public String getDate() { return date; }
    public void setDate(String v) { this.date = v; }
}
