// Stand-in for the IoT cloud SDK: told whether a Matter device was reached.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ConnectResult;

public interface IThingConnectDeviceCallback {
    void onFound(ConnectResult result);

    void onError(String code, String msg);
}
