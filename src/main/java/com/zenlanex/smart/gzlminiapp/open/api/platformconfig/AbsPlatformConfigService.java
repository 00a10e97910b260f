package com.zenlanex.smart.gzlminiapp.open.api.platformconfig;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * Service for the cloud platform config of mini apps (theme and app settings).
 */
public abstract class AbsPlatformConfigService extends MicroService {
    public abstract boolean getAndUpdatePlatformConfig(String miniAppId, String channelId, boolean isIgnoreAiPtChannelCache, boolean isPanel, String productId, OnPlatformConfigGetListener listener);

    public abstract String getAppThemeJs(String jsName, String miniAppId, String channelId);

    public abstract String getMergeConfigAppThemeCSS(String miniAppId, String channelId);

    public abstract Map<String, Object> getMergeConfigAppThemeMap(String miniAppId, String channelId);

    public abstract String getPlatformConfigFromCache(String miniAppId, String channelId);

    /** Stops any config request still running. */
    public abstract void onCancel();
}
