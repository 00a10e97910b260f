package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

/**
 * The camera players an RN camera panel's modules share: the message manager links its cloud
 * video player here while the panel lives; the camera manager links its P2P camera and data-point
 * manager while its panel is shown, and creates its cloud camera here.
 */
public final class RNThingCameraManager {
    private static final RNThingCameraManager INSTANCE = new RNThingCameraManager();
    private IThingCloudVideo cloudVideo;
    private IThingSmartCameraP2P cameraP2P;
    private IThingMqttCameraDeviceManager mqttManager;

    public static RNThingCameraManager getInstance() {
        return INSTANCE;
    }

    public synchronized void linkThingCloudVideoInstance(IThingCloudVideo video) {
        cloudVideo = video;
    }

    public synchronized void unlinkThingCloudVideoInstance(IThingCloudVideo video) {
        if (cloudVideo == video) cloudVideo = null;
    }

    public synchronized void link(IThingSmartCameraP2P camera) {
        cameraP2P = camera;
    }

    public synchronized void link(IThingMqttCameraDeviceManager manager) {
        mqttManager = manager;
    }

    /** The P2P camera of the panel shown now, or null. */
    public synchronized IThingSmartCameraP2P getLinkedCamera() {
        return cameraP2P;
    }

    public IThingCloudCamera createCloudCamera() {
        IThingIPCCloud cloud = ThingIPCSdk.getCloud();
        return cloud == null ? null : cloud.createCloudCamera();
    }

    /** The camera panel is gone: its camera and data-point manager are no longer linked. */
    public synchronized void destroyRNCameraManager() {
        cameraP2P = null;
        mqttManager = null;
    }
}
