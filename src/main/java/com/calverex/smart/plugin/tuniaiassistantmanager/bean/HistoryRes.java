package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

public class HistoryRes {
    public String data;
}
