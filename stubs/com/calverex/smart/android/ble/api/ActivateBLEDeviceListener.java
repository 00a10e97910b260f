// Stand-in for the IoT SDK's BLE layer: told of each device of a batch (beacon) pairing, and of its end.
package com.calverex.smart.android.ble.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ActivateBLEDeviceListener {
    void onActivateSuccess(String uuid, DeviceBean deviceBean);

    void onActivateFail(String uuid, String code, String msg);

    void onFinish();
}
