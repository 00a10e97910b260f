// Stand-in for the IoT cloud SDK: told how a pairing goes.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.PauseStateData;

public interface IThingSmartActivatorListener {
    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);

    /** Steps: "device_find" (data: the device's id) and "device_bind_success" (data: the DeviceBean). */
    default void onStep(String step, Object data) {
    }

    default void onActivatorStatePauseCallback(PauseStateData stateData) {
    }
}
