package com.calverex.smart.plugin.tuningmanager.bean;

public class NGRequestBean {
    public String rawKey;
}
