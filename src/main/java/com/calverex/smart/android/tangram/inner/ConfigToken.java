package com.calverex.smart.android.tangram.inner;

/**
 * Holds the loaded config of one path (a ThingJson, or null before it is loaded).
 */
public abstract class ConfigToken {

    private volatile Object token;

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }
}
