package com.calverex.smart.plugin.tuninativeeventmanager.bean;

public class ObserverReq {
    public String managerId;
}
