// Stand-in for the IoT cloud SDK: device-or-group reference inside a home (sorting, hiding).
package com.calverex.smart.home.sdk.bean;

public class DeviceAndGroupInHomeBean {
    public String bizId;
    public int bizType;
    public int displayOrder;
    public long roomId;

    public String getBizId() { return bizId; }
    public void setBizId(String v) { this.bizId = v; }
    public int getBizType() { return bizType; }
    public void setBizType(int v) { this.bizType = v; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int v) { this.displayOrder = v; }
    public long getRoomId() { return roomId; }
    public void setRoomId(long v) { this.roomId = v; }
}
