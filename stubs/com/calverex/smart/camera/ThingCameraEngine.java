// Stand-in for the camera SDK's video engine entry (ThingCameraEngine): only whether the current
// video is decoded in software. No decoder runs here; the engine reports hardware decoding.
package com.calverex.smart.camera;

public final class ThingCameraEngine {
    private static final ThingCameraEngine INSTANCE = new ThingCameraEngine();

    private ThingCameraEngine() {
    }

    public static ThingCameraEngine getInstance() {
        return INSTANCE;
    }

    public boolean getCurVideoSoftDecodeStatus() {
        return false;
    }
}
