package com.calverex.smart.plugin.tuniphoneclipboardmanager.bean;

public class ClipboradSetReqBean {
    public String data;
    public boolean isSensitive;
}
