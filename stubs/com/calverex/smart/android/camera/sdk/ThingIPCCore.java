// Stand-in for the camera SDK's camera core: a camera's configuration read from its data points
// (a camera with a "basic_device_volume" or talk data point picks up sound), and the P2P cameras
// of this process.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.LocalCameraP2P;

class ThingIPCCore implements IThingIPCCore {

    private final java.util.Map<String, IThingSmartCameraP2P> cameras = new java.util.concurrent.ConcurrentHashMap<>();
    private android.content.Context application;

    @Override
    public com.calverex.smart.camera.ThingCameraSDKManager.Builder getBuilderInstance() {
        return com.calverex.smart.camera.ThingCameraSDKManager.Builder();
    }

    @Override
    public synchronized IThingSmartCameraP2P createCameraP2P(String devId) {
        if (devId == null || ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) == null) {
            return null;
        }
        android.content.Context current = com.calverex.smart.home.sdk.ThingHomeSdk.getApplication();
        if (current != application) {
            // A new application is a new process: no camera session of the old one is open in it.
            cameras.clear();
            application = current;
        }
        return cameras.computeIfAbsent(devId, LocalCameraP2P::new);
    }

    @Override
    public ICameraConfigInfo getCameraConfig(final String devId) {
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) == null) {
            return null;
        }
        return new ICameraConfigInfo() {
            @Override
            public boolean isSupportPickup() {
                return DpStaticHelper.isDPSupport(devId, "basic_device_volume")
                        || DpStaticHelper.isDPSupport(devId, "ipc_doorbell_singletalk");
            }

            /** The cameras here start in HD (4), as their P2P sessions do. */
            @Override
            public int getDefaultDefinition() {
                return 4;
            }

            /** No camera of the data file gives a zoom factor. */
            @Override
            public float getMaxScaleFactor() {
                return 0;
            }

            @Override
            public String getRawDataJsonStr() {
                return com.alibaba.fastjson.JSON.toJSONString(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId).getDps());
            }

            @Override
            public void queryCameraConfig(String id, com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack callBack) {
                callBack.onSuccess(0, 0, getRawDataJsonStr());
            }
        };
    }

    private static final java.util.Map<String, com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P> nvrSessions = new java.util.HashMap<>();

    /** The base station's session, one per station (LocalNvrP2P). */
    @Override
    public synchronized com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P createNvrP2P(String devId) {
        return nvrSessions.computeIfAbsent(devId, com.calverex.smart.camera.middleware.p2p.LocalNvrP2P::new);
    }

    @Override
    public synchronized void deInit() {
        for (IThingSmartCameraP2P camera : cameras.values()) {
            camera.disconnect(null);
        }
        cameras.clear();
    }

    @Override
    public synchronized void destroyNvrP2P(String devId) {
        nvrSessions.remove(devId);
    }

    /** A camera that can be woken ("wireless_awake" data point) is a battery camera. */
    @Override
    public boolean isLowPowerDevice(String devId) {
        return DpStaticHelper.isDPSupport(devId, "wireless_awake");
    }

    /** Wakes the camera: its "wireless_awake" data point turns true in the cloud. */
    @Override
    public void publishWirelessWake(String topic, byte[] payload) {
        String devId = topic.substring(topic.lastIndexOf('/') + 1);
        if (isLowPowerDevice(devId)) {
            try {
                com.calverex.smart.home.sdk.LocalCloud.get().reportDps(devId, "{\"wireless_awake\":true}");
            } catch (com.calverex.smart.home.sdk.LocalCloud.CloudException e) {
                // The camera is gone from the cloud: nothing to wake.
            }
        }
    }
}
