package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class CloseDbSourceReq {
    public String homeId;
}
