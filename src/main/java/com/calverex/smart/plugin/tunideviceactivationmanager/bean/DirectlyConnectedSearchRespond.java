package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

public class DirectlyConnectedSearchRespond {
    public boolean isActive;
}
