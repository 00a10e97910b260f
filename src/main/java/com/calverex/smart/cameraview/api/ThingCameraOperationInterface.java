package com.calverex.smart.cameraview.api;

import com.calverex.smart.cameraview.ThingCameraView;

public interface ThingCameraOperationInterface {
    ThingCameraView getCameraView();

    void setZoom(float scale);

    void switchCamera(int position);

    void switchMode(int mode);

    void takePicture(String filePath, ThingCameraTakePictureCallback callback);

    void toggleTorch(int flashType);
}
