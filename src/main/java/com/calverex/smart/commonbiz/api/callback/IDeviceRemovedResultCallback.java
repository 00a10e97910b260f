package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;

import java.util.List;

/**
 * The result of removing several devices and groups at once: the ones removed and the ones that
 * failed.
 */
public interface IDeviceRemovedResultCallback {
    void onResult(List<DeviceRemovedBean> removed, List<DeviceRemovedBean> failed);
}
