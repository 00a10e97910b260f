package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class MiniProgramAccountInfo {
    public String appId;
    public String envVersion;
    public String version;
    public String appName;
    public String appIcon;
}
