package com.calverex.smart.plugin.tunibaseminiprogrammanager.bean;

import java.util.Map;

public class ToMiniProgramBean {
    public String appId;
    public String path;
    public Map<String, Object> extraData;
    public String envVersion;
    public String shortLink;
    public String position;
}
