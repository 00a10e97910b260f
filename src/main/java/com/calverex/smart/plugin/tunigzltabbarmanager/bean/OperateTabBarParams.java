package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

public class OperateTabBarParams {
    public Boolean animation;
}
