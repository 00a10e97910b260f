package com.zenlanex.smart.gzlminiapp.core.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A mini widget as the launch checks see it: its app, channel, group and page, and what the
 * checks find for it (package info, JS SDK, language data).
 */
public class MiniWidgetDelegate {
    private final String miniAppId;
    private final String channelId;
    private final long groupId;
    private final String pagePath;
    private boolean preDownload;
    private MiniAppInfo miniAppInfo;
    private MiniAppFrameworkInfo frameworkInfo;
    private JSONObject langData;

    public MiniWidgetDelegate(String miniAppId, String channelId, long groupId, String pagePath) {
        this.miniAppId = miniAppId;
        this.channelId = channelId;
        this.groupId = groupId;
        this.pagePath = pagePath;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public boolean isPreDownload() {
        return preDownload;
    }

    public void setPreDownload(boolean preDownload) {
        this.preDownload = preDownload;
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    public JSONObject getLangData() {
        return langData;
    }

    public void setLangData(JSONObject langData) {
        this.langData = langData;
    }
}
