package com.calverex.smart.message.base.utils;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Device lists of the do-not-disturb screens.
 */
public class DeviceUtils {

    /**
     * The homes that have devices to choose from; a null list gives an empty one.
     */
    public static List<NodisturbDevicesBean> filterNodisturbDeviceList(List<NodisturbDevicesBean> beans) {
        List<NodisturbDevicesBean> result = new ArrayList<>();
        if (beans == null) {
            return result;
        }
        for (NodisturbDevicesBean bean : beans) {
            if (bean != null && bean.getDevices() != null && !bean.getDevices().isEmpty()) {
                result.add(bean);
            }
        }
        return result;
    }
}
