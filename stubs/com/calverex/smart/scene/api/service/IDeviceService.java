// Stand-in for the IoT cloud SDK's scene kit: the devices a scene may use.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IDeviceService {
    void getConditionDeviceAll(long relationId, IResultCallback<List<DeviceBean>> callback);
}
