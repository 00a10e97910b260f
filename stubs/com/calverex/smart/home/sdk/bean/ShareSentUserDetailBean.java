// Stand-in for the IoT cloud SDK: the devices the user shares with one member.
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareSentUserDetailBean {
    public String nameWithoutRemark;

    public String getNameWithoutRemark() { return nameWithoutRemark; }
    public void setNameWithoutRemark(String v) { this.nameWithoutRemark = v; }

    public String name;
    public String mobile;
    public String remarkName;
    public boolean autoSharing;
    public List<DeviceShareBean> devices = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getMobile() { return mobile; }
    public void setMobile(String v) { this.mobile = v; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String v) { this.remarkName = v; }
    public boolean isAutoSharing() { return autoSharing; }
    public void setAutoSharing(boolean v) { this.autoSharing = v; }
    public List<DeviceShareBean> getDevices() { return devices; }
    public void setDevices(List<DeviceShareBean> v) { this.devices = v; }
}
