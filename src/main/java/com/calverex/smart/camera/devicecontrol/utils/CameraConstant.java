/*
 * Holds shared string codes for SD card status and request errors, plus a helper that reads the
 * allowed enum values of a data point from the device's schema.
 */
package com.calverex.smart.camera.devicecontrol.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;

import java.util.List;

/**
 * <p> Camera SDK Constant </p>
 */
public final class CameraConstant {

    /**格式化中…*/
    public static final String SDCARD_STATUS_FORMATTING = "4";

    /**空间不足*/
    public static final String SDCARD_STATUS_NOTENOUGH = "3";

    /**异常*/
    public static final String SDCARD_STATUS_ABNORMAL = "2";

    /**正常*/
    public static final String SDCARD_STATUS_NORMAL = "1";

    public static final String ERROR_CODE_DATA_BROKEN = "11011";

    public static final String ERROR_MSG_DATA_BROKEN = "parse data error.";

    public static final String ERROR_CODE_TIMEOUT = "11012";

    public static final String ERROR_MSG_TIMEOUT = "request timeout.";


    private CameraConstant() {}

    /**
     * 获取DP点枚举值得可选范围
     * @param schemaId dp id
     */
    public static List<String> getEnumModeRang(CameraDeviceBean deviceBean, String schemaId) {
        // Returns null, not an empty list, when the device, its inner device record or its schema
        // map is absent, or when the id has no schema entry.
        if (null == deviceBean || deviceBean.getDeviceBean() == null || deviceBean.getSchemaMap() == null) {
            return null;
        }
        SchemaBean schemaBean = (SchemaBean) deviceBean.getSchemaMap().get(schemaId);
        if (null == schemaBean) {
            return null;
        }
        // Parsing of the property string sits outside the try, so only reading and converting the
        // range is guarded.
        JSONObject jsonObject = JSON.parseObject(schemaBean.getProperty());
        try {
            // For a property such as {"range":["low","high"]}, this yields the list [low, high];
            // any exception while converting yields null.
            return JSON.parseArray(jsonObject.getString("range"), String.class);
        } catch (Exception e) {
            return null;
        }
    }
}
