package com.calverex.smart.ipc.panel.api.recognition.bean;

/**
 * The state of a camera's bird identification service: running, expired, never bought, or not
 * known.
 */
public enum RecognitionServiceEnum {
    DEFAULT,
    RUNNING,
    EXPIRE,
    NEVER
}
