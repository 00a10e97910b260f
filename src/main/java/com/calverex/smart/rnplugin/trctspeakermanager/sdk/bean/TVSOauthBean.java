package com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean;

import java.util.Map;

/**
 * The assistant server's answer to a skill authorisation request; "error" holds its code ("0"
 * when the skill is bound) and message.
 */
public class TVSOauthBean {
    private Map<String, Object> error;

    public Map<String, Object> getError() {
        return error;
    }

    public void setError(Map<String, Object> error) {
        this.error = error;
    }
}
