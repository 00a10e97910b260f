// Stand-in for the IoT cloud SDK: push status ("1" on, "0" off).
package com.calverex.smart.sdk.bean.push;

public class PushStatusBean {
    public String isPushEnable = "1";
    public String deviceId;

    public String getIsPushEnable() { return isPushEnable; }
    public void setIsPushEnable(String v) { this.isPushEnable = v; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String v) { this.deviceId = v; }
}
