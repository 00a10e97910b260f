package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class CanOpenURLResultBean {
    public boolean isCanOpen;
}
