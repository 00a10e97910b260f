// Stand-in for the camera SDK's entry point (ThingIPCSdk): the camera side of the IoT cloud SDK.
// Its home proxy answers from the cloud stand-in (ThingHomeSdk); PTZ managers publish the
// camera's data points there.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingIPCSdk {

    private static final IThingIPCHomeProxy HOME_PROXY = new ThingIPCHomeProxy();
    private static final Map<String, IThingIPCPTZ> PTZ = new ConcurrentHashMap<>();
    private static final IThingIPCCore CORE = new ThingIPCCore();
    private static final IThingIPCDoorbell DOORBELL = new ThingIPCDoorbell();
    private static final IThingIPCMessage MESSAGE = new ThingIPCMessage();

    private ThingIPCSdk() {
    }

    public static IThingIPCHomeProxy getHomeProxy() {
        return HOME_PROXY;
    }

    /** The PTZ manager of one camera (one per device, kept while the process runs). */
    public static IThingIPCPTZ getPTZInstance(String devId) {
        if (devId == null) {
            return null;
        }
        return PTZ.computeIfAbsent(devId, ThingIPCPTZ::new);
    }

    public static IThingIPCDoorbell getDoorbell() {
        return DOORBELL;
    }

    public static IThingIPCDpHelper createIPCDpHelper(String devId) {
        return new ThingIPCDpHelper(devId);
    }

    public static IThingIPCCore getCameraInstance() {
        return CORE;
    }

    /** The P2P link engine. */
    public static com.calverex.smart.p2p.api.IThingP2P getP2P() {
        return com.calverex.smart.p2p.api.LocalP2P.INSTANCE;
    }

    /** Alarm messages and the player of their cloud media. */
    public static IThingIPCMessage getMessage() {
        return MESSAGE;
    }

    /** Cloud storage: no service is sold here, so none is in force. */
    public static IThingIPCCloud getCloud() {
        return new IThingIPCCloud() {
            @Override
            public boolean isSupportCloudStorage(String devId) {
                return false;
            }

            @Override
            public com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera createCloudCamera() {
                return new com.calverex.smart.camera.ipccamerasdk.cloud.LocalCloudCamera();
            }
        };
    }
}
