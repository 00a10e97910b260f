package com.calverex.smart.ipc.panel.api.playback.bean;

/** A snapshot's outcome: the saved file's path, or the error code as text. */
public class SnapshotState {
    private final boolean success;
    private final String msg;

    public SnapshotState(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
