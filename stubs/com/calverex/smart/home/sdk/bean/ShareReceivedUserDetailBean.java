// Stand-in for the IoT cloud SDK: detail of a member who shared devices with the user.
package com.calverex.smart.home.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareReceivedUserDetailBean {
    public String nameWithoutRemark;
    public String remarkName;
    public String mobile;
    public List<DeviceShareBean> devices = new ArrayList<>();

    public String getNameWithoutRemark() { return nameWithoutRemark; }
    public void setNameWithoutRemark(String v) { this.nameWithoutRemark = v; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String v) { this.remarkName = v; }
    public String getMobile() { return mobile; }
    public void setMobile(String v) { this.mobile = v; }
    public List<DeviceShareBean> getDevices() { return devices; }
    public void setDevices(List<DeviceShareBean> v) { this.devices = v; }
}
