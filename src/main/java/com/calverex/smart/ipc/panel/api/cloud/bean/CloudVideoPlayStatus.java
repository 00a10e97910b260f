package com.calverex.smart.ipc.panel.api.cloud.bean;

/** The state of the cloud video player that the cloud screen shows, with an optional text. */
public class CloudVideoPlayStatus {
    public enum PlayStatus {
        LOADING_STREAM, LOAD_STREAM_FAIL, EVENT_EMPTY, RECORD_EMPTY, PREVIEW_PLAY, PREVIEW_PLAY_ERROR,
        PLAYING, PLAY_PAUSE, PLAY_RESUME, PLAY_END, PLAY_TIME_OVERFLOW, STOP_PLAY_SUCCESS, STOP_PLAY_ERROR
    }

    private final PlayStatus status;
    private String statusStr;

    public CloudVideoPlayStatus(PlayStatus status) {
        this.status = status;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
