// Stand-in for the IoT cloud SDK: told how a Matter commissioning ends.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface MatterActivatorCallback {
    void onError(String errorCode, String errorMessage);

    void onActivatorSuccess(DeviceBean result);
}
