package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.Map;

/**
 * Answer of the code config request: each asked code with its config.
 */
public class CodeConfigResult {
    private Map<String, CodeConfigInfo> configMap;

    public Map<String, CodeConfigInfo> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(Map<String, CodeConfigInfo> configMap) {
        this.configMap = configMap;
    }
}
