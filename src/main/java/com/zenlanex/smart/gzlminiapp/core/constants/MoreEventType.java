package com.zenlanex.smart.gzlminiapp.core.constants;

/**
 * What the "more" button opens; type is the value the page receives in App.onMoreEvent.
 */
public enum MoreEventType {
    TYPE_BOARD("board"),
    TYPE_DEVICEDETAIL_NATIVE("deviceDetailNative"),
    TYPE_DEVICEDETAIL_PLUGIN("deviceDetailPlugin");

    private final String type;

    MoreEventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
