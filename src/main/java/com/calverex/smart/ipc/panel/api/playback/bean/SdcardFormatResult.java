package com.calverex.smart.ipc.panel.api.playback.bean;

/** Whether a memory-card format started, with the error text when it did not. */
public class SdcardFormatResult {
    private final boolean success;
    private final String errorMsg;

    public SdcardFormatResult(boolean success, String errorMsg) {
        this.success = success;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
