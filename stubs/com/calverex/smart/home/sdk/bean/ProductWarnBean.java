// Stand-in for the IoT cloud SDK: a product warning of a device in a home.
package com.calverex.smart.home.sdk.bean;

public class ProductWarnBean {
    public String devId;
    public String warnLevel;
    public long latestWarnTime;
    public String uid;
    public long lastProdWarnId;

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getWarnLevel() { return warnLevel; }
    public void setWarnLevel(String v) { this.warnLevel = v; }
    public long getLatestWarnTime() { return latestWarnTime; }
    public void setLatestWarnTime(long v) { this.latestWarnTime = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { this.uid = v; }
    public long getLastProdWarnId() { return lastProdWarnId; }
    public void setLastProdWarnId(long v) { this.lastProdWarnId = v; }
}
