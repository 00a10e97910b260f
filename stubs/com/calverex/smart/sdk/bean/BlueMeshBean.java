// Stand-in for the IoT cloud SDK: Bluetooth mesh bean.
package com.calverex.smart.sdk.bean;

public class BlueMeshBean implements java.io.Serializable {
    public String meshId;
    public String name;
    public String code;
    public String password;
    public String localKey;
    public String pv;

    public String getMeshId() { return meshId; }
    public void setMeshId(String v) { this.meshId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getCode() { return code; }
    public void setCode(String v) { this.code = v; }
    public String getPassword() { return password; }
    public void setPassword(String v) { this.password = v; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String v) { this.localKey = v; }
    public String getPv() { return pv; }
    public void setPv(String v) { this.pv = v; }
}
