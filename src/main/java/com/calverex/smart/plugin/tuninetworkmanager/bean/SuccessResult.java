package com.calverex.smart.plugin.tuninetworkmanager.bean;

import java.util.List;
import java.util.Map;

public class SuccessResult {
    public String data;
    public int statusCode;
    public Map<String, String> header;
    public List<String> cookies;
    public Profile profile;
}
