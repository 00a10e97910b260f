package com.calverex.smart.cameraview.api;

public interface ThingCameraFailCallback {
    void error(String code, String msg);
}
