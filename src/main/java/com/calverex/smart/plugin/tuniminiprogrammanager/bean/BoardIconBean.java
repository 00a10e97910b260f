package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class BoardIconBean {
    public String icon;
}
