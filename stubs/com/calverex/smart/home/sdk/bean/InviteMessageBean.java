// Stand-in for the IoT cloud SDK: an invitation to a home, with its code and the text to share.
package com.calverex.smart.home.sdk.bean;

public class InviteMessageBean {
    private long homeId;
    private String invitationCode;
    private String invitationMsgContent;

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getInvitationCode() { return invitationCode; }
    public void setInvitationCode(String invitationCode) { this.invitationCode = invitationCode; }
    public String getInvitationMsgContent() { return invitationMsgContent; }
    public void setInvitationMsgContent(String invitationMsgContent) { this.invitationMsgContent = invitationMsgContent; }
}
