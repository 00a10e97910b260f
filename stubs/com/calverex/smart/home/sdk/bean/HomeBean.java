// Stand-in for the IoT cloud SDK: home bean (rooms, devices, groups, shares, location).
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

public class HomeBean implements java.io.Serializable {
    private long homeId;
    private String name;
    private String geoName;
    private double lon;
    private double lat;
    private boolean admin;
    private int role;
    private String inviteName;
    private int homeStatus;
    private String background;
    private long displayOrder;
    private List<RoomBean> rooms = new ArrayList<>();
    private List<DeviceBean> deviceList = new ArrayList<>();
    private List<DeviceBean> sharedDeviceList = new ArrayList<>();
    private List<GroupBean> groupList = new ArrayList<>();
    private List<GroupBean> sharedGroupList = new ArrayList<>();
    private List<BlueMeshBean> meshList = new ArrayList<>();
    private List<SigMeshBean> sigMeshList = new ArrayList<>();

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
