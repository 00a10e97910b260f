// Stand-in for the camera SDK's renderer swipe callback (a swipe on the video asks the camera to turn).
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface OnRenderDirectionCallback {
    void onLeft();

    void onRight();

    void onUp();

    void onDown();

    void onCancel();
}
