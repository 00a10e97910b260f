// Stand-in for the IoT cloud SDK: a device found by the phone's search of the local network.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.enums.DeviceActiveEnum;

public interface IThingSearchDeviceListener {
    void onDeviceFind(String devId, DeviceActiveEnum activeEnum);
}
