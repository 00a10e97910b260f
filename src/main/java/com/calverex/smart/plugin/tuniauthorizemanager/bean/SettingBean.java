package com.calverex.smart.plugin.tuniauthorizemanager.bean;

import java.util.Map;

public class SettingBean {
    public Map<String, Boolean> authSetting;
}
