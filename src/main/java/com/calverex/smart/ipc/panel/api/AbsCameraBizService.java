package com.calverex.smart.ipc.panel.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/**
 * The camera business service: a camera's cloud storage service; whether the camera engine's own
 * log is held back (while the multi-camera screen, with its many sessions, is in front).
 */
public abstract class AbsCameraBizService extends MicroService {
    public abstract IThingCloudCamera createCloudCameraInside(String devId);

    /** The P2P session of a camera of the given SDK provider, for the screen in front. */
    public abstract IThingSmartCameraP2P createCameraP2PInside(int providerType, String devId, Activity activity);

    public abstract void setInterceptNativeLog(boolean intercept);

    /** Starts the camera SDK's P2P engine for the logged-in user. */
    public abstract void initIpcSdk();
}
