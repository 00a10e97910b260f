// Stand-in for the IoT cloud SDK's scene kit: the devices a scene may use.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public interface IDeviceService {
    void getConditionDeviceAll(long relationId, IResultCallback<List<DeviceBean>> callback);

    /** The ids of the devices last listed by getConditionDeviceAll, by device category. */
    Map<String, List<String>> getCategoryDeviceGroups();
}
