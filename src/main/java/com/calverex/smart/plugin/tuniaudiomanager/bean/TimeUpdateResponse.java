package com.calverex.smart.plugin.tuniaudiomanager.bean;

public class TimeUpdateResponse {
    public String contextId;
    public float time;
}
