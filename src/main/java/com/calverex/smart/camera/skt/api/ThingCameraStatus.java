package com.calverex.smart.camera.skt.api;

/**
 * A state of the camera that {@link ISktCamera#getCameraStatus} reports.
 */
public enum ThingCameraStatus {
    CONNECT,
    PREVIEW,
    MUTE,
    RECORD,
    TALK
}
