package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class ReceiveBean {
    public String data;
}
