package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.Map;

/**
 * One data point of a camera: its id, code, schema and current value, and the dps JSON that sets
 * it. The limits (max, min, step, scale, unit) come from the schema's property JSON.
 */
public abstract class DpOperateBean {

    protected String devId;
    protected String dpId;
    protected String dpCode;
    protected Object curDpValue;
    protected SchemaBean schemaBean;

    public DpOperateBean(String devId, String dpId, String dpCode, Object curDpValue, SchemaBean schemaBean) {
        this.devId = devId;
        this.dpId = dpId;
        this.dpCode = dpCode;
        this.curDpValue = curDpValue;
        this.schemaBean = schemaBean;
    }

    public abstract String getDps();

    public abstract String getDps(Object targetValue);

    /**
     * The same value keyed by the data point's code.
     */
    public Map<String, Object> getDpsMap(Object targetValue) {
        Map<String, Object> map = new HashMap<>();
        map.put(dpCode, targetValue);
        return map;
    }

    public String getDpId() {
        return dpId;
    }

    public String getDpCode() {
        return dpCode;
    }

    public String getDevId() {
        return devId;
    }

    public SchemaBean getSchemaBean() {
        return schemaBean;
    }

    public Object getCurDpValue() {
        return curDpValue;
    }

    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    protected JSONObject property() {
        if (schemaBean == null || schemaBean.getProperty() == null) {
            return new JSONObject();
        }
        try {
            JSONObject o = JSON.parseObject(schemaBean.getProperty());
            return o == null ? new JSONObject() : o;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    public int getMax() {
        return property().getIntValue("max");
    }

    public int getMin() {
        return property().getIntValue("min");
    }

    public int getStep() {
        return property().getIntValue("step");
    }

    public int getMultiple() {
        return property().getIntValue("scale");
    }

    public String getUnit() {
        String unit = property().getString("unit");
        return unit == null ? "" : unit;
    }
}
