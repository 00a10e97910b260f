package com.calverex.smart.ipc.panel.api.playback.bean;

/** What a camera's memory-card playback offers: download, delete by day, zoom, event filter. */
public class PlayBackConfigBean {
    private final boolean supportDownload;
    private final boolean supportDeleteByDay;
    private final boolean supportScale;
    private final boolean supportEventFilter;

    public PlayBackConfigBean(boolean supportDownload, boolean supportDeleteByDay, boolean supportScale, boolean supportEventFilter) {
        this.supportDownload = supportDownload;
        this.supportDeleteByDay = supportDeleteByDay;
        this.supportScale = supportScale;
        this.supportEventFilter = supportEventFilter;
    }

    public boolean isSupportDownload() {
        return supportDownload;
    }

    public boolean isSupportDeleteByDay() {
        return supportDeleteByDay;
    }

    public boolean isSupportScale() {
        return supportScale;
    }

    public boolean isSupportEventFilter() {
        return supportEventFilter;
    }
}
