package com.calverex.smart.cameraview.api;

public interface ThingCameraLifecycleListener {
    void initSuccess(int capabilities);

    void switchCameraSuccess(boolean isSuccess);
}
