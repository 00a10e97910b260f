package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class WebSocketRequestInfo {
    public String requestId;
}
