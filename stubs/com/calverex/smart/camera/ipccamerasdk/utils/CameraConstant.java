// Stand-in for the camera SDK's device constants: which SDK provider serves a camera (3 for a
// sub-device reached through its gateway, 2 for a camera of its own) and its sub-device kind.
package com.calverex.smart.camera.ipccamerasdk.utils;

import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class CameraConstant {

    private CameraConstant() {
    }

    public static boolean isSubDevice(DeviceBean deviceBean) {
        return deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId());
    }

    public static boolean isNvrDVRSubDevice(DeviceBean deviceBean) {
        if (!isSubDevice(deviceBean)) {
            return false;
        }
        DeviceBean parent = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
        if (parent == null || parent.getProductBean() == null) {
            return false;
        }
        String category = parent.getProductBean().getCategory();
        return "nvr".equals(category) || "dvr".equals(category);
    }

    public static int getSdkProvider(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return 0;
        }
        return isSubDevice(deviceBean) ? 3 : 2;
    }
}
