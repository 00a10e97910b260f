// Stand-in for the IoT cloud SDK: asks for the key of an encrypted message image.
package com.calverex.smart.sdk.bean.message;

public class MessageEncryptImageKeyRequest {
    public String businessNo;
    public String deviceId;
    public long homeId;
    public long time;

    public String getBusinessNo() { return businessNo; }
    public void setBusinessNo(String v) { this.businessNo = v; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String v) { this.deviceId = v; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long v) { this.homeId = v; }
    public long getTime() { return time; }
    public void setTime(long v) { this.time = v; }
}
