// Stand-in for the camera SDK's device data interface as its callers name it (the home proxy's
// data instance, IThingIPCDataInstance, is one).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingIPCDevice {
    DeviceBean getDeviceBean(String devId);
}
