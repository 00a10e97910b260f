package com.calverex.smart.plugin.tuniphoneclipboardmanager.bean;

public class ClipboradDataBean {
    public String data;
}
