package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class RedBodReq {
    public String key;
    public EffectPage effectPage;
}
