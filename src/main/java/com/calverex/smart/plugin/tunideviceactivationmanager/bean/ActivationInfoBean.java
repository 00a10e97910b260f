package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

public class ActivationInfoBean {
    public Gateway gateway;
    public Integer timeout;
}
