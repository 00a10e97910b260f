package com.calverex.smart.ipc.panel.api.playback.bean;

/** A playback frame's time (seconds) and whether the camera floats its time watermark (OSD). */
public class OsdInfo {
    private final boolean showOsd;
    private final long timestamp;

    public OsdInfo(boolean showOsd, long timestamp) {
        this.showOsd = showOsd;
        this.timestamp = timestamp;
    }

    public boolean isShowOsd() {
        return showOsd;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
