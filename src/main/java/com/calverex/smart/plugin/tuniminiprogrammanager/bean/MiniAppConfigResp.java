package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class MiniAppConfigResp {
    public Object config;
}
