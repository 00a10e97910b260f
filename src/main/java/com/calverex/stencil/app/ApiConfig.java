package com.calverex.stencil.app;

/**
 * The cloud environment the app talks to.
 */
public class ApiConfig {

    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }

    private final EnvConfig env;

    public ApiConfig(EnvConfig env) {
        this.env = env;
    }

    public EnvConfig getEnv() {
        return env;
    }
}
