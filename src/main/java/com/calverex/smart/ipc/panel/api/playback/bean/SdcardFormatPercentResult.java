package com.calverex.smart.ipc.panel.api.playback.bean;

/** A memory-card format's progress query: whether it was answered, and the percent done. */
public class SdcardFormatPercentResult {
    private final boolean success;
    private final int percent;

    public SdcardFormatPercentResult(boolean success, int percent) {
        this.success = success;
        this.percent = percent;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPercent() {
        return percent;
    }
}
