package com.calverex.smart.ipc.panel.api.playback.bean;

/**
 * A step of the SD-card playback player, whether it went well, and what it carries: an error code,
 * the day's pieces with the played one ({@link PlayBackBean}), a flag or a time.
 */
public class VideoPlayStatus {
    public enum PlayStatus {
        NONE, CONNECTING, P2P_CONNECTED, LOADING_STREAM, RECORD_LOADING, RECORD_EMPTY, PREVIEW_PLAY,
        PLAY, PAUSE, OVER, FRAME_OVER, NO_SDCARD, SDCARD_ERROR, SDCARD_FORMAT
    }

    private final boolean success;
    private final PlayStatus status;
    private Object object;

    public VideoPlayStatus(boolean success, PlayStatus status) {
        this.success = success;
        this.status = status;
    }

    public VideoPlayStatus(boolean success, PlayStatus status, Object object) {
        this(success, status);
        this.object = object;
    }

    public boolean isSuccess() {
        return success;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public Object getObject() {
        return object;
    }
}
