package com.calverex.stencil.app;

import android.app.Application;

/**
 * The app's cloud identity (app key, secret, channel) and environment, set once at start.
 */
public class Wgine {

    public static String appId;
    public static String appSecret;
    public static String ttid;
    private static ApiConfig apiConfig;

    private Wgine() {
    }

    public static void init(Application application, String appKey, String secret, String channelName,
                            ApiConfig config) {
        appId = appKey;
        appSecret = secret;
        ttid = channelName;
        apiConfig = config;
    }

    public static ApiConfig.EnvConfig getEnv() {
        return apiConfig == null ? ApiConfig.EnvConfig.ONLINE : apiConfig.getEnv();
    }
}
