package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/**
 * The camera business service: a camera's cloud storage service; whether the camera engine's own
 * log is held back (while the multi-camera screen, with its many sessions, is in front).
 */
public abstract class AbsCameraBizService extends MicroService {
    public abstract IThingCloudCamera createCloudCameraInside(String devId);

    public abstract void setInterceptNativeLog(boolean intercept);
}
