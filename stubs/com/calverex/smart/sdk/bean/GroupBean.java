// Stand-in for the IoT cloud SDK: device group bean (members, data points).
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupBean implements java.io.Serializable {
    public long id;
    public String name;
    public String meshId;
    public String localId;
    public String iconUrl;
    public int groupType;
    public int type;
    public String productId;
    public String productVer;
    public String category;
    public String pv;
    public String localKey;
    public long time;
    public long roomId;
    public int displayOrder;
    public int homeDisplayOrder;
    public int deviceNum;
    public boolean isShare;
    public boolean isStandard;
    public boolean isBeaconGroup;
    public boolean isOnline;
    public List<DeviceBean> deviceBeans = new ArrayList<>();
    public List<String> devIds = new ArrayList<>();
    public Map<String, Object> dps = new LinkedHashMap<>();
    public Map<String, String> dpCodes = new HashMap<>();
    public Map<String, Object> dpName = new HashMap<>();

    public long getId() { return id; }
    public void setId(long v) { this.id = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String v) { this.meshId = v; }
    public String getLocalId() { return localId; }
    public void setLocalId(String v) { this.localId = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { this.iconUrl = v; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int v) { this.groupType = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { this.productId = v; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String v) { this.productVer = v; }
    public String getCategory() { return category; }
    public void setCategory(String v) { this.category = v; }
    public String getPv() { return pv; }
    public void setPv(String v) { this.pv = v; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String v) { this.localKey = v; }
    public long getTime() { return time; }
    public void setTime(long v) { this.time = v; }
    public long getRoomId() { return roomId; }
    public void setRoomId(long v) { this.roomId = v; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int v) { this.displayOrder = v; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int v) { this.homeDisplayOrder = v; }
    public int getDeviceNum() { return deviceNum; }
    public void setDeviceNum(int v) { this.deviceNum = v; }
    public boolean isShare() { return isShare; }
    public void setShare(boolean v) { this.isShare = v; }
    public boolean isStandard() { return isStandard; }
    public void setStandard(boolean v) { this.isStandard = v; }
    public boolean isBeaconGroup() { return isBeaconGroup; }
    public void setBeaconGroup(boolean v) { this.isBeaconGroup = v; }
    public boolean isOnline() { return isOnline; }
    public void setOnline(boolean v) { this.isOnline = v; }
    public List<DeviceBean> getDeviceBeans() { return deviceBeans; }
    public void setDeviceBeans(List<DeviceBean> v) { this.deviceBeans = v; }
    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> v) { this.devIds = v; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> v) { this.dps = v; }
    public Map<String, String> getDpCodes() { return dpCodes; }
    public void setDpCodes(Map<String, String> v) { this.dpCodes = v; }
    public Map<String, Object> getDpName() { return dpName; }
    public void setDpName(Map<String, Object> v) { this.dpName = v; }
}
