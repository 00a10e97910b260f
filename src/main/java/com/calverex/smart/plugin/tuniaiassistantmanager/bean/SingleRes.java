package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class SingleRes {
    public Long primaryId;
    public String requestId;
    public String source;
    public String data;
    public Integer code;
    public String type;
    public Long createTime;
}
