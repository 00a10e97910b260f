// Stand-in for the camera SDK's home proxy: the cloud stand-in's data, user, device, gateway and
// firmware upgrade instances, as the camera SDK hands them to the camera modules.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDataInstance;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

class ThingIPCHomeProxy implements IThingIPCHomeProxy {

    private final IThingIPCDataInstance data = new IThingIPCDataInstance() {
        @Override
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        @Override
        public Object getDp(String devId, String dpId) {
            DeviceBean bean = getDeviceBean(devId);
            if (bean == null || dpId == null) {
                return null;
            }
            Map<String, Object> dps = bean.getDps();
            return dps == null ? null : dps.get(dpId);
        }

        @Override
        public void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
            ThingHomeSdk.getDataInstance().queryDev(devId, callback);
        }
    };

    @Override
    public IThingIPCDataInstance getDataInstance() {
        return data;
    }

    @Override
    public IThingUser getUserInstance() {
        return ThingHomeSdk.getUserInstance();
    }

    @Override
    public IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    @Override
    public IThingGateway newGatewayInstance(String devId) {
        return ThingHomeSdk.newGatewayInstance(devId);
    }

    @Override
    public IThingOta newOTAInstance(String devId) {
        return new ThingIPCOta(devId);
    }

    @Override
    public IThingIPCCore getCameraInstance() {
        return ThingIPCSdk.getCameraInstance();
    }
}
