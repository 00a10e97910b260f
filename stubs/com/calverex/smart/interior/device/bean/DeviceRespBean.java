// Stand-in for the IoT cloud SDK: a device as the cloud's device list answers it.
package com.calverex.smart.interior.device.bean;

import java.util.HashMap;
import java.util.Map;

public class DeviceRespBean {
    /** One communication channel of a device. */
    public static class CommunicationModuleT {
        private int type;
        private boolean isOnline;

        public int getType() { return type; }
        public void setType(int v) { this.type = v; }
        public boolean isOnline() { return isOnline; }
        public void setOnline(boolean v) { this.isOnline = v; }
    }

    public String devId;
    public String name;
    public String productId;
    public String uuid;
    public String localKey;
    public boolean isOnline;
    public String nodeId;
    public String meshId;
    public Map<String, Object> dps = new HashMap<>();
    public String verSw;

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { this.productId = v; }
    public String getUuid() { return uuid; }
    public void setUuid(String v) { this.uuid = v; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String v) { this.localKey = v; }
    public boolean isOnline() { return isOnline; }
    public void setOnline(boolean v) { this.isOnline = v; }
    public String getNodeId() { return nodeId; }
    public void setNodeId(String v) { this.nodeId = v; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String v) { this.meshId = v; }
    public Map<String, Object> getDps() { return dps; }
    public void setDps(Map<String, Object> v) { this.dps = v; }
    public String getVerSw() { return verSw; }
    public void setVerSw(String v) { this.verSw = v; }
}
