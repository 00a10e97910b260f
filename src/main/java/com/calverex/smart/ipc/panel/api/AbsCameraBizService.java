package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

/**
 * The camera business service: a camera's cloud storage service.
 */
public abstract class AbsCameraBizService extends MicroService {
    public abstract IThingCloudCamera createCloudCameraInside(String devId);
}
