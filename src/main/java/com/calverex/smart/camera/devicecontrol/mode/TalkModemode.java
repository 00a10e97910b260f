package com.calverex.smart.camera.devicecontrol.mode;

/**
 * Talk mode of a camera: one-way (speak or listen at a time) or two-way.
 */
public enum TalkModemode {
    SINGLE(1),
    DOUBLE(2);

    private final int talkValue;

    TalkModemode(int talkValue) {
        this.talkValue = talkValue;
    }

    public int getTalkValue() {
        return talkValue;
    }
}
