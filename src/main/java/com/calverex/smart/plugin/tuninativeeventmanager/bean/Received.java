package com.calverex.smart.plugin.tuninativeeventmanager.bean;

public class Received {
    public String managerId;
    public Object data;
}
