package com.calverex.utilscore.config;

/**
 * The cloud environment the core utilities work against.
 */
public class ThingApiConfig {

    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }

    private final EnvConfig env;

    public ThingApiConfig(EnvConfig env) {
        this.env = env;
    }

    public EnvConfig getEnv() {
        return env;
    }
}
