// Stand-in for the IoT cloud SDK: told how the activation of a device that reaches the cloud by itself goes.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevDirectActivatorListener {
    void onError(String code, String message);

    void onActiveSuccess(String devId);

    void resetDevice(DeviceBean deviceBean);
}
