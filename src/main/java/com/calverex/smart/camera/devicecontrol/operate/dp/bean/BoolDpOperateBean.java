/*
 * Builds single-entry JSON command strings that map the data point id to a boolean, either
 * toggling the stored current value or using a given target.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Boolean型dp
 *
 */

public class BoolDpOperateBean extends  DpOperateBean{

    public BoolDpOperateBean(String devId, String dpId, String dpCode, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, dpCode, curDpValue, schemaBean);
    }

    @Override
    public String getDps() {
        JSONObject dps=new JSONObject();
        try {
            // Sends the opposite of the current value, so dpId "101" with true gives
            // {"101":false}; curDpValue must be a non-null Boolean.
            dps.put(dpId,!(Boolean)curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }

    @Override
    public String getDps(Object targetValue) {
        JSONObject dps=new JSONObject();
        try {
            // Only JSONException is caught, so a non-Boolean target throws ClassCastException to
            // the caller.
            dps.put(dpId,((Boolean)targetValue).booleanValue());
        } catch (JSONException e) {
            L.d("BoolDpOperateBean",e.toString());
            return "";
        }
        return dps.toString();
    }
}
