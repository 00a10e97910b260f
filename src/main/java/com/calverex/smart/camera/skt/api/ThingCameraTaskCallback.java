package com.calverex.smart.camera.skt.api;

/**
 * The caller's callback of one dispatched task.
 */
public interface ThingCameraTaskCallback {

    void onBegin();

    /** code 0 is success; data is what the camera answered. */
    void onFinish(int code, Object data);
}
