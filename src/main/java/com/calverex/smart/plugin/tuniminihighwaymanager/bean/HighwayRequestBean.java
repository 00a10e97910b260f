package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

import java.util.Map;

public class HighwayRequestBean {
    public String api;
    public HighwayMethod method = HighwayMethod.GET;
    public Map<String, Object> data;
}
