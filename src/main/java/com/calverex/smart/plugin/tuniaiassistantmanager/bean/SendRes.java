package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class SendRes {
    public String requestId;
    public Integer primaryId;
    public String code;
}
