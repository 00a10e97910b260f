package com.calverex.smart.camera.devicecontrol.operate.dp.bean;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * enum型dp: the value must be one of the schema's range.
 */
public class EnumDpOperateBean extends DpOperateBean {

    public EnumDpOperateBean(String devId, String dpId, String dpCode, Object curDpValue, SchemaBean schemaBean) {
        super(devId, dpId, dpCode, curDpValue, schemaBean);
    }

    public List<String> getRange() {
        List<String> range = property().getJSONArray("range") == null ? null
                : property().getJSONArray("range").toJavaList(String.class);
        return range == null ? new ArrayList<String>() : range;
    }

    @Override
    public String getDps() {
        return getDps(curDpValue);
    }

    @Override
    public String getDps(Object targetValue) {
        String value = String.valueOf(targetValue);
        if (!getRange().contains(value)) {
            L.d("EnumDpOperateBean", "value out of range: " + value);
            return "";
        }
        JSONObject dps = new JSONObject();
        try {
            dps.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return dps.toString();
    }
}
