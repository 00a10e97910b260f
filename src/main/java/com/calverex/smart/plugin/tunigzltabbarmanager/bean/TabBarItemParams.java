package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

public class TabBarItemParams {
    public Integer index;
    public String text;
    public String iconPath;
    public String selectedIconPath;
}
