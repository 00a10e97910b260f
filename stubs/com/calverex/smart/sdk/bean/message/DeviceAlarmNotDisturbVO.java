// Stand-in for the IoT cloud SDK: a do-not-disturb period for device alarms.
package com.calverex.smart.sdk.bean.message;

public class DeviceAlarmNotDisturbVO implements java.io.Serializable {
    public long id;
    public String startTime;
    public String endTime;
    public String loops;
    public String devIds;
    public boolean allDevIds;

    public long getId() { return id; }
    public void setId(long v) { this.id = v; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String v) { this.startTime = v; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String v) { this.endTime = v; }
    public String getLoops() { return loops; }
    public void setLoops(String v) { this.loops = v; }
    public String getDevIds() { return devIds; }
    public void setDevIds(String v) { this.devIds = v; }
    public boolean isAllDevIds() { return allDevIds; }
    public void setAllDevIds(boolean v) { this.allDevIds = v; }
}
