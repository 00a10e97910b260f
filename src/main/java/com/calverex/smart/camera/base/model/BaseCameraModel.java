package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/**
 * Base of the camera panels' models: a data-point model with the camera's P2P session (from the
 * camera SDK) for video, sound, talk, snapshots, recordings and playback.
 */
public abstract class BaseCameraModel extends BaseMqttModel {
    protected IThingSmartCameraP2P mThingSmartCamera;
    /** The camera's video SDK provider, read once from the device. */
    protected int sdkProvider;

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        sdkProvider = getSdkProvider();
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (mDeviceBean != null && core != null) {
            mThingSmartCamera = core.createCameraP2P(devId);
        }
    }

    @Override
    public boolean isInitCamera() {
        return mThingSmartCamera != null;
    }

    @Override
    public boolean isConnect() {
        return mThingSmartCamera != null && mThingSmartCamera.isConnecting();
    }
}
