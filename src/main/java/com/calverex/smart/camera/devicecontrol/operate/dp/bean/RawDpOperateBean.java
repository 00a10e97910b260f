package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * raw型dp: the value is sent as given (a hex string).
 */
public class RawDpOperateBean extends DpOperateBean {

    public RawDpOperateBean(String devId, String dpId, String dpCode, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, dpCode, curDpValue, schemaBean);
    }

    @Override
    public String getDps() {
        return getDps(curDpValue);
    }

    @Override
    public String getDps(Object targetValue) {
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, targetValue);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }
}
