// Stand-in for the IoT cloud SDK: a device's business properties in a home.
package com.calverex.smart.home.sdk.bean;

public class DeviceBizPropBean implements java.io.Serializable {
    private String devId;

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
}
