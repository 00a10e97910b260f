package com.calverex.smart.plugin.tuninavigatormanager.bean;

public class BackRouteBean {
    public Integer delta;
}
