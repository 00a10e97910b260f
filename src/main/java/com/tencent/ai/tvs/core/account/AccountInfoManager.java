package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * Keeps the logged-in account.
 */
public abstract class AccountInfoManager {
    /** The manager of the registered kit; null before LoginProxy.registerApp. */
    public static AccountInfoManager getInstance() {
        return LoginProxy.getInstance().getAccountInfoManager();
    }

    public abstract String getAppID();

    public abstract String getAppID(ELoginPlatform platformType);

    public abstract String getAccessToken();

    public abstract TVSAccountInfo getAccountInfo();

    public abstract String getClientId(String productId, String dsn);

    public abstract long getExpireTime();

    public abstract String getOpenID();

    public abstract ELoginPlatform getPlatformType();

    public abstract String getRefreshToken();

    public abstract String getScope();

    public abstract String getTvsID();

    public abstract String getUnionID();

    public abstract String getUserId();
}
