package com.calverex.smart.plugin.tunicompassmanager.bean;

public class CompassChangeBean {
    public float direction;
    public String accuracy;
}
