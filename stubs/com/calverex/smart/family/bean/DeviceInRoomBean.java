// Stand-in for the family kit of the IoT cloud SDK: a device or group (by its biz type) inside a room,
// with its name, icon and the room it stands in.
package com.calverex.smart.family.bean;

public class DeviceInRoomBean {
    private String id;
    private int type;
    private String name;
    private String iconUrl;
    private String roomName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
}
