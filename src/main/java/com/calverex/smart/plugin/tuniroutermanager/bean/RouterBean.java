package com.calverex.smart.plugin.tuniroutermanager.bean;

public class RouterBean {
    public String url;
}
