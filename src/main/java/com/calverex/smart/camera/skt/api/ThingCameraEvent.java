package com.calverex.smart.camera.skt.api;

/**
 * A camera command that a simple camera ({@link ISktCamera}) queues and runs.
 */
public enum ThingCameraEvent {
    CONNECT,
    DISCONNECT,
    START_PREVIEW,
    STOP_PREVIEW,
    PAUSE_PLAYBACK,
    RESUME_PLAYBACK,
    STOP_PLAYBACK,
    START_TALK,
    STOP_TALK,
    PAUSE_DOWNLOAD_PLAYBACK,
    RESUME_DOWNLOAD_PLAYBACK,
    STOP_DOWNLOAD_PLAYBACK
}
