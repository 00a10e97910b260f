package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class SendReq {
    public String requestId;
    public String type;
    public String block;
    public String options;
}
