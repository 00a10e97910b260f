// Stand-in for the IoT cloud SDK's user bean (com.calverex.smart.android.user.bean.User).
package com.calverex.smart.android.user.bean;

import java.util.HashMap;
import java.util.Map;

public class User {
    // The cloud answers an empty string for a field the account doesn't have.
    public String username = "";
    public String sid = "";
    public String uid = "";
    public String ecode = "";
    public String nickName = "";
    public String phoneCode = "";
    public String mobile = "";
    public String email = "";
    public int userType;
    public String headPic = "";
    public String timezoneId = "";
    public int regFrom;
    public String userAlias;
    public int tempUnit = 1;
    public String partnerIdentity;
    public Domain domain;
    public Map<String, Object> extras = new HashMap<>();
    public User publicUser;

    public User() {
    }

    public User(User other) {
        this.username = other.username;
        this.sid = other.sid;
        this.uid = other.uid;
        this.ecode = other.ecode;
        this.nickName = other.nickName;
        this.phoneCode = other.phoneCode;
        this.mobile = other.mobile;
        this.email = other.email;
        this.userType = other.userType;
        this.headPic = other.headPic;
        this.timezoneId = other.timezoneId;
        this.regFrom = other.regFrom;
        this.userAlias = other.userAlias;
        this.tempUnit = other.tempUnit;
        this.partnerIdentity = other.partnerIdentity;
        this.domain = other.domain;
        this.extras = other.extras == null ? new HashMap<>() : new HashMap<>(other.extras);
    }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getEcode() { return ecode; }
    public void setEcode(String ecode) { this.ecode = ecode; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public int getRegFrom() { return regFrom; }
    public void setRegFrom(int regFrom) { this.regFrom = regFrom; }
    public String getUserAlias() { return userAlias; }
    public void setUserAlias(String userAlias) { this.userAlias = userAlias; }
    /** 1 = Celsius, 2 = Fahrenheit. */
    public int getTempUnit() { return tempUnit; }
    public void setTempUnit(int tempUnit) { this.tempUnit = tempUnit; }
    public String getPartnerIdentity() { return partnerIdentity; }
    public void setPartnerIdentity(String partnerIdentity) { this.partnerIdentity = partnerIdentity; }
    public Domain getDomain() { return domain; }
    public void setDomain(Domain domain) { this.domain = domain; }
    public Map<String, Object> getExtras() { return extras; }
    public void setExtras(Map<String, Object> extras) { this.extras = extras; }
    /** The account of the public cloud paired with a private-cloud account, if any. */
    public User getPublicUser() { return publicUser; }
    public void setPublicUser(User publicUser) { this.publicUser = publicUser; }
}
