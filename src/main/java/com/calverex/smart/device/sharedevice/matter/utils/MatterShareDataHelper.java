package com.calverex.smart.device.sharedevice.matter.utils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The device data the Matter share screens read, from the SDK's device cache.
 */
public class MatterShareDataHelper {

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
