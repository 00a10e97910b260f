package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class SingleReq {
    public Long primaryId;
}
