package com.calverex.smart.ipc.panel.api.cloud.bean;

/** A step of downloading a stretch of cloud video: its error code or its progress (percent). */
public class CloudDownLoadStatus {
    public enum DownLoadStatus {
        DOWN_LOAD_START_SUCCESS, DOWN_LOAD_START_ERROR, DOWN_LOAD_PROGRESS, DOWN_LOAD_END_SUCCESS,
        DOWN_LOAD_END_ERROR, DOWN_LOAD_CANCEL
    }

    private final DownLoadStatus status;
    private String errorCode;
    private int progress;

    public CloudDownLoadStatus(DownLoadStatus status) {
        this.status = status;
    }

    public CloudDownLoadStatus(DownLoadStatus status, String errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public CloudDownLoadStatus(DownLoadStatus status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public DownLoadStatus getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getProgress() {
        return progress;
    }
}
