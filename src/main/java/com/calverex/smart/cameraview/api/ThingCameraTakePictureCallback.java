package com.calverex.smart.cameraview.api;

public interface ThingCameraTakePictureCallback {
    void picResult(String path);
}
