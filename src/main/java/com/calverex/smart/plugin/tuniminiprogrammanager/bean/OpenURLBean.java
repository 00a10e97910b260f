package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class OpenURLBean {
    public String url;
}
