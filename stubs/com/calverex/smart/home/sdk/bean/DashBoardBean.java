// Stand-in for the IoT cloud SDK: home weather detail item.
package com.calverex.smart.home.sdk.bean;

public class DashBoardBean {
    public long id;
    public boolean show = true;
    public String fieldName;
    public String name;
    public String value;
    public String unit;
    public String icon;
    public String roomName;

    public long getId() { return id; }
    public void setId(long v) { this.id = v; }
    public boolean isShow() { return show; }
    public void setShow(boolean v) { this.show = v; }
    public String getFieldName() { return fieldName; }
    public void setFieldName(String v) { this.fieldName = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getValue() { return value; }
    public void setValue(String v) { this.value = v; }
    public String getUnit() { return unit; }
    public void setUnit(String v) { this.unit = v; }
    public String getIcon() { return icon; }
    public void setIcon(String v) { this.icon = v; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String v) { this.roomName = v; }
}
