package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class InsertInfo {
    public String code;
    public String message;
    public String requestId;
    public String source;
    public String data;
    public String type;
    public String channel;
}
