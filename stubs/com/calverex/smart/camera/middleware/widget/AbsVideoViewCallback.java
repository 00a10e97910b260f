// Stand-in for the camera SDK's video view callback (view created, taps and swipes on the video).
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback {
    public void onCreated(Object view) {
    }

    public void onActionUP() {
    }

    public void startCameraMove(int direction) {
    }

    public void videoViewClick() {
    }
}
