// Stand-in for the IoT cloud SDK: a member who shared devices with the user.
package com.calverex.smart.home.sdk.bean;

public class SharedUserInfoBean {
    public long memeberId;
    public String userName;
    public String userAccount;
    public String remarkName;
    public long homeId;
    public String mobile;
    public String iconUrl;
    public String uid;

    public long getMemeberId() { return memeberId; }
    public void setMemeberId(long v) { this.memeberId = v; }
    public String getUserName() { return userName; }
    public void setUserName(String v) { this.userName = v; }
    public String getUserAccount() { return userAccount; }
    public void setUserAccount(String v) { this.userAccount = v; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String v) { this.remarkName = v; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long v) { this.homeId = v; }
    public String getMobile() { return mobile; }
    public void setMobile(String v) { this.mobile = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { this.iconUrl = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { this.uid = v; }
}
