package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * value型dp
 */
public class ValueDpOperateBean extends DpOperateBean {

    public ValueDpOperateBean(String devId, String dpId, String dpCode, Object curDpValue, SchemaBean schemaBean) {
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
            dps.put(dpId, Integer.parseInt(String.valueOf(targetValue)));
        } catch (JSONException | NumberFormatException e) {
            L.d("ValueDpOperateBean", e.toString());
            return "";
        }
        return dps.toString();
    }
}
