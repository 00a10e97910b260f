// Stand-in for the camera SDK's cached device data (device beans and their data point values).
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingIPCDataInstance extends IThingIPCDevice {
    DeviceBean getDeviceBean(String devId);

    Object getDp(String devId, String dpId);

    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);
}
