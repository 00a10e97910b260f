package com.calverex.smart.plugin.tuniopenextapimanager.bean;

public class SuccessResult {
    public boolean result;
}
