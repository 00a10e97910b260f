package com.calverex.smart.plugin.tuniextminiappinfomanager.bean;

import java.util.Map;

public class PermissionConfig {
    public Map<String, Object> result;
}
