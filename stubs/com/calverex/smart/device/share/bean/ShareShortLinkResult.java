// Stand-in for the IoT cloud SDK's device-share bean: the device or group a share invitation offers.
package com.calverex.smart.device.share.bean;

public class ShareShortLinkResult {
    private String resId;
    private String resName;
    private String resIcon;
    private String nickName;
    private int shareSource;

    public String getResId() { return resId; }
    public void setResId(String v) { resId = v; }
    public String getResName() { return resName; }
    public void setResName(String v) { resName = v; }
    public String getResIcon() { return resIcon; }
    public void setResIcon(String v) { resIcon = v; }
    public String getNickName() { return nickName; }
    public void setNickName(String v) { nickName = v; }
    public int getShareSource() { return shareSource; }
    public void setShareSource(int v) { shareSource = v; }
}
