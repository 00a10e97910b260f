package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.SafeHandler;

/**
 * Model of the siren's settings: its sound ("siren_sound"), volume ("siren_volume") and duration
 * ("siren_duration") data points, their values, limits, steps and units from the camera's schema.
 */
public class CameraSirenAdjustModel extends BasePanelMoreModel {

    public CameraSirenAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public boolean isSupport(String dpCode) {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(dpCode);
    }

    public Object getValue(String dpCode) {
        return mMQTTCamera == null ? null : mMQTTCamera.queryValueByDPCode(dpCode, Object.class);
    }

    /** An integer of the data point's schema ("min", "max", "step"); 0 when it has none. */
    public int getSchemaInt(String dpCode, String key) {
        JSONObject property = mMQTTCamera == null ? null : mMQTTCamera.querySchemaPropertyByDPCode(dpCode, JSONObject.class);
        return property == null ? 0 : property.getIntValue(key);
    }

    public String getUnit(String dpCode) {
        JSONObject property = mMQTTCamera == null ? null : mMQTTCamera.querySchemaPropertyByDPCode(dpCode, JSONObject.class);
        return property == null ? "" : property.getString("unit");
    }

    public void setValue(String dpCode, int value) {
        if (isSupport(dpCode)) {
            mMQTTCamera.publishDP(dpCode, value, null);
        }
    }
}
