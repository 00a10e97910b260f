package com.calverex.smart.plugin.tuniphonemanager.bean;

public class GetConnectedWifiParams {
    public Boolean partialInfo;
}
