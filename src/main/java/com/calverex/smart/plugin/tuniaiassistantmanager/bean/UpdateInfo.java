package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class UpdateInfo {
    public Long primaryId;
    public String data;
    public String code;
    public String message;
    public String source;
}
