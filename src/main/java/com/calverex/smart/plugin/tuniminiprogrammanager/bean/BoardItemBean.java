package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class BoardItemBean {
    public String key;
    public String iconPath;
    public String text;
    public boolean isShow;
}
