package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.Map;

public class MiniAppOptions {
    public String path;
    public Map<String, Object> query;
    public Map<String, Object> referrerInfo;
}
