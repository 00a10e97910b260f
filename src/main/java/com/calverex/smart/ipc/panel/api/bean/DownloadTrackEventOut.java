package com.calverex.smart.ipc.panel.api.bean;

/** The end of a timed download: what was downloaded and whether it came from the cloud. */
public class DownloadTrackEventOut extends TrackEventOut {
    private final String value;
    private final boolean fromCloud;

    public DownloadTrackEventOut(String devId, String value, boolean fromCloud, String eventName) {
        super(devId, eventName);
        this.value = value;
        this.fromCloud = fromCloud;
    }

    public String getValue() {
        return value;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }
}
