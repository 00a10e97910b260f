package com.calverex.smart.plugin.tuninativeeventmanager.bean;

public class CreateReq {
    public String managerId;
    public String name;
}
