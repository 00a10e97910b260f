package com.calverex.smart.plugin.tuniphonemanager.bean;

public class SafeArea {
    public Integer left;
    public Integer right;
    public Integer top;
    public Integer bottom;
    public Integer width;
    public Integer height;
}
