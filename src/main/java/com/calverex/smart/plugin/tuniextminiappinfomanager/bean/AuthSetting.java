package com.calverex.smart.plugin.tuniextminiappinfomanager.bean;

import java.util.Map;

public class AuthSetting {
    public Map<String, Boolean> scope;
}
