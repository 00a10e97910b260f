// Stand-in for the IoT cloud SDK: a device as the cloud lists it for a group (chosen, online).
package com.calverex.smart.android.device.bean;

public class GroupDeviceRespBean implements java.io.Serializable {
    public String devId;
    public String productId;
    public String name;
    public boolean isChecked;
    public boolean isDevOnline;
    public boolean isGwOnline;

    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { this.productId = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean v) { this.isChecked = v; }
    public boolean isDevOnline() { return isDevOnline; }
    public void setDevOnline(boolean v) { this.isDevOnline = v; }
    public boolean isGwOnline() { return isGwOnline; }
    public void setGwOnline(boolean v) { this.isGwOnline = v; }
}
