package com.calverex.smart.ipc.panel.api.playback.bean;

/** A step of downloading a stretch of the SD-card video: its outcome and its error code, progress or result. */
public class PlayBackDownLoadStatus {
    public enum DownLoadStatus {
        START, PROGRESS, FINISH, STOP
    }

    private final boolean success;
    private final DownLoadStatus status;
    private final Object object;

    public PlayBackDownLoadStatus(boolean success, DownLoadStatus status, Object object) {
        this.success = success;
        this.status = status;
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    public DownLoadStatus getStatus() {
        return status;
    }

    public Object getObject() {
        return object;
    }
}
