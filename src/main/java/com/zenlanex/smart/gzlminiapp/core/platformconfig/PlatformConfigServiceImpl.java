/*
 * Fetches a mini app's platform config from the server, keeps it in a key-value store, and turns
 * the stored copy into theme CSS, a theme map or theme JS. getAndUpdatePlatformConfig reads the
 * cached copy first, starts an asynchronous request through PlatformConfigBusiness, and on success
 * saveConfigToCacheAndNotify either merges the response into the cached JSON or stores it whole.
 * The getMergeConfig methods rely on that stored copy and fall back to the plain app theme when it
 * is empty. Every read and write uses the same cache key: the mini app id alone, or the id, an
 * underscore and the channel id.
 */
package com.zenlanex.smart.gzlminiapp.core.platformconfig;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.PanelParamBean;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService")
public class PlatformConfigServiceImpl extends AbsPlatformConfigService {
    /**
     * Default value for cache reads; an empty string is how each method recognises that nothing is
     * cached.
     */
    private static final String DEFAULT_NONE_CACHE = "";
    private static final String KEY_CACHE_FILE_NAME = "miniapp_platform_config_mmkv";
    /**
     * Comma-separated list sent as the panel bean's options.
     */
    private static final String PARAM_OPTION = "uiContent,cloudDp,powerCode,privateCloudDp";
    private static final String TAG = "PlatformConfigServiceImpl";
    private IMMKVManagerWrapper mIMMKVManagerWrapper;
    private PlatformConfigBusiness mPlatformConfigBusiness = new PlatformConfigBusiness();

    /**
     * Every instance opens the same named store, so all instances share the cached configs.
     */
    public PlatformConfigServiceImpl() {
        GZLWrapper wrapper = GZLWrapper.INSTANCE;
        this.mIMMKVManagerWrapper = wrapper.newMMKVManager(GZLMiniAppUtil.getApplication(), KEY_CACHE_FILE_NAME);
    }

    /**
     * Copies the "timestamp" fields of the cached "powerCode" and "uiContent" objects into the
     * bean. When a field is missing, 0 is set instead. Nothing is set when the cached JSON object
     * is empty.
     */
    public static void readTimestamps(String cache, PanelParamBean panelParamBean) {
        long configTimestamp = 0;
        long powerTimestamp = 0;
        JSONObject config = JSON.parseObject(cache);
        if (!config.isEmpty()) {
            if (config.containsKey("powerCode")) {
                JSONObject powerCode = config.getJSONObject("powerCode");
                if (powerCode.containsKey("timestamp")) {
                    powerTimestamp = powerCode.getLongValue("timestamp");
                }
            }
            panelParamBean.setProductPanelPowerTimestamp(powerTimestamp);
            if (config.containsKey("uiContent")) {
                JSONObject uiContent = config.getJSONObject("uiContent");
                if (uiContent.containsKey("timestamp")) {
                    configTimestamp = uiContent.getLongValue("timestamp");
                }
            }
            panelParamBean.setProductConfigTimestamp(configTimestamp);
        }
    }

    /**
     * The cache key is built exactly as in getPlatformConfigFromCache, so "app1" with channel "c2"
     * is stored under "app1_c2".
     */
    private void saveConfigToCacheAndNotify(String miniAppId, String channelId, boolean isIgnoreChannelCache, String result, boolean hasCache, String cache, OnPlatformConfigGetListener onPlatformConfigGetListener) {
        String cacheKey = miniAppId;
        String config = result;
        if (!TextUtils.isEmpty(channelId)) {
            cacheKey = cacheKey + "_" + channelId;
        }
        JSONObject resultObject = JSON.parseObject(config);
        // Merge the response into the existing cache instead of replacing it
        if (hasCache && !resultObject.isEmpty() && (!isIgnoreChannelCache || TextUtils.isEmpty(channelId))) {
            GZLLog.d(TAG, "config merge....");
            JSONObject cacheObject = JSON.parseObject(cache);
            updateJsonRecursive(cacheObject, resultObject);
            config = cacheObject.toJSONString();
        }
        this.mIMMKVManagerWrapper.set(cacheKey, config);
        if (onPlatformConfigGetListener != null) {
            onPlatformConfigGetListener.onSuccess(hasCache);
        }
    }

    /**
     * Nested objects are merged key by key, and any other value in the source replaces the
     * target's value. Keys present only in the target survive. For example, target
     * {"a":{"x":1,"y":2}} and source {"a":{"y":3},"b":4} yield {"a":{"x":1,"y":3},"b":4}. The
     * target is changed in place.
     */
    private static void updateJsonRecursive(JSONObject target, JSONObject source) {
        for (String key : source.keySet()) {
            if (target.containsKey(key)) {
                if ((target.get(key) instanceof JSONObject) && (source.get(key) instanceof JSONObject)) {
                    updateJsonRecursive(target.getJSONObject(key), source.getJSONObject(key));
                } else {
                    target.put(key, source.get(key));
                }
            } else {
                target.put(key, source.get(key));
            }
        }
    }

    @Override
    public boolean getAndUpdatePlatformConfig(String miniAppId, String channelId, boolean isIgnoreAiPtChannelCache, boolean isPanel, String productId, OnPlatformConfigGetListener listener) {
        if (miniAppId == null || miniAppId.isEmpty()) {
            GZLLog.d(TAG, "getAndUpdatePlatformConfig " + miniAppId);
            return true;
        }
        // The cache is read before the request starts, so the return value and both listener
        // callbacks report the state from before this update.
        final String platformConfigFromCache = getPlatformConfigFromCache(miniAppId, channelId);
        final boolean hasCache = !"".equals(platformConfigFromCache);
        GZLLog.d(TAG, "------getAndUpdatePlatformConfig hasCache " + hasCache + "\n" + platformConfigFromCache);
        GZLLog.d(TAG, "------getAndUpdatePlatformConfig isPanel " + isPanel);
        if (TextUtils.isEmpty(miniAppId)) {
            GZLLog.e(TAG, "miniAppId is null or empty");
            return hasCache;
        } else if (isPanel) {
            // The panel request carries the option list, the product id and, when a cache exists,
            // its timestamps. Without a cache both timestamps stay at the bean's defaults.
            PanelParamBean panelParamBean = new PanelParamBean();
            panelParamBean.setOptions(PARAM_OPTION);
            panelParamBean.setProductId(productId);
            if (hasCache) {
                readTimestamps(platformConfigFromCache, panelParamBean);
            }
            GZLLog.d(TAG, "requestPanelMiniAppPlatformConfig " + panelParamBean);
            OnResponseListener<String> responseListener = new OnResponseListener<String>() {
                @Override
                public void onSuccess(@Nullable BusinessResponseWrapper businessResponseWrapper, @Nullable String result, @Nullable String message) {
                    GZLLog.d(PlatformConfigServiceImpl.TAG, "------requestPanelMiniAppPlatformConfig bizResult:\n " + result);
                    // Panel responses always pass false for the ignore flag, so an existing cache
                    // is merged whenever the response is not empty.
                    PlatformConfigServiceImpl.this.saveConfigToCacheAndNotify(miniAppId, channelId, false, result, hasCache, platformConfigFromCache, listener);
                }

                @Override
                public void onFailure(@Nullable BusinessResponseWrapper businessResponseWrapper, @Nullable String result, @Nullable String message) {
                    GZLLog.d(PlatformConfigServiceImpl.TAG, "requestPanelMiniAppPlatformConfig " + businessResponseWrapper.getErrorCode() + " " + businessResponseWrapper.getErrorMsg());
                    if (listener != null) {
                        // On failure the cache is left unchanged, and the listener still learns
                        // whether a cached config exists.
                        listener.onError(hasCache);
                    }
                }
            };
            this.mPlatformConfigBusiness.requestPanelMiniAppPlatformConfig(miniAppId, panelParamBean, responseListener);
        } else {
            // The channel id is sent as the request's configKey.
            this.mPlatformConfigBusiness.requestSmartMiniAppPlatformConfig(miniAppId, channelId, new OnResponseListener<String>() {
                @Override
                public void onSuccess(@Nullable BusinessResponseWrapper businessResponseWrapper, @Nullable String result, @Nullable String message) {
                    GZLLog.d(PlatformConfigServiceImpl.TAG, "requestPanelMiniAppPlatformConfig " + businessResponseWrapper.getErrorCode() + " " + businessResponseWrapper.getErrorMsg());
                    PlatformConfigServiceImpl.this.saveConfigToCacheAndNotify(miniAppId, channelId, isIgnoreAiPtChannelCache, result, hasCache, platformConfigFromCache, listener);
                }

                @Override
                public void onFailure(@Nullable BusinessResponseWrapper businessResponseWrapper, @Nullable String result, @Nullable String message) {
                    GZLLog.d(PlatformConfigServiceImpl.TAG, "requestPanelMiniAppPlatformConfig " + businessResponseWrapper.getErrorCode() + " " + businessResponseWrapper.getErrorMsg());
                    if (listener != null) {
                        listener.onError(hasCache);
                    }
                }
            });
        }
        // The method returns right after starting the request, while the listener fires later when
        // the response arrives.
        return hasCache;
    }

    @Override
    public String getAppThemeJs(String jsName, String miniAppId, String channelId) {
        String mergeConfigAppThemeCSS = getMergeConfigAppThemeCSS(miniAppId, channelId);
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId);
        // Runs of carriage returns, newlines and tabs are removed from the theme JS built from the
        // merged CSS. The framework's named script is then appended, each part ending in a
        // newline.
        return (GZLJSCache.getThemeJsReplaceByConfig(mergeConfigAppThemeCSS) + "\n").replaceAll("[\\r\\n\\t]+", "") + "\n" + GZLFrameworkManager.getJsByName(miniApp.getFrameworkInfo(), jsName) + "\n";
    }

    @Override
    public String getMergeConfigAppThemeCSS(String miniAppId, String channelId) {
        GZLLog.d(TAG, "call updateAppThemeByPlatformConfigCache  " + miniAppId);
        String platformConfigFromCache = getPlatformConfigFromCache(miniAppId, channelId);
        AppThemeUtil appThemeUtil = AppThemeUtil.INSTANCE;
        // An empty cache skips parsing and returns the app's own theme CSS.
        if ("".equals(platformConfigFromCache)) {
            GZLLog.d(TAG, "getMergeConfigAppThemeCSS config cache is empty,return APP theme. ");
            return appThemeUtil.getConfigCSSString();
        }
        Map<String, Object> configMap = appThemeUtil.getConfigMap();
        GZLLog.d(TAG, "getMergeConfigAppThemeCSS config cache is " + platformConfigFromCache + " replaceThemeColors ...");
        JSONObject config = JSON.parseObject(platformConfigFromCache);
        if (config.isEmpty()) {
            return appThemeUtil.getConfigCSSString();
        }
        // Cached colors overwrite entries in the app theme map, which is then rendered back to a
        // CSS string.
        return AppThemeUtil.getConfigCSSString(AppThemeReplaceUtil.replaceThemeColors(configMap, config, GZLWrapper.INSTANCE));
    }

    @Override
    public Map<String, Object> getMergeConfigAppThemeMap(String miniAppId, String channelId) {
        String platformConfigFromCache = getPlatformConfigFromCache(miniAppId, channelId);
        AppThemeUtil appThemeUtil = AppThemeUtil.INSTANCE;
        if ("".equals(platformConfigFromCache)) {
            GZLLog.d(TAG, "getMergeConfigAppThemeMap config cache is empty,return APP theme. ");
            return appThemeUtil.getConfigMap();
        }
        Map<String, Object> configMap = appThemeUtil.getConfigMap();
        GZLLog.d(TAG, "getMergeConfigAppThemeMap config cache is " + platformConfigFromCache + " replaceThemeColors ...");
        JSONObject config = JSON.parseObject(platformConfigFromCache);
        // An empty cached JSON object leaves the theme map unchanged.
        if (config.isEmpty()) {
            return configMap;
        }
        return AppThemeReplaceUtil.replaceThemeColors(configMap, config, GZLWrapper.INSTANCE);
    }

    @Override
    public String getPlatformConfigFromCache(String miniAppId, String channelId) {
        String cacheKey = miniAppId;
        GZLLog.d(TAG, "call getPlatformConfigFromCache  " + cacheKey);
        // A null id returns the empty default, which callers treat as no cache.
        if (cacheKey == null) {
            return "";
        }
        if (!TextUtils.isEmpty(channelId)) {
            cacheKey = cacheKey + "_" + channelId;
        }
        return this.mIMMKVManagerWrapper.getString(cacheKey, "");
    }

    @Override
    public void onCancel() {
    }
}
