package com.calverex.smart.plugin.tunimusicmanager.bean;

public class ManagerContext {
    public Integer managerId;
}
