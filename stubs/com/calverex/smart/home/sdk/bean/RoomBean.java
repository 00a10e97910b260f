// Stand-in for the IoT cloud SDK: room bean.
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public class RoomBean implements java.io.Serializable {
    public long roomId;
    public String name;
    public int displayOrder;
    public String iconUrl;
    public String background;
    public int type;
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();

    public long getRoomId() { return roomId; }
    public void setRoomId(long v) { this.roomId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int v) { this.displayOrder = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { this.iconUrl = v; }
    public String getBackground() { return background; }
    public void setBackground(String v) { this.background = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public List<DeviceBean> getDeviceList() { return deviceList; }
    public void setDeviceList(List<DeviceBean> v) { this.deviceList = v; }
    public List<GroupBean> getGroupList() { return groupList; }
    public void setGroupList(List<GroupBean> v) { this.groupList = v; }
}
