package com.calverex.smart.plugin.tuninetworkmanager.bean;

import java.util.Map;

public class ResponseHeader {
    public Map<String, String> header;
}
