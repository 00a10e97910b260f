// Stand-in for the camera SDK's home proxy interface (data, user, device, gateway and firmware upgrade instances).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.api.IThingUser;

public interface IThingIPCHomeProxy {
    IThingIPCDataInstance getDataInstance();

    IThingUser getUserInstance();

    IThingDevice newDeviceInstance(String devId);

    IThingGateway newGatewayInstance(String devId);

    IThingOta newOTAInstance(String devId);

    /** The camera core (sessions, configurations, wake-up messages). */
    IThingIPCCore getCameraInstance();
}
