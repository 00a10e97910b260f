package com.calverex.smart.cameraview;

import com.calverex.smart.cameraview.api.ThingCameraFailCallback;
import com.calverex.smart.cameraview.api.ThingCameraLifecycleListener;

/** The camera view's settings: mode (1 photo, 2 video), flash, lens, preview and picture sizes, zoom. */
public class ThingCameraParam {
    public int mode;
    public int flashMode;
    public int devicePosition;
    public int previewWidth;
    public int previewHeight;
    public int picWidth;
    public int picHeight;
    public float scale;
    public ThingCameraFailCallback failCallback;
    public ThingCameraLifecycleListener listener;
}
