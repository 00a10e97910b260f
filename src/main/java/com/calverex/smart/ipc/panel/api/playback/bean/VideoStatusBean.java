package com.calverex.smart.ipc.panel.api.playback.bean;

/** The player's state when the video is tapped: recording, quick play support and play status. */
public class VideoStatusBean {
    private final boolean recording;
    private final boolean supportQuickPlay;
    private final VideoPlayStatus.PlayStatus status;

    public VideoStatusBean(boolean recording, boolean supportQuickPlay, VideoPlayStatus.PlayStatus status) {
        this.recording = recording;
        this.supportQuickPlay = supportQuickPlay;
        this.status = status;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isSupportQuickPlay() {
        return supportQuickPlay;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "VideoStatusBean{recording=" + recording + ", supportQuickPlay=" + supportQuickPlay + ", status=" + status + "}";
    }
}
