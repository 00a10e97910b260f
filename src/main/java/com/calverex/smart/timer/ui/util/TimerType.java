package com.calverex.smart.timer.ui.util;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * Which timer page a device or group gets: 1 for a mesh group, 2 for a mesh device, 0 for the
 * cloud timers of any other device or group.
 */
public final class TimerType {
    public static final int TYPE_CLOUD = 0;
    public static final int TYPE_MESH_GROUP = 1;
    public static final int TYPE_MESH_DEVICE = 2;

    private TimerType() {
    }

    public static int getTimerType(Long groupId, String deviceId) {
        if (groupId != null && groupId > 0) {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
            if (group != null && group.getMeshId() != null && !group.getMeshId().isEmpty()) {
                return TYPE_MESH_GROUP;
            }
            return TYPE_CLOUD;
        }
        DeviceBean device = deviceId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (device != null && (device.isBlueMesh() || device.isSigMesh())) {
            return TYPE_MESH_DEVICE;
        }
        return TYPE_CLOUD;
    }
}
