/*
 * Plain holder for user profile data filled by an AuthDelegate. The defaults mark fields as unset:
 * -1 for idType and sex, and empty strings for the text fields. Setters store values as given,
 * including null.
 */
package com.tencent.ai.tvs.core.account;

import androidx.annotation.NonNull;

public class TVSUserInfo {
    /**
     * These are the values expected by setIdType and returned by getIdType.
     */
    public static final int ID_TYPE_WX = 0;
    public static final int ID_TYPE_QQ_OPEN = 1;
    /**
     * 第三方绑定的类型
     */
    public static final int ID_TYPE_THIRD_PARTY = 2;
    /**
     * -1 matches none of the ID_TYPE constants and means the type was never set.
     */
    private int idType = -1;
    /**
     * 用户昵称
     */
    private String nickName = "";
    /**
     * 用户头像链接
     */
    private String headImgUrl = "";
    /**
     * 用户性别
     */
    private int sex = -1;
    /**
     * 绑定的手机号
     */
    private String phoneNumber = "";

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getIdType() {
        return idType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getSex() {
        return sex;
    }

    /**
     * No null check is made, so a null argument replaces the empty-string default and the getter
     * then returns null.
     */
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes all five fields, with the string fields in single quotes. The phone number
        // appears in full.
        return "TVSUserInfo{" +
                "idType=" + idType +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", sex=" + sex +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
