package com.calverex.smart.sim.util;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * A device's product configuration values (its product's panel configuration), by key.
 */
public class ProductConfigUtils {

    public static String obtainProductConfig(String devId, String key) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean == null || deviceBean.getProductBean() == null
                || deviceBean.getProductBean().getPanelConfig() == null) {
            return null;
        }
        Object value = deviceBean.getProductBean().getPanelConfig().get(key);
        return value == null ? null : String.valueOf(value);
    }
}
