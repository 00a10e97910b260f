package com.calverex.smart.plugin.tuningmanager.bean;

public class NGResponseBean {
    public String rawData;
}
