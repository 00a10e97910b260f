// Stand-in for the IoT cloud SDK: home bean (rooms, devices, groups, shares, location).
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

public class HomeBean implements java.io.Serializable {
    public long homeId;
    public String name;
    public String geoName;
    public double lon;
    public double lat;
    public boolean admin;
    public int role;
    public String inviteName;
    public int homeStatus;
    public String background;
    public long displayOrder;
    public List<RoomBean> rooms = new ArrayList<>();
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<DeviceBean> sharedDeviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();
    public List<GroupBean> sharedGroupList = new ArrayList<>();
    public List<BlueMeshBean> meshList = new ArrayList<>();
    public List<SigMeshBean> sigMeshList = new ArrayList<>();

    public long getHomeId() { return homeId; }
    public void setHomeId(long v) { this.homeId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getGeoName() { return geoName; }
    public void setGeoName(String v) { this.geoName = v; }
    public double getLon() { return lon; }
    public void setLon(double v) { this.lon = v; }
    public double getLat() { return lat; }
    public void setLat(double v) { this.lat = v; }
    public boolean isAdmin() { return admin; }
    /** Whether the current user may manage this home (its admin). */
    public boolean managmentStatus() { return admin; }
    public void setAdmin(boolean v) { this.admin = v; }
    public int getRole() { return role; }
    public void setRole(int v) { this.role = v; }
    public String getInviteName() { return inviteName; }
    public void setInviteName(String v) { this.inviteName = v; }
    public int getHomeStatus() { return homeStatus; }
    public void setHomeStatus(int v) { this.homeStatus = v; }
    public String getBackground() { return background; }
    public void setBackground(String v) { this.background = v; }
    public long getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(long v) { this.displayOrder = v; }
    public List<RoomBean> getRooms() { return rooms; }
    public void setRooms(List<RoomBean> v) { this.rooms = v; }
    public List<DeviceBean> getDeviceList() { return deviceList; }
    public void setDeviceList(List<DeviceBean> v) { this.deviceList = v; }
    public List<DeviceBean> getSharedDeviceList() { return sharedDeviceList; }
    public void setSharedDeviceList(List<DeviceBean> v) { this.sharedDeviceList = v; }
    public List<GroupBean> getGroupList() { return groupList; }
    public void setGroupList(List<GroupBean> v) { this.groupList = v; }
    public List<GroupBean> getSharedGroupList() { return sharedGroupList; }
    public void setSharedGroupList(List<GroupBean> v) { this.sharedGroupList = v; }
    public List<BlueMeshBean> getMeshList() { return meshList; }
    public void setMeshList(List<BlueMeshBean> v) { this.meshList = v; }
    public List<SigMeshBean> getSigMeshList() { return sigMeshList; }
    public void setSigMeshList(List<SigMeshBean> v) { this.sigMeshList = v; }
}
