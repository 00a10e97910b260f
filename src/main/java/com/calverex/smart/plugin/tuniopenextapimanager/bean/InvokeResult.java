package com.calverex.smart.plugin.tuniopenextapimanager.bean;

public class InvokeResult {
    public Object data;
}
