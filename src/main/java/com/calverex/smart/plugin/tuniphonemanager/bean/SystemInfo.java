package com.calverex.smart.plugin.tuniphonemanager.bean;

public class SystemInfo {
    public String brand;
    public String model;
    public String system;
    public String platform;
    public String language;
    public String version;
    public String theme;
    public Double pixelRatio;
    public Integer screenWidth;
    public Integer screenHeight;
    public Integer windowWidth;
    public Integer windowHeight;
    public Integer statusBarHeight;
    public SafeArea safeArea;
}
