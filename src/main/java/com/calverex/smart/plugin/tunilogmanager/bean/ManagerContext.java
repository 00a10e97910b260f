package com.calverex.smart.plugin.tunilogmanager.bean;

public class ManagerContext {
    public int managerId;
    public String tag;
}
