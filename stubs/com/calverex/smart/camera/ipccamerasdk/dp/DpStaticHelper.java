// Stand-in for the camera SDK's static data point helper: a camera's data points by code, read
// from the cloud stand-in's device (schema and current dps).
package com.calverex.smart.camera.ipccamerasdk.dp;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public final class DpStaticHelper {

    private DpStaticHelper() {
    }

    private static SchemaBean schema(String devId, String dpCode) {
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null || bean.getSchemaMap() == null || dpCode == null) {
            return null;
        }
        for (SchemaBean s : bean.getSchemaMap().values()) {
            if (dpCode.equals(s.getCode())) {
                return s;
            }
        }
        return null;
    }

    public static boolean isDPSupport(String devId, String dpCode) {
        return schema(devId, dpCode) != null;
    }

    public static <T> T getCurrentValue(String devId, String dpCode, Class<T> tClass) {
        SchemaBean s = schema(devId, dpCode);
        if (s == null) {
            return null;
        }
        Map<String, Object> dps = ThingHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
        return parseObject(devId, dpCode, dps == null ? null : dps.get(s.getId()), tClass);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String devId, String dpCode, Object value, Class<T> tClass) {
        if (value == null || tClass == null || tClass.isInstance(value)) {
            return (T) value;
        }
        if (tClass == String.class) {
            return (T) String.valueOf(value);
        }
        try {
            return JSON.parseObject(JSON.toJSONString(value), tClass);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
