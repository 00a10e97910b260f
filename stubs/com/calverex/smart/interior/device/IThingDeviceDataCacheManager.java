// Stand-in for the IoT cloud SDK: the cached devices of the account.
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceDataCacheManager {
    DeviceBean getDeviceBean(String devId);

    void getSubDevList(String parentDevId, com.calverex.smart.sdk.api.IThingDataCallback<java.util.List<DeviceBean>> callback);
}
