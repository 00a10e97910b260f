package com.calverex.smart.plugin.tuniasrmanager.bean;

public class Received {
    public Integer managerId;
    public String text;
    public int state;
    public Integer errorCode;
}
