package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * An invitation to a home handed out again for a member: its code and the text sent to the
 * invited person.
 */
public class InvitationMessageBean implements Serializable {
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
