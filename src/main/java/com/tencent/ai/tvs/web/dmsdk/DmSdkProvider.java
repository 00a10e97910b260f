package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.LoginProxy;

/**
 * Gives the web part the account kit it runs with, and the skill authorisation set up by
 * TVSThirdPartyAuth.setupWithWeb (null until then).
 */
public final class DmSdkProvider {
    private static volatile ITskm tskm;

    private DmSdkProvider() {
    }

    public static ICore getCore() {
        return LoginProxy.getInstance();
    }

    public static ITskm getTskm() {
        return tskm;
    }

    public static void setTskm(ITskm value) {
        tskm = value;
    }
}
