package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class DeleteReq {
    public Long primaryId;
}
