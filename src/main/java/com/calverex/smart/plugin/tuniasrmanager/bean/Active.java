package com.calverex.smart.plugin.tuniasrmanager.bean;

public class Active {
    public boolean isActive;
}
