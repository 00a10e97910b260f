// Stand-in for the camera SDK's camera core (the configuration of each camera).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ThingCameraSDKManager;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public interface IThingIPCCore {
    /** The P2P camera session of a camera (one per device while the process runs). */
    IThingSmartCameraP2P createCameraP2P(String devId);

    /** The camera SDK's settings (log, statistics, preferences file). */
    ThingCameraSDKManager.Builder getBuilderInstance();

    ICameraConfigInfo getCameraConfig(String devId);

    /** The P2P session of a base station (NVR); null when the device is none. */
    com.calverex.smart.camera.middleware.p2p.IThingSmartNvrP2P createNvrP2P(String devId);

    void destroyNvrP2P(String devId);

    /** A battery camera that sleeps between uses and is woken by a message. */
    boolean isLowPowerDevice(String devId);

    /** Sends a wake-up message to a sleeping battery camera. */
    void publishWirelessWake(String topic, byte[] payload);

    /** Stops the SDK (a logout): every P2P camera session of the process is closed and dropped. */
    void deInit();
}
