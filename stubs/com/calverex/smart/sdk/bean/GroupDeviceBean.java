// Stand-in for the IoT cloud SDK: a device that may join a group, and whether it is in it.
package com.calverex.smart.sdk.bean;

public class GroupDeviceBean implements java.io.Serializable {
    private DeviceBean deviceBean;
    private boolean checked;
    private String productId;
    private boolean online;

    public DeviceBean getDeviceBean() { return deviceBean; }
    public void setDeviceBean(DeviceBean v) { this.deviceBean = v; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean v) { this.checked = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { this.productId = v; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean v) { this.online = v; }
}
