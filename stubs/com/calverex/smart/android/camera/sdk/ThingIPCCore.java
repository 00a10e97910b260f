// Stand-in for the camera SDK's camera core: a camera's configuration read from its data points
// (a camera with a "basic_device_volume" or talk data point picks up sound).
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;

class ThingIPCCore implements IThingIPCCore {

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

        };
    }
}
