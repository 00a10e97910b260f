// Stand-in for the IoT cloud SDK: the Matter device the phone reached before commissioning (and the gateway it goes through).
package com.calverex.smart.sdk.bean;

public class ConnectResult implements java.io.Serializable {
    public String gwId;
    public String devId;

    public String getGwId() { return gwId; }
    public String getDevId() { return devId; }
}
