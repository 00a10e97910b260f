package com.calverex.smart.plugin.tuniphonevibratemanager.bean;

public class TUNIVibrateBean {
    public String type;
}
