// Stand-in for the IoT cloud SDK: SIG mesh bean.
package com.calverex.smart.sdk.bean;

public class SigMeshBean implements java.io.Serializable {
    public String meshId;
    public String name;
    public String meshkey;
    public String pv;
    public String localKey;

    public String getMeshId() { return meshId; }
    public void setMeshId(String v) { this.meshId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getMeshkey() { return meshkey; }
    public String getMeshKey() { return meshkey; }
    public void setMeshkey(String v) { this.meshkey = v; }
    public String getPv() { return pv; }
    public void setPv(String v) { this.pv = v; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String v) { this.localKey = v; }
}
