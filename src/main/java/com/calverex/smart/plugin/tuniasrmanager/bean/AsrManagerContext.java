package com.calverex.smart.plugin.tuniasrmanager.bean;

public class AsrManagerContext {
    public Integer managerId;
}
