package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class OrientationBean {
    public String pageOrientation;
}
