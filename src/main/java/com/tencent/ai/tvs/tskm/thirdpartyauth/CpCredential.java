/*
 * Immutable holder for the credential a third-party content provider returns after authorization:
 * the provider, its app ID, the user's open ID and token, and an expiry time.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public class CpCredential {
    private final ThirdPartyCp cp;
    private final String appId;
    private final String openId;
    private final String openToken;
    private final long expireTime;

    public CpCredential(ThirdPartyCp cp, String appId, String openId, String openToken, long expireTime) {
        this.cp = cp;
        this.appId = appId;
        this.openId = openId;
        this.openToken = openToken;
        this.expireTime = expireTime;
    }

    public String getAppId() {
        return appId;
    }

    public ThirdPartyCp getCp() {
        return cp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenToken() {
        return openToken;
    }
}
