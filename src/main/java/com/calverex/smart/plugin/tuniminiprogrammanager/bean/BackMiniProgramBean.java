package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import java.util.Map;

public class BackMiniProgramBean {
    public Map<String, Object> extraData;
}
