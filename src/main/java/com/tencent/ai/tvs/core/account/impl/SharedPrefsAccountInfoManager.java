/*
 * Keeps the signed-in account for one of two login platforms, WeChat or QQ, in memory and mirrors
 * it to the private "tokendata" SharedPreferences file. The constructor loads whichever platform's
 * tokens were saved. When no platform number is recorded, it first infers the platform from the
 * stored tokens. writeWxInfo and writeQQOpenInfo switch the active platform and overwrite both
 * memory and storage, and logout blanks both. All getters, getAccountInfo, getUserId and
 * getClientId read the same fields, so their output follows the last of those calls; storage
 * writes use apply, so they reach disk asynchronously while the fields change at once.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * 从SharedPreferences实现的账户信息管理器实现；
 */

public final class SharedPrefsAccountInfoManager extends AccountInfoManager {
    /**
     * Opened once in the constructor; every write method edits it with apply.
     */
    private SharedPreferences prefs;

    /**
     * Null means no one is signed in; getUserId, getClientId and getAppID all branch on it.
     */
    private ELoginPlatform platform = null;
    private String accessToken = "";
    private String refreshToken = "";
    private String openId = "";
    /**
     * Stays -1 until something sets it: a WeChat load from storage leaves it at -1 because only
     * the QQ path stores an expire time, while logout sets it to 0.
     */
    private long expireTime = -1;
    private String qbGuid;
    private String tvsId = "";
    private String unionId = "";
    private String scope = "";
    private String wxAppId;
    private String qqOpenAppId;

    public String getQbGuid() {
        return qbGuid;
    }

    @Override
    public String getAppID() {

        return getAppID(platform);
    }

    /**
     * Nothing changes, in memory or storage, unless tvsId, openId, access token and refresh token
     * are all non-empty; unionId and the expire time are not checked. On success WeChat becomes
     * the active platform.
     */
    public void writeWxInfo(final String newTvsId, final String newOpenId, final String newAccessToken, final String newRefreshToken, final long newExpireTime, final String newUnionId) {
        if (Validator.isEmpty(newTvsId)
                || Validator.isEmpty(newOpenId)
                || Validator.isEmpty(newAccessToken)
                || Validator.isEmpty(newRefreshToken)) {
            DMLog.i("AccountInfoManager", "writeWxInfo: invalid arguments");
        } else {
            platform = ELoginPlatform.WX;
            tvsId = newTvsId;
            openId = newOpenId;
            accessToken = newAccessToken;
            refreshToken = newRefreshToken;
            expireTime = newExpireTime;
            unionId = newUnionId;

            // The enum ordinal is stored, so reordering ELoginPlatform constants would change what
            // the constructor reads back. Blanking the QQ access token and openid empties exactly
            // the keys the constructor uses to infer QQ. getAppID runs after platform is set, so
            // it stores the WeChat app id.
            prefs.edit().putInt("dm_core_login_platform", platform.ordinal())
                    .putString("wx_appid", getAppID())
                    .putString("wx_qbid", tvsId)
                    .putString("wx_openid", openId)
                    .putString("wx_accesstoken", accessToken)
                    .putString("wx_refreshtoken", refreshToken)
                    .putString("qqopen_accesstoken", "")
                    .putString("qqopen_openid", "")
                    .apply();
            DMLog.i("AccountInfoManagerImpl", "writeWxInfo: login with WeChat: platform=[" + platform + "], openID=["
                    + openId + "], expireTime=[" + expireTime + "]" + ", unionID=[" + unionId + "]");
        }
    }

    /**
     * Maps a platform to the app id given to the constructor; null or any other platform gives an
     * empty string, so getAppID() after logout returns "".
     */
    @Override
    public String getAppID(ELoginPlatform platformType) {
        if (platformType == ELoginPlatform.WX) {
            return wxAppId;
        } else if (platformType == ELoginPlatform.QQOpen) {
            return qqOpenAppId;
        }
        return "";
    }

    /**
     * Uses the same validation as writeWxInfo. On success QQ becomes active, and the expire time
     * is persisted as well.
     */
    public void writeQQOpenInfo(final String newTvsId, final String newOpenId, final String newAccessToken, final String newRefreshToken, final long newExpireTime) {
        if (Validator.isEmpty(newTvsId)
                || Validator.isEmpty(newOpenId)
                || Validator.isEmpty(newAccessToken)
                || Validator.isEmpty(newRefreshToken)) {
            DMLog.i("AccountInfoManager", "writeQQOpenInfo: invalid arguments");
        } else {
            platform = ELoginPlatform.QQOpen;
            tvsId = newTvsId;
            openId = newOpenId;
            accessToken = newAccessToken;
            refreshToken = newRefreshToken;
            expireTime = newExpireTime;

            // Blanking the WeChat access and refresh tokens empties the keys the constructor
            // checks first when inferring a platform.
            prefs.edit().putInt("dm_core_login_platform", platform.ordinal())
                    .putString("qqopen_accesstoken", accessToken)
                    .putString("qqopen_refreshtoken", refreshToken)
                    .putString("qqopen_openid", openId)
                    .putString("qqopen_appid", getAppID())
                    .putString("qqopen_qbid", tvsId)
                    .putLong("qqopen_expiretime", expireTime)
                    .putString("wx_accesstoken", "")
                    .putString("wx_refreshtoken", "")
                    .putString("wx_openid", "")
                    .apply();
            DMLog.i("AccountInfoManagerImpl", "writeQQOpenInfo: login with QQ: platform=[" + platform + "], openID=["
                    + openId + "], expireTime=[" + expireTime + "]");
        }
    }

    public SharedPrefsAccountInfoManager(final Context context, final String wxAppID, final String qqOpenAppID) {
        DMLog.i("AccountInfoManagerImpl", "AccountInfoManagerImpl: wxAppID=[" + wxAppID + "], qqOpenAppID=[" + qqOpenAppID + "]");
        prefs = context.getApplicationContext().getSharedPreferences("tokendata", Context.MODE_PRIVATE); //存储各账户登录信息
        wxAppId = wxAppID;
        qqOpenAppId = qqOpenAppID;
        // -1 means no platform number was ever stored, or logout cleared it.
        int loginPlatForm = prefs.getInt("dm_core_login_platform", -1);
        // 未记录登录平台时，根据已存的token推断并写回
        if (loginPlatForm == -1) {
            // WeChat wins if either of its tokens is non-empty. QQ is chosen only when both WeChat
            // keys are empty and a QQ access token or openid exists; e.g. empty wx tokens with
            // qqopen_openid set gives QQOpen.
            if ("".equals(prefs.getString("wx_accesstoken", "")) && "".equals(prefs.getString("wx_refreshtoken", ""))) {
                if ("".equals(prefs.getString("qqopen_accesstoken", "")) && "".equals(prefs.getString("qqopen_openid", ""))) {
                    DMLog.i("AccountInfoManagerImpl", "AccountInfoManagerImpl: No legacy platform value found.");
                } else {
                    loginPlatForm = ELoginPlatform.QQOpen.ordinal();
                }
            } else {
                loginPlatForm = ELoginPlatform.WX.ordinal();
            }
            // Writing the inferred value back lets later starts read it directly; when nothing is
            // found, -1 is left unwritten.
            if (loginPlatForm != -1) {
                prefs.edit().putInt("dm_core_login_platform", loginPlatForm)
                        .apply();
            }
        }

        // These are two independent checks. An unknown stored number matches neither, leaving
        // platform null and every field at its default.
        if (loginPlatForm == ELoginPlatform.WX.ordinal()) {
            platform = ELoginPlatform.WX;
            accessToken = prefs.getString("wx_accesstoken", "");
            refreshToken = prefs.getString("wx_refreshtoken", "");
            openId = prefs.getString("wx_openid", "");
            tvsId = prefs.getString("wx_qbid", "");
            DMLog.i("AccountInfoManagerImpl", "init: Load from SP: platform=[" + platform + "],openID=[" + openId + "]");
        }
        if (loginPlatForm == ELoginPlatform.QQOpen.ordinal()) {
            platform = ELoginPlatform.QQOpen;
            accessToken = prefs.getString("qqopen_accesstoken", "");
            refreshToken = prefs.getString("qqopen_refreshtoken", "");
            openId = prefs.getString("qqopen_openid", "");
            tvsId = prefs.getString("qqopen_qbid", "");
            expireTime = prefs.getLong("qqopen_expiretime", 0);
            DMLog.i("AccountInfoManagerImpl", "init: Load from SP: platform=[" + platform + "],openID=[" + openId + "]");
        }
    }

    /**
     * Stores platform -1 and empties every token key of both platforms, so the next construction
     * finds nothing to infer and starts signed out. unionId and the app ids keep their values.
     */
    public void logout() {
        platform = null;
        accessToken = "";
        refreshToken = "";
        openId = "";
        tvsId = "";
        expireTime = 0;
        prefs.edit().putInt("dm_core_login_platform", -1)
                .putString("wx_accesstoken", accessToken)
                .putString("wx_refreshtoken", refreshToken)
                .putString("wx_openid", openId)
                .putString("wx_qbid", tvsId)
                .putString("qqopen_accesstoken", accessToken)
                .putString("qqopen_refreshtoken", refreshToken)
                .putString("qqopen_openid", openId)
                .putString("qqopen_qbid", tvsId)
                .putLong("qqopen_expiretime", expireTime)
                .apply();

        DMLog.i("AccountInfoManagerImpl", "clear: logout: platform=[" + platform + "], openID=[" + openId + "], expireTime=[" + expireTime + "]");
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        // Builds a new object on each call from the getters, so a later login or logout does not
        // alter an object already returned.
        TVSAccountInfo accountInfo = new TVSAccountInfo();
        accountInfo.setPlatform(getPlatformType());
        accountInfo.setAccessToken(getAccessToken());
        accountInfo.setRefreshToken(getRefreshToken());
        accountInfo.setOpenID(getOpenID());
        accountInfo.setExpireTime(getExpireTime());
        accountInfo.setTvsID(getTvsID());
        accountInfo.setAppId(getAppID());
        accountInfo.setQbGuid(getQbGuid());
        accountInfo.setUnionID(getUnionID());
        accountInfo.setScope(getScope());
        return accountInfo;
    }

    @Override
    public String getClientId(final String productId, final String dsn) {
        // Requires a signed-in platform plus a product id and dsn accepted by Validator; otherwise
        // the fixed text "invalid clientId" is returned rather than null.
        if (platform != null && Validator.isProductId(productId) && Validator.isDsn(dsn)) {
            // Produces nine comma-separated fields once getUserId's three are expanded. For
            // example, WX, app id A, openid O, tokens T and R, tvsId V, expireTime -1, product P
            // and dsn D give "WX,A,O,T,R,V,-1,P,D".
            return getUserId() + "," + accessToken + "," + refreshToken + "," + tvsId + "," + expireTime + "," + productId + "," + dsn;
        }
        return "invalid clientId";

    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public String getOpenID() {
        return openId;
    }

    @Override
    public ELoginPlatform getPlatformType() {
        return platform;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String getScope() {
        return scope;
    }

    @Override
    public String getTvsID() {
        return tvsId;
    }

    @Override
    public String getUnionID() {
        return unionId;
    }

    @Override
    public String getUserId() {
        String userId = "";
        if (platform != null) {
            // Any non-null platform other than WX is labelled QQOPEN; with no platform the result
            // stays empty.
            userId = ((platform == ELoginPlatform.WX) ? "WX" : "QQOPEN") + "," + getAppID() + "," + openId;
        }
        return userId;
    }
}
