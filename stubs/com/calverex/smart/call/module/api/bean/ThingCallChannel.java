// Stand-in for the call SDK's call channel types (voice or video).
package com.calverex.smart.call.module.api.bean;

public enum ThingCallChannel {
    AUDIO(1), VIDEO(2);

    private final int value;

    ThingCallChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
