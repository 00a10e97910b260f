package com.calverex.utilscore.config;

/**
 * The region an app pack is built for (its manifest "region" meta-data).
 */
public enum ThingRegionEnum {
    FULL("full"),
    INTERNATION("internation");

    private final String value;

    ThingRegionEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
