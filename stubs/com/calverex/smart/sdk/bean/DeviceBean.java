// Stand-in for the IoT cloud SDK: device bean (id, name, product, room placement, schema and data points).
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.interior.device.bean.CommunicationEnum;

public class DeviceBean implements java.io.Serializable {
    private String schema;
    public String devId;
    public String name;
    public String productId;
    public String productVer;
    public String uiName;
    public String iconUrl;
    public String icon;
    public String category;
    public String categoryCode;
    public String uuid;
    public String mac;
    public String ip;
    public String nodeId;
    public String meshId;
    public String meshType;
    public String parentDevId;
    public String parentId;
    public String localKey;
    public String timezoneId;
    public String communicationId;
    public String verSw;
    public String bv;
    public String pv;
    public String lpv;
    public String quickOpDps;
    public String runtimeEnv;
    public String gwType;
    public String cadv;
    public long i18nTime;
    public Map<String, Object> matterInfoExtra;
    public String ownerId;
    public String uid;
    public String token;
    public String lon;
    public String lat;
    public Boolean isOnline = Boolean.FALSE;
    public Boolean isShare = Boolean.FALSE;
    public Boolean isLocalOnline = Boolean.FALSE;
    public long time;
    public long activeTime;
    public long errorCode;
    public int displayOrder;
    public int homeDisplayOrder;
    public int ability;
    public long attribute;
    public long devAttribute;
    public long protocolAttribute;
    public int baseAttribute;
    public int switchDp;
    public int wifiEnableState;
    public int accessType;
    public ProductBean productBean;
    public ProductStandardConfig productStandardConfig;
    public DeviceBizPropBean deviceBizPropBean;
    /** JSON array of extra schema entries ({"id":1,"inputType":"percent"}), or null. */
    public String schemaExt;
    public Map<String, Object> dps = new LinkedHashMap<>();
    public Map<String, Object> dpName = new LinkedHashMap<>();
    public Map<String, Object> meta = new HashMap<>();
    public Map<String, Object> panelConfig = new HashMap<>();
    public Map<String, Long> dpsTime = new HashMap<>();
    public Map<String, String> dpCodes = new HashMap<>();
    public Map<String, Object> skills = new HashMap<>();
    public List<Integer> otaUpgradeModes = new ArrayList<>();
    public List<String> supprotActivatorTypeList = new ArrayList<>();

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { this.productId = v; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String v) { this.productVer = v; }
    public String getUiName() { return uiName; }
    public void setUiName(String v) { this.uiName = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { this.iconUrl = v; }
    public String getIcon() { return icon; }
    public void setIcon(String v) { this.icon = v; }
    public String getCategory() { return category; }
    public void setCategory(String v) { this.category = v; }
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String v) { this.categoryCode = v; }
    public String getUuid() { return uuid; }
    public void setUuid(String v) { this.uuid = v; }
    public String getMac() { return mac; }
    public void setMac(String v) { this.mac = v; }
    public String getIp() { return ip; }
    public void setIp(String v) { this.ip = v; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String v) { this.nodeId = v; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String v) { this.meshId = v; }
    public String getMeshType() { return meshType; }
    public void setMeshType(String v) { this.meshType = v; }
    public String getParentDevId() { return parentDevId; }
    public void setParentDevId(String v) { this.parentDevId = v; }
    public String getParentId() { return parentId; }
    public void setParentId(String v) { this.parentId = v; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String v) { this.localKey = v; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String v) { this.timezoneId = v; }
    public String getCommunicationId() { return communicationId; }
    public void setCommunicationId(String v) { this.communicationId = v; }
    public String getVerSw() { return verSw; }
    public void setVerSw(String v) { this.verSw = v; }
    public String getBv() { return bv; }
    public void setBv(String v) { this.bv = v; }
    public String getPv() { return pv; }
    public void setPv(String v) { this.pv = v; }
    public String getLpv() { return lpv; }
    public void setLpv(String v) { this.lpv = v; }
    public String getQuickOpDps() { return quickOpDps; }
    public void setQuickOpDps(String v) { this.quickOpDps = v; }
    public String getGwType() { return gwType; }
    public void setGwType(String v) { this.gwType = v; }
    public Map<String, Object> getMatterInfoExtra() { return matterInfoExtra; }
    public void setMatterInfoExtra(Map<String, Object> v) { this.matterInfoExtra = v; }
    public String getRuntimeEnv() { return runtimeEnv; }
    public void setRuntimeEnv(String v) { this.runtimeEnv = v; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String v) { this.ownerId = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { this.uid = v; }
    public String getToken() { return token; }
    public void setToken(String v) { this.token = v; }
    public String getLon() { return lon; }
    public void setLon(String v) { this.lon = v; }
    public String getLat() { return lat; }
    public void setLat(String v) { this.lat = v; }
    public Boolean getIsOnline() { return isOnline; }
    public void setIsOnline(Boolean v) { this.isOnline = v; }
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean v) { this.isShare = v; }
    public Boolean getIsLocalOnline() { return isLocalOnline; }
    public void setIsLocalOnline(Boolean v) { this.isLocalOnline = v; }
    public long getTime() { return time; }
    public void setTime(long v) { this.time = v; }
    public long getActiveTime() { return activeTime; }
    public void setActiveTime(long v) { this.activeTime = v; }
    public long getErrorCode() { return errorCode; }
    public void setErrorCode(long v) { this.errorCode = v; }
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int v) { this.displayOrder = v; }
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public void setHomeDisplayOrder(int v) { this.homeDisplayOrder = v; }
    public int getAbility() { return ability; }
    public void setAbility(int v) { this.ability = v; }
    public long getAttribute() { return attribute; }
    public void setAttribute(long v) { this.attribute = v; }
    public long getDevAttribute() { return devAttribute; }
    public void setDevAttribute(long v) { this.devAttribute = v; }
    public long getProtocolAttribute() { return protocolAttribute; }
    public void setProtocolAttribute(long v) { this.protocolAttribute = v; }
    public int getBaseAttribute() { return baseAttribute; }
    public void setBaseAttribute(int v) { this.baseAttribute = v; }
    public int getSwitchDp() { return switchDp; }
    public void setSwitchDp(int v) { this.switchDp = v; }
    public int getWifiEnableState() { return wifiEnableState; }
    public void setWifiEnableState(int v) { this.wifiEnableState = v; }
    public int getAccessType() { return accessType; }
    public void setAccessType(int v) { this.accessType = v; }
    public ProductBean getProductBean() { return productBean; }
    public ProductStandardConfig getProductStandardConfig() { return productStandardConfig; }
    public void setProductStandardConfig(ProductStandardConfig v) { this.productStandardConfig = v; }
    public void setProductBean(ProductBean v) { this.productBean = v; }
    public DeviceBizPropBean getDeviceBizPropBean() { return deviceBizPropBean; }
    public void setDeviceBizPropBean(DeviceBizPropBean v) { this.deviceBizPropBean = v; }
    public String getSchemaExt() { return schemaExt; }
    public void setSchemaExt(String v) { this.schemaExt = v; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> v) { this.dps = v; }
    public Map<String, Object> getDpName() { return dpName; }
    public void setDpName(Map<String, Object> v) { this.dpName = v; }
    public Map<String, Object> getMeta() { return meta; }
    public void setMeta(Map<String, Object> v) { this.meta = v; }
    public Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(Map<String, Object> v) { this.panelConfig = v; }
    public Map<String, Long> getDpsTime() { return dpsTime; }
    public void setDpsTime(Map<String, Long> v) { this.dpsTime = v; }
    public Map<String, String> getDpCodes() { return dpCodes; }
    public void setDpCodes(Map<String, String> v) { this.dpCodes = v; }
    public Map<String, Object> getSkills() { return skills; }
    public void setSkills(Map<String, Object> v) { this.skills = v; }
    public List<Integer> getOtaUpgradeModes() { return otaUpgradeModes; }
    public void setOtaUpgradeModes(List<Integer> v) { this.otaUpgradeModes = v; }
    public List<String> getSupprotActivatorTypeList() { return supprotActivatorTypeList; }
    public void setSupprotActivatorTypeList(List<String> v) { this.supprotActivatorTypeList = v; }

    private Map<String, SchemaBean> schemaMap;

    /** Data-point schema by dp id, parsed from {@link #getSchema()}. */
    public Map<String, SchemaBean> getSchemaMap() {
        if (schemaMap == null) {
            schemaMap = SchemaBean.parseSchema(schema);
        }
        return schemaMap;
    }

    public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
        this.schemaMap = schemaMap;
    }

    public void setSchema(String schema) {
        this.schema = schema;
        this.schemaMap = null;
    }

    public String getSchema() {
        return schema;
    }

    public boolean isCloudOnline() {
        return Boolean.TRUE.equals(isOnline);
    }

    public boolean getCommunicationOnline(CommunicationEnum type) {
        return type == CommunicationEnum.WIFI ? Boolean.TRUE.equals(isOnline) : false;
    }

    private boolean hasCategory(String... cats) {
        for (String c : cats) {
            if (c.equals(category)) return true;
        }
        return false;
    }

    public boolean isZigBeeSubDev() {
        return nodeId != null && !nodeId.isEmpty() && parentDevId != null && !"sigmesh".equals(meshType);
    }

    public boolean isZigBeeWifi() {
        return hasCategory("wg2", "wg");
    }

    public boolean isSigMesh() {
        return "sigmesh".equals(meshType) && parentDevId == null;
    }

    public boolean isSigMeshWifi() {
        return false;
    }

    public boolean isBlueMesh() {
        return "mesh".equals(meshType);
    }

    public boolean isBlueMeshWifi() {
        return false;
    }

    public boolean isBleMesh() {
        return "blemesh".equals(meshType);
    }

    public boolean isBleMeshWifi() {
        return false;
    }

    public boolean isSingleBle() {
        return "ble".equals(meshType);
    }

    public boolean isBluetooth() {
        return isSingleBle() || isSigMesh() || isBlueMesh() || isBleMesh();
    }

    public boolean isBeacon() {
        return "beacon".equals(meshType);
    }

    public boolean isMatter() {
        return "matter".equals(meshType);
    }

    public boolean isTripartiteMatter() {
        return false;
    }

    public boolean isThingMatter() {
        return isMatter();
    }

    public boolean isInfraredWifi() {
        return hasCategory("wnykq", "infrared_tv");
    }

    public boolean isInfraredSubDev() {
        return hasCategory("infrared_ac", "infrared_tv", "infrared_stb") && parentDevId != null;
    }

    public boolean isSupportGroup() {
        return productBean != null && productBean.isSupportGroup();
    }

    public boolean isVirtual() {
        return devId != null && devId.startsWith("vdevo");
    }

    /** Whether the cloud lists this device as a virtual experience (try-out) device. */
    private boolean virtualExperience;

    public boolean isVirtualExperience() {
        return virtualExperience;
    }

    public void setVirtualExperience(boolean virtualExperience) {
        this.virtualExperience = virtualExperience;
    }

    public boolean is433SubDev() {
        return "433".equals(meshType) && parentDevId != null;
    }

    public boolean is433Wifi() {
        return "433gw".equals(meshType);
    }

    /** The id a scan finds the device by (its uuid). */
    public String getUniqueId() {
        return uuid;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    private UiInfo ui() {
        return productBean == null ? null : productBean.getUiInfo();
    }

    public String getUi() {
        return ui() == null ? null : ui().getUi();
    }

    public String getUiPhase() {
        return ui() == null ? null : ui().getPhase();
    }

    public String getUiConfig() {
        return ui() == null ? null : ui().getUiConfig();
    }

    public String getAppRnVersion() {
        return ui() == null ? null : ui().getAppRnVersion();
    }

    public boolean isWifiDevice() {
        return "wifi".equals(meshType) || meshType == null;
    }

    /** 1: connected through the cloud, 0: not connected. */
    public int getConnectionStatus() {
        return Boolean.TRUE.equals(isOnline) ? 1 : 0;
    }

    public boolean isSupportAutoUpgrade() {
        return false;
    }

    public boolean hasConfigSubpieces() {
        return false;
    }

    public boolean hasConfigSigMesh() {
        return isSigMesh();
    }

    public String getCadv() {
        return cadv;
    }

    public boolean isThreadSubDev() {
        return "thread".equals(meshType) && parentDevId != null;
    }

    public boolean hasConfigZigbee() {
        return isZigBeeWifi();
    }

    /** A gateway of beacon devices (Bluetooth beacons report through it). */
    public boolean hasConfigBeacon() {
        return "beacon".equals(meshType);
    }

    /** A gateway's plug-and-play of Zigbee sub-devices (2: on), from the data file; 0 when not given. */
    public int zigBeeBleSubEnableStatus;

    public int getZigBeeBleSubEnableStatus() { return zigBeeBleSubEnableStatus; }

    /** A Thread border gateway (the data file's "meshType": "thread_gw"). */
    public boolean isThreadGwDev() {
        return "thread_gw".equals(meshType);
    }

    /** The gateway as found on the local network, with its abilities; null when not found. */
    public com.calverex.smart.android.hardware.bean.HgwBean hgwBean;

    public com.calverex.smart.android.hardware.bean.HgwBean getHgwBean() { return hgwBean; }

    public boolean isHasBleCommunication() {
        return isBluetooth();
    }

    public String getUiType() {
        return productBean == null || productBean.getUiInfo() == null ? null : productBean.getUiInfo().getType();
    }

    public boolean isSleeping() {
        return false;
    }
}
