package com.tencent.ai.tvs.core.account;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * A logged-in account: its platform, app id, open id, tokens and the TVS id the server gave it.
 * The platform is null when nobody is logged in.
 */
public class TVSAccountInfo {
    private ELoginPlatform platform;
    private String appId;
    private String openID;
    private String accessToken;
    private String refreshToken;
    private long expireTime;
    private String tvsID;
    private String qbGuid;
    private String unionID;
    private String scope;

    public ELoginPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(ELoginPlatform platform) {
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTvsID() {
        return tvsID;
    }

    public void setTvsID(String tvsID) {
        this.tvsID = tvsID;
    }

    public String getQbGuid() {
        return qbGuid;
    }

    public void setQbGuid(String qbGuid) {
        this.qbGuid = qbGuid;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    @NonNull
    public String toString() {
        return "TVSAccountInfo{platform=" + platform + ", appId='" + appId + "', openID='" + openID
                + "', tvsID='" + tvsID + "', expireTime=" + expireTime + "}";
    }
}
