package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class PreDownloadMiniAppParams {
    public String miniAppId;
    public String miniAppVersion;
}
