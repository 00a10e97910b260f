package com.calverex.smart.android.tangram.model;

/**
 * One config value as its raw text (a JSON value's text); NONE when the path has no config.
 */
public class ConfigValue {

    public static final ConfigValue NONE = new ConfigValue(null, false);

    private final String rawData;
    private final boolean exist;

    public ConfigValue(String rawData) {
        this(rawData, rawData != null);
    }

    private ConfigValue(String rawData, boolean exist) {
        this.rawData = rawData;
        this.exist = exist;
    }

    public boolean exist() {
        return exist;
    }

    public String rawData() {
        return rawData;
    }

    @Override
    public String toString() {
        return "ConfigValue{" + rawData + "}";
    }
}
