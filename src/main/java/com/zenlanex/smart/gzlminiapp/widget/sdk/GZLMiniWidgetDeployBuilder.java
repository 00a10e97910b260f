/*
 * Collects the settings for deploying one mini-app widget, either parsed from a URL or set one by
 * one through chained setters, and hands itself to GodzillaMiniWidgetDeploy in build. The URL
 * constructor decodes the URL and takes the host as both app id and channel id and the path as the
 * page path. It maps reserved query keys onto fields and keeps every other non-empty query pair as
 * a page param. The version type is held both as the raw string and as the parsed enum, and
 * experienceCode derives its result from them.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GZLMiniWidgetDeployBuilder {

    public static final String TAG = "GZLMiniWidgetDeployBuilder";

    private String miniAppId;
    private String channelId;

    @Nullable
    private String miniAppVersion;
    private String pagePath = "";

    /**
     * Raw version type string as given, used by experienceCode when the parsed type is neither
     * release nor preview.
     */
    private String orginVersionType;
    private GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;

    private String deviceId;
    private long groupId;

    private boolean miniDisablePadding;
    private boolean miniAutoCache = true;

    private String experienceCode;

    private GodzillaMiniWidgetStyle widgetStyle = GodzillaMiniWidgetStyle.MIDDLE;
    private int widgetDisplayMode = 1;

    private @Px
    int contentWidth;
    private @Px
    int contentHeight;

    private @Nullable
    List<Pair<String, String>> params;

    /**
     * Reachable only through newBuilderByParams; the assignments repeat the field defaults, and
     * everything else stays unset until setters run.
     */
    private GZLMiniWidgetDeployBuilder() {
        widgetDisplayMode = 1;
        miniAutoCache = true;
        contentWidth = 0;
        contentHeight = 0;
    }

    public static GZLMiniWidgetDeployBuilder newBuilderByUrl(String url) {
        return new GZLMiniWidgetDeployBuilder(url);
    }

    public static GZLMiniWidgetDeployBuilder newBuilderByUrl(String url, int widgetDisplayMode) {
        return new GZLMiniWidgetDeployBuilder(url, widgetDisplayMode);
    }

    public static GZLMiniWidgetDeployBuilder newBuilderByParams() {
        return new GZLMiniWidgetDeployBuilder();
    }

    public GZLMiniWidgetDeployBuilder(String miniUrl) {
        this(miniUrl, 1);
    }

    public GZLMiniWidgetDeployBuilder(String miniUrl, int widgetDisplayMode) {
        setWidgetDisplayMode(widgetDisplayMode);
        String tempUrl = miniUrl;
        try {
            // If decoding throws, the raw URL is parsed as given.
            tempUrl = URLDecoder.decode(miniUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse(tempUrl);
        String miniAppId = uri.getHost();
        String channelId = uri.getHost();
        StringBuilder path = new StringBuilder(uri.getPath());

        String deviceId = "";
        long groupId = 0L;
        String miniVersionType = "";
        GodzillaMiniWidgetStyle widgetStyle = GodzillaMiniWidgetStyle.MIDDLE;
        String miniAppVersion = "";
        GodzillaMiniWidgetVersionType versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE;

        Set<String> keySet = uri.getQueryParameterNames();
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        if (keySet != null && !keySet.isEmpty()) {
            String name;
            String value;
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                name = iterator.next();
                value = uri.getQueryParameter(name);
                // Keys with empty values are skipped, so a reserved key given empty keeps its
                // default and an ordinary empty pair is not kept as a param.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                if ("miniDeviceId".equals(name)) {
                    deviceId = value;
                    continue;
                }
                if ("miniGroupId".equals(name)) {
                    try {
                        // A non-numeric group id leaves 0.
                        groupId = Long.parseLong(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if ("miniWidgetStyle".equals(name)) {
                    widgetStyle = GodzillaMiniWidgetStyle.getStyleByName(value);
                    continue;
                }
                if ("miniVersionType".equals(name)) {
                    miniVersionType = value;
                    versionType = GodzillaMiniWidgetVersionType.getMiniVersionType(value);
                    continue;
                }
                // Both key names fill the same version; if both appear, the one read last wins.
                if ("miniprogramVersion".equals(name) || "miniAppVersion".equals(name)) {
                    miniAppVersion = value;
                    continue;
                }
                if ("miniAutoCache".equals(name)) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so every
                    // other text turns caching off.
                    setMiniAutoCache(Boolean.parseBoolean(value));
                    continue;
                }
                if ("miniDisplayMode".equals(name)) {
                    try {
                        // A non-numeric mode keeps the mode from the constructor argument.
                        setWidgetDisplayMode(Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if ("miniContentWidth".equals(name)) {
                    // Width and height go through the String setters, which ignore text that is
                    // not an integer.
                    setContentWidth(value);
                    continue;
                }
                if ("miniContentHeight".equals(name)) {
                    setContentHeight(value);
                    continue;
                }
                if ("miniDisablePadding".equals(name)) {
                    try {
                        setMiniDisablePadding(Boolean.parseBoolean(value));
                    } catch (Exception e) {
                        GZLLog.e("miniDisablePadding params error = ", e.toString());
                    }
                    continue;
                }
                params.add(new Pair<>(name, value));
            }
        }

        // The raw string is stored first. When it is empty, this leaves versionType alone, and
        // setVersionType below then sets either the release default or the enum parsed in the
        // loop, which is the same value setMiniVersionType would derive.
        setMiniVersionType(miniVersionType);
        setMiniAppId(miniAppId);
        setChannelId(channelId);
        setMiniAppVersion(miniAppVersion);
        // setPagePath replaces params when the path holds a question mark, so setParams must come
        // after it for the URL's own query pairs to be kept.
        setPagePath(path.toString());
        setParams(params);
        setDeviceId(deviceId);
        setGroupId(groupId);
        setVersionType(versionType);
        setWidgetStyle(widgetStyle);
    }

    public GZLMiniWidgetDeployBuilder setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        return this;
    }

    /**
     * Empty or non-integer text leaves the previous height, which is 0 unless set before.
     */
    public GZLMiniWidgetDeployBuilder setContentHeight(String contentHeight) {
        if (!TextUtils.isEmpty(contentHeight)) {
            try {
                this.contentHeight = Integer.parseInt(contentHeight);
            } catch (NumberFormatException e) {
            }
        }
        return this;
    }

    public GZLMiniWidgetDeployBuilder setContentWidth(@Px int contentWidth) {
        this.contentWidth = contentWidth;
        return this;
    }

    /**
     * Same rule as for the height: empty or non-integer text leaves the width unchanged.
     */
    public GZLMiniWidgetDeployBuilder setContentWidth(String contentWidth) {
        if (!TextUtils.isEmpty(contentWidth)) {
            try {
                this.contentWidth = Integer.parseInt(contentWidth);
            } catch (NumberFormatException e) {
            }
        }
        return this;
    }

    public GZLMiniWidgetDeployBuilder setWidgetStyle(GodzillaMiniWidgetStyle widgetStyle) {
        this.widgetStyle = widgetStyle;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setWidgetStyle(String widgetStyle) {
        this.widgetStyle = GodzillaMiniWidgetStyle.getStyleByName(widgetStyle);
        return this;
    }

    /**
     * A null or empty app id logs an error and returns null, so callers must check the result.
     */
    @Nullable
    public GodzillaMiniWidgetDeploy build() {
        if (TextUtils.isEmpty(miniAppId)) {
            GZLLog.e(TAG, "miniProgramId can not be null!!!");
            return null;
        }
        return new GodzillaMiniWidgetDeploy(this);
    }

    public String channelId() {
        return this.channelId;
    }

    public String deviceId() {
        return this.deviceId;
    }

    /**
     * Overwrites the stored code on each call. Release gives an empty string and preview gives
     * "experience". Any other type gives the raw version string if one was set, else whatever code
     * was there before, which may come from setExperienceCode or be null. So a value from
     * setExperienceCode survives only for other types with no raw string.
     */
    public String experienceCode() {
        switch (this.versionType) {
            case VERSION_RELEASE:
                this.experienceCode = "";
                break;
            case VERSION_PREVIEW:
                this.experienceCode = "experience";
                break;
            default:
                if (!TextUtils.isEmpty(this.orginVersionType)) {
                    this.experienceCode = this.orginVersionType;
                }
                break;
        }

        return this.experienceCode;
    }


    public int getContentHeight() {
        return contentHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public String getPagePath() {
        return pagePath;
    }

    @Nullable
    public List<Pair<String, String>> getParams() {
        return params;
    }

    public int getWidgetDisplayMode() {
        return widgetDisplayMode;
    }

    public GodzillaMiniWidgetStyle getWidgetStyle() {
        return widgetStyle;
    }

    public long groupId() {
        return this.groupId;
    }

    public boolean isMiniDisablePadding() {
        return miniDisablePadding;
    }

    public String miniAppId() {
        return this.miniAppId;
    }

    @NonNull
    public String miniAppVersion() {
        // Gives an empty string, never null, when the app id is empty or no version was set.
        return TextUtils.isEmpty(miniAppId) || this.miniAppVersion == null ? "" : this.miniAppVersion;
    }

    public boolean miniAutoCache() {
        return miniAutoCache;
    }

    public String pagePath() {
        return this.pagePath;
    }

    public GZLMiniWidgetDeployBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setExperienceCode(String experienceCode) {
        this.experienceCode = experienceCode;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setMiniAppVersion(@Nullable String miniAppVersion) {
        this.miniAppVersion = miniAppVersion;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setMiniAutoCache(boolean miniAutoCache) {
        this.miniAutoCache = miniAutoCache;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setMiniDisablePadding(boolean miniDisablePadding) {
        this.miniDisablePadding = miniDisablePadding;
        return this;
    }

    /**
     * An empty string is stored as the raw value but does not change the parsed type.
     */
    public GZLMiniWidgetDeployBuilder setMiniVersionType(String versionType) {
        this.orginVersionType = versionType;
        if (!TextUtils.isEmpty(this.orginVersionType)) {
            this.versionType = GodzillaMiniWidgetVersionType.getMiniVersionType(this.orginVersionType);
        }
        return this;
    }

    public GZLMiniWidgetDeployBuilder setPagePath(String path) {
        // Splits at the first question mark: the part before it becomes the page path, and the
        // query pairs replace params wholesale. Example: "/home?a=1&b=" gives page path /home and
        // params [(a, 1), (b, "")], so unlike the URL constructor this keeps empty values.
        if (!TextUtils.isEmpty(path) && path.contains("?")) {
            String startPage = path.substring(0, path.indexOf("?"));
            this.pagePath = startPage;
            // A path made only of a query gets a dummy prefix so that it can be parsed
            String parsePath = TextUtils.isEmpty(startPage) ? "fake" + path : path;
            List<Pair<String, String>> params = new ArrayList<>();
            Uri uri = Uri.parse(parsePath);
            Set<String> keySet = uri.getQueryParameterNames();
            if (keySet != null && !keySet.isEmpty()) {
                for (String k : keySet) {
                    params.add(new Pair<>(k, uri.getQueryParameter(k)));
                }
            }
            setParams(params);
            return this;
        }
        // A path without a question mark, including null or empty, is stored as is and leaves
        // params untouched.
        this.pagePath = path;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setParams(List<Pair<String, String>> params) {
        this.params = params;
    }

    public GZLMiniWidgetDeployBuilder setVersionType(GodzillaMiniWidgetVersionType versionType) {
        this.versionType = versionType;
        return this;
    }

    public GZLMiniWidgetDeployBuilder setWidgetDisplayMode(int widgetDisplayMode) {
        this.widgetDisplayMode = widgetDisplayMode;
        return this;
    }

    public GodzillaMiniWidgetVersionType versionType() {
        return this.versionType;
    }

    public GodzillaMiniWidgetStyle widgetStyle() {
        return this.widgetStyle;
    }
}
