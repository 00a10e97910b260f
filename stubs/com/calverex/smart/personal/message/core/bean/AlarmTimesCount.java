// Stand-in for the IoT cloud SDK's personal message kit: the state of an alarm phone/SMS package.
package com.calverex.smart.personal.message.core.bean;

public class AlarmTimesCount {
    public String packageStatus;
    public int totalCount;
    public int remainCount;

    public String getPackageStatus() { return packageStatus; }
    public void setPackageStatus(String v) { this.packageStatus = v; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int v) { this.totalCount = v; }
    public int getRemainCount() { return remainCount; }
    public void setRemainCount(int v) { this.remainCount = v; }
}
