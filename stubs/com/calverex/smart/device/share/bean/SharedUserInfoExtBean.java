// Stand-in for the IoT cloud SDK's device-share bean: one user a device or group is shared with,
// with the share's validity (shareMode 0: forever; otherwise until endTime, in milliseconds).
package com.calverex.smart.device.share.bean;

import java.io.Serializable;

public class SharedUserInfoExtBean implements Serializable {
    private long id;
    private String name;
    private String username;
    private String memberName;
    private String headPic;
    private String mobile;
    private long gid;
    private Integer shareMode = 0;
    private long endTime;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getMemberName() { return memberName; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public Integer getShareMode() { return shareMode; }
    public void setShareMode(Integer shareMode) { this.shareMode = shareMode; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
