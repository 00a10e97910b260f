package com.calverex.smart.ipc.panel.api.playback.bean;

/** Quick jump in playback: whether the camera supports it and the jump's length in seconds. */
public class QuickPlayBackConfigBean {
    private final boolean support;
    private final int length;

    public QuickPlayBackConfigBean(boolean support, int length) {
        this.support = support;
        this.length = length;
    }

    public boolean isSupport() {
        return support;
    }

    public int getLength() {
        return length;
    }
}
