package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

public class GWActivationRespond {
    public String deviceId;
    public String gwId;
}
