// Stand-in for the IoT cloud SDK: data points a device reported, with their times and source.
package com.calverex.smart.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class DpsInfoBean {
    public String devId;
    public String dps;
    public Map<String, Object> dpsTime = new HashMap<>();
    public int dpsSource;

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getDps() { return dps; }
    public void setDps(String v) { this.dps = v; }
    public Map<String, Object> getDpsTime() { return dpsTime; }
    public void setDpsTime(Map<String, Object> v) { this.dpsTime = v; }
    public int getDpsSource() { return dpsSource; }
    public void setDpsSource(int v) { this.dpsSource = v; }
}
