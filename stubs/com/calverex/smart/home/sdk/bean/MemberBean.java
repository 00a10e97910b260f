// Stand-in for the IoT cloud SDK: a member of a home (who, how shown, and the member status).
package com.calverex.smart.home.sdk.bean;

public class MemberBean {
    private long memberId;
    private long homeId;
    private String uid;
    private String nickName;
    private String headPic;
    private int memberStatus;
    private String account;
    private int role;

    public long getMemberId() { return memberId; }
    public void setMemberId(long memberId) { this.memberId = memberId; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    /** 1: accepted, 2: invited and waiting, 3: refused. */
    public int getMemberStatus() { return memberStatus; }
    public void setMemberStatus(int memberStatus) { this.memberStatus = memberStatus; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    /** 2: the home's owner, 0: a member. */
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
}
