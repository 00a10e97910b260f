package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Told how one pairing goes: found, bound, succeeded, limited or failed.
 */
public interface IThingDeviceActiveListener {
    void onFind(String devId);

    void onBind(String devId);

    void onActiveSuccess(DeviceBean deviceBean);

    void onActiveError(ThingDeviceActiveErrorBean errorBean);

    void onActiveLimited(ThingDeviceActiveLimitBean limitBean);
}
