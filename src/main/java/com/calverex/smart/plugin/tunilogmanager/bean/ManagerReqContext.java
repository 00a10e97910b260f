package com.calverex.smart.plugin.tunilogmanager.bean;

public class ManagerReqContext {
    public int managerId;
    public String message;
}
