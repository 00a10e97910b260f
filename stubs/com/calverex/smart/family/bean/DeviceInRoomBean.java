// Stand-in for the family kit of the IoT cloud SDK: a device or group (by its biz type) inside a room.
package com.calverex.smart.family.bean;

public class DeviceInRoomBean {
    private String id;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
