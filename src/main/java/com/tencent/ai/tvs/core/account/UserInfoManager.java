package com.tencent.ai.tvs.core.account;

/**
 * Keeps the logged-in user's profile.
 */
public abstract class UserInfoManager {
    public abstract String getHeadImgUrl();

    public abstract String getNickname();

    public abstract String getPhoneNumber();

    public abstract int getSex();

    public abstract void setPhoneNumber(String phoneNumber);
}
