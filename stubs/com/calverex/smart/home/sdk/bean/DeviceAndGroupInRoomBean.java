// Stand-in for the IoT cloud SDK: device-or-group reference inside a room.
package com.calverex.smart.home.sdk.bean;

public class DeviceAndGroupInRoomBean {
    public String id;
    public int type;
    public int displayOrder;

    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int v) { this.displayOrder = v; }
}
