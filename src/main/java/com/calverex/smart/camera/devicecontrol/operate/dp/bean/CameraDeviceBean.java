package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * A camera device with its data point schema keyed by code (the device's schema is keyed by id).
 */
public class CameraDeviceBean {

    private final DeviceBean deviceBean;
    private final Map<String, SchemaBean> schemaMap = new HashMap<>();

    public CameraDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        Map<String, SchemaBean> byId = deviceBean == null ? null : deviceBean.getSchemaMap();
        if (byId != null) {
            for (SchemaBean schemaBean : byId.values()) {
                schemaMap.put(schemaBean.getCode(), schemaBean);
            }
        }
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public String getDevId() {
        return deviceBean == null ? null : deviceBean.getDevId();
    }

    public Map<String, SchemaBean> getSchemaMap() {
        return schemaMap;
    }
}
