package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

public class HighwayRequestResponse {
    public Object thing_json_;
    public String data;
}
