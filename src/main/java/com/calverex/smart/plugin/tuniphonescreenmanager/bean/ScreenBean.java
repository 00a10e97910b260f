package com.calverex.smart.plugin.tuniphonescreenmanager.bean;

public class ScreenBean {
    public float value;
}
