// Stand-in for the camera SDK's description of a decoded video frame, handed to frame callbacks.
package com.calverex.smart.camera.camerasdk.bean;

public class ThingVideoFrameInfo {
    private final int codecId;
    private final int width;
    private final int height;
    private final int frameRate;
    private final int isKeyFrame;
    private final long timeStamp;
    private final long progress;
    private final long duration;
    private final int type;

    public ThingVideoFrameInfo(int codecId, int width, int height, int frameRate, int isKeyFrame,
                               long timeStamp, long progress, long duration, int type) {
        this.codecId = codecId;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.isKeyFrame = isKeyFrame;
        this.timeStamp = timeStamp;
        this.progress = progress;
        this.duration = duration;
        this.type = type;
    }

    public int getCodecId() {
        return codecId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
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
