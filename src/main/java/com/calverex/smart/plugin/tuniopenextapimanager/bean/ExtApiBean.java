package com.calverex.smart.plugin.tuniopenextapimanager.bean;

import java.util.Map;

public class ExtApiBean {
    public String api;
    public Map<String, Object> params;
}
