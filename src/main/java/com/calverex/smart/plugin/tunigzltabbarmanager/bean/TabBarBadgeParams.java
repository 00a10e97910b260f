package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

public class TabBarBadgeParams {
    public Integer index;
    public String text;
}
