/*
 * Builds single-entry JSON command strings mapping the data point id to either the stored current
 * value or a given target, passed through unchanged.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * string型dp
 *
 */

public class StringDpOperateBean extends  DpOperateBean{

    public StringDpOperateBean(String devId, String dpId, String dpCode, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, dpCode, curDpValue, schemaBean);
    }

    @Override
    public String getDps() {
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    @Override
    public String getDps(Object targetValue) {
        JSONObject dps=new JSONObject();
        try {
            // Any type is put as-is, so dpId "109" with "abc" gives {"109":"abc"}, while org.json
            // removes the key for a null target and produces "{}".
            dps.put(dpId,targetValue);
        } catch (JSONException e) {
            L.d("BoolDpOperateBean",e.toString());
            return "";
        }
        return dps.toString();
    }
}
