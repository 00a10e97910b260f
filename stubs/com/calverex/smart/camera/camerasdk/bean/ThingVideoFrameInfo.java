// Stand-in for the camera SDK's description of a decoded video frame, handed to frame callbacks
// (codec and size are read as fields, as the SDK's callers do).
package com.calverex.smart.camera.camerasdk.bean;

public class ThingVideoFrameInfo {
    public final int codecId;
    public final int nWidth;
    public final int nHeight;
    private final int frameRate;
    private final int isKeyFrame;
    private final long timeStamp;
    private final long progress;
    private final long duration;
    private final int type;
    private final boolean firstFrame;

    public ThingVideoFrameInfo(int codecId, int width, int height, int frameRate, int isKeyFrame,
                               long timeStamp, long progress, long duration, int type, boolean firstFrame) {
        this.codecId = codecId;
        this.nWidth = width;
        this.nHeight = height;
        this.frameRate = frameRate;
        this.isKeyFrame = isKeyFrame;
        this.timeStamp = timeStamp;
        this.progress = progress;
        this.duration = duration;
        this.type = type;
        this.firstFrame = firstFrame;
    }

    /** Whether this is the first frame of the session's video. */
    public boolean isFirstFrame() {
        return firstFrame;
    }

    public int getCodecId() {
        return codecId;
    }

    public int getWidth() {
        return nWidth;
    }

    public int getHeight() {
        return nHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIsKeyFrame() {
        return isKeyFrame;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getProgress() {
        return progress;
    }

    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }
}
