package com.calverex.smart.plugin.tuninetworkmanager.bean;

import java.util.Map;

public class HTTPRequest {
    public String taskId;
    public String url;
    public String data;
    public Map<String, String> header;
    public Integer timeout;
    public HTTPMethod method = HTTPMethod.GET;
    public DataType dataType = DataType.json;
    public boolean enableHttp2;
    public boolean enableCache;

    public enum DataType {
        json,
        text
    }
}
