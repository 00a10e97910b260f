/*
 * Collects what is needed to show one mini-program widget: app and channel ids, page path with
 * query pairs, version type, requested style, content size, padding and cache flags, plus
 * callbacks, language data and runtime flags that other code sets later. Every constructor ends in
 * the builder constructor, which copies the builder's values. Once setMiniAppInfo supplies the app
 * info and widget config, an empty page path is filled from the config, and getRealStyle can then
 * resolve the shown size from the config and a size cache. setParams keeps the query pairs and the
 * Bundle for the lazily built WidgetApiChannel in step.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLInnerWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetEventCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.channel.WidgetApiChannel;
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetSizeCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class GodzillaMiniWidgetDeploy implements IWidgetDeployAblitity {

    /**
     * No constructor sets this, so it stays null until setContext is called.
     */
    private Context context;
    private String miniAppId;

    private String channelId;
    @Nullable
    private String miniAppVersion;
    /**
     * These initial values, like the display mode, cache, size and path defaults below, are
     * replaced in the builder constructor, which every constructor reaches, so the builder's
     * values decide.
     */
    private GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
    private GodzillaMiniWidgetStyle widgetStyle = GodzillaMiniWidgetStyle.MIDDLE;

    /**
     * Comes from the builder, but setVersionType(String) overwrites it for preview and develop
     * strings.
     */
    private String experienceCode;
    private JSONObject langData;
    private WidgetApiChannel apiChannel;
    private MiniAppInfo miniAppInfo;
    private MiniWidgetConfig miniWidgetConfig;
    /**
     * Receives the codes passed to remove; remove does nothing while this is null.
     */
    private IGZLInnerWidgetCallback mInnerWidgetCallback;
    private int widgetDisplayMode = 1;
    private boolean miniAutoCache = true;
    @Px
    private int contentWidth = 0;
    @Px
    private int contentHeight = 0;
    private boolean miniDisablePadding;
    private boolean isOnLoad = false;
    /**
     * When true, getRealStyle lets the widget config's size for the page win before the cache is
     * read.
     */
    private boolean isScanQRCode = false;
    private boolean isCheckOk = false;
    private String deviceId;
    private long groupId;

    /**
     * Empty means no page was given, and setMiniAppInfo then replaces it with the config's entry
     * path.
     */
    private String realPagePath = "";
    /**
     * setParams updates this list together with extraBundle; the builder constructor replaces it
     * with the builder's list.
     */
    private List<Pair<String, String>> pageParamsPairs = new ArrayList<>();
    /**
     * Stays null until setParams or getExtraBundle creates one; the builder's params do not fill
     * it.
     */
    private Bundle extraBundle = null;
    @Nullable
    private IGodzillaMiniWidgetLifecycleCallback lifecycleCallback;
    @Nullable
    private IGodzillaMiniWidgetErrorCallback errorCallback;
    @Nullable
    private IGodzillaMiniWidgetEventCallback eventCallback;

    /**
     * Passes an empty app version and group 0 on to the full constructor.
     */
    public GodzillaMiniWidgetDeploy(@NonNull String miniAppId,
                                    @Nullable String channelId,
                                    @Nullable String path,
                                    @Nullable String deviceId,
                                    @NonNull GodzillaMiniWidgetVersionType versionType,
                                    @NonNull GodzillaMiniWidgetStyle widgetStyle) {
        this(miniAppId, channelId, "", path, deviceId, 0, versionType, widgetStyle);
    }

    /**
     * Same as the constructor above, with no device id.
     */
    public GodzillaMiniWidgetDeploy(@NonNull String miniAppId,
                                    @Nullable String channelId,
                                    @Nullable String path,
                                    @NonNull GodzillaMiniWidgetVersionType versionType,
                                    @NonNull GodzillaMiniWidgetStyle widgetStyle) {
        this(miniAppId, channelId, path, null, versionType, widgetStyle);
    }

    /**
     * @param miniAppId   小程序ID
     * @param channelId   小程序Channel Id
     * @param widgetStyle 小程序卡片样式
     */
    public GodzillaMiniWidgetDeploy(@NonNull String miniAppId,
                                    @Nullable String channelId,
                                    @NonNull GodzillaMiniWidgetStyle widgetStyle) {
        // Uses the release version and no page path; the chain still ends in the builder
        // constructor.
        this(miniAppId, channelId, null, GodzillaMiniWidgetVersionType.VERSION_RELEASE, widgetStyle);
    }

    public GodzillaMiniWidgetDeploy(@NonNull String miniAppId, @NonNull String channelId, @Nullable String miniAppVersion, @Nullable String pagePath, @Nullable String deviceId, long groupId, @NonNull GodzillaMiniWidgetVersionType versionType, @NonNull GodzillaMiniWidgetStyle widgetStyle) {
        // Feeds each argument into a parameter builder, so the fields come from the builder's
        // getters rather than straight from these arguments.
        this(GZLMiniWidgetDeployBuilder.newBuilderByParams()
                .setMiniAppId(miniAppId)
                .setChannelId(channelId)
                .setMiniAppVersion(miniAppVersion)
                .setPagePath(pagePath)
                .setDeviceId(deviceId)
                .setGroupId(groupId)
                .setVersionType(versionType)
                .setWidgetStyle(widgetStyle));
    }

    public GodzillaMiniWidgetDeploy(@NonNull String url) {
        // The builder parses the URL, and every field then comes from the parsed result.
        this(GZLMiniWidgetDeployBuilder.newBuilderByUrl(url));
    }

    /**
     * Copies only the builder-backed fields; context, callbacks, language data, app info and the
     * flags keep their defaults until their setters run, and extraBundle stays null even when the
     * builder has params.
     */
    public GodzillaMiniWidgetDeploy(GZLMiniWidgetDeployBuilder builder) {
        this.miniAppId = builder.miniAppId();
        this.channelId = builder.channelId();

        this.realPagePath = builder.getPagePath();
        this.pageParamsPairs = builder.getParams();
        this.deviceId = builder.deviceId();
        this.groupId = builder.groupId();
        this.versionType = builder.versionType();
        this.widgetStyle = builder.widgetStyle();
        this.miniAppVersion = builder.miniAppVersion();
        this.experienceCode = builder.experienceCode();
        this.miniAutoCache = builder.miniAutoCache();
        this.widgetDisplayMode = builder.getWidgetDisplayMode();
        this.contentWidth = builder.getContentWidth();
        this.contentHeight = builder.getContentHeight();
        this.miniDisablePadding = builder.isMiniDisablePadding();
    }

    public WidgetApiChannel getApiChannel() {
        // Built once, on the first call, with whatever extraBundle holds then, which is null
        // unless setParams or getExtraBundle ran first; later calls return the same channel.
        if (apiChannel == null) {
            apiChannel = new WidgetApiChannel(this, extraBundle);
        }
        return apiChannel;
    }

    public String getChannelId() {
        return channelId;
    }

    @Px
    public int getContentHeight() {
        return contentHeight;
    }

    @Px
    public int getContentWidth() {
        return contentWidth;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public IGodzillaMiniWidgetErrorCallback getErrorCallback() {
        return errorCallback;
    }

    @Nullable
    public IGodzillaMiniWidgetEventCallback getEventCallback() {
        return eventCallback;
    }

    public String getExperienceCode() {
        return experienceCode;
    }

    public Bundle getExtraBundle() {
        // Creates an empty Bundle on demand so callers never get null; a later setParams with
        // pairs replaces this object.
        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        return extraBundle;
    }

    public long getGroupId() {
        return groupId;
    }

    public JSONObject getLangData() {
        return langData;
    }

    @Nullable
    public IGodzillaMiniWidgetLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public String getMiniAppVersion() {
        return miniAppVersion;
    }

    public MiniWidgetConfig getMiniWidgetConfig() {
        return miniWidgetConfig;
    }

    public List<Pair<String, String>> getPageParamsPairs() {
        return pageParamsPairs;
    }

    public String getRealPagePath() {
        return realPagePath;
    }

    /**
     * Resolves the style actually shown for the current page in this order: the config size for a
     * scanned code, then the cached size, then the config size (which is then cached), then the
     * requested widgetStyle.
     */
    public GodzillaMiniWidgetStyle getRealStyle() {
        String sizeName = null;
        // For a scanned code the config's size wins outright and is not written to the cache.
        if (isScanQRCode) {
            sizeName = miniWidgetConfig == null ? null : miniWidgetConfig.getWidgetSize(realPagePath);
            if (sizeName != null) {
                return GodzillaMiniWidgetStyle.getStyleByName(sizeName);
            }
        }
        // The cache key is the app id, the real page path and the requested style name, so the
        // same page asked for as "small_1" and as "middle" is cached separately.
        GZLMiniWidgetSizeCacheUtils cacheUtils = GZLMiniWidgetSizeCacheUtils.INSTANCE;
        String name = cacheUtils.getWidgetSizeName(
                getMiniAppId(),
                getRealPagePath(),
                getWidgetStyle().getName()
        );
        // On a cache miss the code falls back to the config; for example, a config size of "large"
        // for the page returns LARGE and stores "large" under the current key.
        if (TextUtils.isEmpty(name)) {
            sizeName = miniWidgetConfig == null ? null : miniWidgetConfig.getWidgetSize(realPagePath);
            if (!TextUtils.isEmpty(sizeName)) {
                GodzillaMiniWidgetStyle style = GodzillaMiniWidgetStyle.getStyleByName(sizeName);
                if (style != null) {
                    cacheUtils.updateWidgetSizeName(
                            getMiniAppId(),
                            getRealPagePath(),
                            getWidgetStyle().getName(),
                            sizeName
                    );
                    return style;
                } else {
                    return widgetStyle;
                }
            }
        } else {
            return GodzillaMiniWidgetStyle.getStyleByName(name);
        }
        // With no cache entry and no config size, the style requested at construction or through
        // setWidgetStyle is used.
        return widgetStyle;
    }

    public GodzillaMiniWidgetVersionType getVersionType() {
        return versionType;
    }

    public GodzillaMiniWidgetStyle getWidgetStyle() {
        return widgetStyle;
    }

    public boolean isCheckOk() {
        return isCheckOk;
    }

    public boolean isMiniDisablePadding() {
        return miniDisablePadding;
    }

    public boolean isOnLoad() {
        return isOnLoad;
    }

    public boolean isScanQRCode() {
        return isScanQRCode;
    }

    public int widgetDisplayMode() {
        return widgetDisplayMode;
    }

    public boolean miniAutoCache() {
        return miniAutoCache;
    }

    public void setVersionType(String versionType) {
        // Parsing also updates experienceCode for preview and develop strings; see
        // getMiniVersionType.
        this.versionType = getMiniVersionType(versionType);
    }

    public void setVersionType(GodzillaMiniWidgetVersionType versionType) {
        this.versionType = versionType;
    }

    public void setWidgetStyle(String widgetStyle) {
        // Unknown names become MIDDLE through getStyleByName, and a null name throws there.
        this.widgetStyle = GodzillaMiniWidgetStyle.getStyleByName(widgetStyle);
    }

    public void setWidgetStyle(GodzillaMiniWidgetStyle widgetStyle) {
        this.widgetStyle = widgetStyle;
    }

    @Override
    public void remove(int code) {
        // Forwards the code to the inner callback; if none is set, the call is dropped.
        if (mInnerWidgetCallback != null) {
            mInnerWidgetCallback.onRemove(code);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCheckOk(boolean checkOk) {
        isCheckOk = checkOk;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCallback(@Nullable IGodzillaMiniWidgetErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setEventCallback(@Nullable IGodzillaMiniWidgetEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setExperienceCode(String experienceCode) {
        this.experienceCode = experienceCode;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setInnerWidgetCallback(IGZLInnerWidgetCallback innerWidgetCallback) {
        mInnerWidgetCallback = innerWidgetCallback;
    }

    public void setLangData(JSONObject langData) {
        this.langData = langData;
    }

    public void setLifecycleCallback(@Nullable IGodzillaMiniWidgetLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setMiniAppInfo(MiniAppInfo miniAppInfo, MiniWidgetConfig miniWidgetConfig) {
        this.miniAppInfo = miniAppInfo;
        this.miniWidgetConfig = miniWidgetConfig;
        // Only an empty path is replaced, so a page given at construction is kept; call this
        // before getRealStyle, which reads both the config and the path.
        if (this.miniWidgetConfig != null && TextUtils.isEmpty(this.realPagePath)) {
            this.realPagePath = this.miniWidgetConfig.getEntryWidgetPath();
        }
    }

    public void setMiniAppVersion(String miniAppVersion) {
        this.miniAppVersion = miniAppVersion;
    }

    public void setMiniDisablePadding(boolean miniDisablePadding) {
        this.miniDisablePadding = miniDisablePadding;
    }

    public void setOnLoad(boolean onLoad) {
        isOnLoad = onLoad;
    }

    public void setParams(List<Pair<String, String>> params) {
        // Null or empty input leaves the previous pairs and bundle unchanged.
        if (null == params || params.size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        // A repeated key keeps only its last value in the bundle, while the list keeps every pair.
        for (Pair<String, String> pair : params) {
            bundle.putString(pair.first, pair.second);
        }
        // Copies into a fresh list, so later changes to the caller's list do not show here.
        pageParamsPairs = new ArrayList<>();
        pageParamsPairs.addAll(params);
        // Replaces the bundle object; a channel that getApiChannel has already created was built
        // with the earlier bundle.
        this.extraBundle = bundle;
    }

    public void setScanQRCode(boolean scanQRCode) {
        isScanQRCode = scanQRCode;
    }


    /**
     * Maps a version string to a type and sets experienceCode as a side effect: "preview" gives
     * VERSION_PREVIEW with the code "experience"; any string containing "version_", such as
     * "version_12", gives VERSION_DEVELOP with that whole string as the code; "release" or
     * anything else gives VERSION_RELEASE and leaves the code unchanged. A null string throws
     * NullPointerException from the switch.
     */
    private GodzillaMiniWidgetVersionType getMiniVersionType(String version) {
        GodzillaMiniWidgetVersionType result = GodzillaMiniWidgetVersionType.VERSION_RELEASE;
        switch (version) {
            case "preview":
                result = GodzillaMiniWidgetVersionType.VERSION_PREVIEW;
                setExperienceCode("experience");
                break;
            case "release":
                break;
            default:
                if (version.contains("version_")) {
                    result = GodzillaMiniWidgetVersionType.VERSION_DEVELOP;
                    setExperienceCode(version);
                }
                break;
        }
        return result;
    }

}
