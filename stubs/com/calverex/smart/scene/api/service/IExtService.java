// Stand-in for the IoT cloud SDK's scene kit: device and group look-ups, geofences.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IExtService {
    DeviceBean getDevice(String deviceId);

    GroupBean getGroupDevice(long groupId);

    List<DeviceBean> getGroupDevices(long groupId);

    boolean groupHasDevice(SceneAction action, String deviceId);

    void resetGeofence();

    void removeAllGeofence();
}
