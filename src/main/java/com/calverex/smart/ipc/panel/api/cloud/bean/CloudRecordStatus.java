package com.calverex.smart.ipc.panel.api.cloud.bean;

/** A step of recording the played cloud video to the phone. */
public class CloudRecordStatus {
    public enum RecordStatus {
        PREVIEW_RECORD, PREVIEW_ERROR, RECORD_END_SUCCESS, RECORD_END_ERROR, RECORD_INTERCEPT
    }

    private final RecordStatus status;

    public CloudRecordStatus(RecordStatus status) {
        this.status = status;
    }

    public RecordStatus getStatus() {
        return status;
    }
}
