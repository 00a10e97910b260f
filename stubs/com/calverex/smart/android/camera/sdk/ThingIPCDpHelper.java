// Stand-in for the camera SDK's data point helper: publishes and reads one camera's data points by
// code through the cloud stand-in.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.sdk.api.IResultCallback;

class ThingIPCDpHelper implements IThingIPCDpHelper {

    private final String devId;

    ThingIPCDpHelper(String devId) {
        this.devId = devId;
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        ThingIPCSdk.getPTZInstance(devId).publishDps(dpCode, value, callback);
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> tClass) {
        return DpStaticHelper.getCurrentValue(devId, dpCode, tClass);
    }

    @Override
    public boolean isSupport(String dpCode) {
        return DpStaticHelper.isDPSupport(devId, dpCode);
    }

    @Override
    public void onDestroy() {
    }
}
