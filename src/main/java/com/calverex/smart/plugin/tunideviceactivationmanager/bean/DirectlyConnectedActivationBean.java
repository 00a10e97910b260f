package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

public class DirectlyConnectedActivationBean {
    public Device device;
    public Integer timeout;
}
