package com.calverex.smart.camera.base.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

import java.nio.ByteBuffer;

/**
 * Base of the camera panels' models: a data-point model with the camera's P2P session (from the
 * camera SDK) for video, sound, talk, snapshots, recordings and playback. The session's status
 * and its video frames reach onSessionStatusChanged and onReceiveFrameYUVData; a camera behind a
 * base station (SDK provider 3) also has the station's data points through mMQTTGWCamera, whose
 * reports reach onDeviceDpUpdate.
 */
public abstract class BaseCameraModel extends BaseMqttModel implements OnDeviceChangedListener {
    protected IThingSmartCameraP2P mThingSmartCamera;
    /** The base station's data points, for a camera behind one (SDK provider 3); else null. */
    protected IThingMqttCameraDeviceManager mMQTTGWCamera;
    /** The camera's video SDK provider, read once from the device. */
    protected int sdkProvider;

    private final AbsP2pCameraListener mP2PCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int status) {
            BaseCameraModel.this.onSessionStatusChanged(camera, sessionId, status);
        }

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
            BaseCameraModel.this.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
        }
    };

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        sdkProvider = getSdkProvider();
        IThingIPCCore core = ThingIPCSdk.getCameraInstance();
        if (mDeviceBean != null && core != null) {
            mThingSmartCamera = core.createCameraP2P(devId);
            if (mThingSmartCamera != null) {
                mThingSmartCamera.registerP2PCameraListener(mP2PCameraListener);
            }
        }
        if (mDeviceBean != null && sdkProvider == 3) {
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(mDeviceBean.getParentDevId(), this, 1, this);
            mMQTTGWCamera.registorThingDeviceListener();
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

    /** The P2P session's status changed. */
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    /** A decoded video frame of the session. */
    public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
    }

    @Override
    public void onDeviceInfoUpdate() {
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean status) {
    }

    @Override
    public void onDeviceRemoved() {
    }

    @Override
    public void onDeviceStatusChanged(boolean online) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mThingSmartCamera != null) {
            mThingSmartCamera.removeOnP2PCameraListener(mP2PCameraListener);
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.onDestroy();
        }
    }
}
