package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A member of a home: account, name, head, role (with an owner-defined role), admin flag and
 * status (4: an invitation that was not accepted).
 */
public class MemberBean implements Serializable, Cloneable {
    private long homeId;
    private long memberId;
    private String uid;
    private String account;
    private String memberName;
    private String headUrl;
    private int role;
    private boolean admin;
    private int memberStatus;
    private CustomRole customRole;
    private String invitationMsgContent;
    private long invitationId;

    public long getHomeId() { return homeId; }

    public void setHomeId(long homeId) { this.homeId = homeId; }

    public long getMemberId() { return memberId; }

    public void setMemberId(long memberId) { this.memberId = memberId; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public String getAccount() { return account; }

    public void setAccount(String account) { this.account = account; }

    public String getMemberName() { return memberName; }

    public void setMemberName(String memberName) { this.memberName = memberName; }

    public String getHeadUrl() { return headUrl; }

    public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }

    public int getRole() { return role; }

    public void setRole(int role) { this.role = role; }

    public boolean isAdmin() { return admin; }

    public void setAdmin(boolean admin) { this.admin = admin; }

    public int getMemberStatus() { return memberStatus; }

    public void setMemberStatus(int memberStatus) { this.memberStatus = memberStatus; }

    public CustomRole getCustomRole() { return customRole; }

    public void setCustomRole(CustomRole customRole) { this.customRole = customRole; }

    public String getInvitationMsgContent() { return invitationMsgContent; }

    public void setInvitationMsgContent(String invitationMsgContent) { this.invitationMsgContent = invitationMsgContent; }

    public long getInvitationId() { return invitationId; }

    public void setInvitationId(long invitationId) { this.invitationId = invitationId; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MemberBean)) return false;
        MemberBean that = (MemberBean) o;
        return homeId == that.homeId && memberId == that.memberId && role == that.role && admin == that.admin
                && memberStatus == that.memberStatus && Objects.equals(uid, that.uid)
                && Objects.equals(account, that.account) && Objects.equals(memberName, that.memberName)
                && Objects.equals(headUrl, that.headUrl) && Objects.equals(customRole, that.customRole);
    }

    @Override
    public int hashCode() {
        return Objects.hash(homeId, memberId, uid, account, memberName, role, admin, memberStatus);
    }
}
