package com.calverex.smart.ipc.panel.api.playback.bean;

/** Starting (record) or stopping a recording of the played video: its outcome, the player's state then, the file or the error. */
public class PlayBackRecordStatus {
    private final boolean record;
    private final boolean success;
    private final VideoPlayStatus.PlayStatus status;
    private String msg;
    private int errCode;

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, String msg) {
        this.record = record;
        this.success = success;
        this.status = status;
        this.msg = msg;
    }

    public PlayBackRecordStatus(boolean record, boolean success, VideoPlayStatus.PlayStatus status, int errCode) {
        this(record, success, status, (String) null);
        this.errCode = errCode;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isSuccess() {
        return success;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrCode() {
        return errCode;
    }
}
