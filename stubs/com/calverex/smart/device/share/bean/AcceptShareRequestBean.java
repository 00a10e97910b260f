// Stand-in for the IoT cloud SDK's device-share bean: the request that accepts a share invitation.
package com.calverex.smart.device.share.bean;

public class AcceptShareRequestBean {
    private long homeId;
    private String code;
    private String shareSource;

    public AcceptShareRequestBean(long homeId, String code, String shareSource) {
        this.homeId = homeId;
        this.code = code;
        this.shareSource = shareSource;
    }

    public long getHomeId() { return homeId; }
    public String getCode() { return code; }
    public String getShareSource() { return shareSource; }
}
