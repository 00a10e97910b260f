package com.calverex.smart.panel.base.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.rnplugin.trctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a group panel's questions about the group's devices.
 */
public class RNGroupPanelPresenter {

    private final long mGroupId;

    public RNGroupPanelPresenter(Activity activity, long groupId, String devId) {
        mGroupId = groupId;
    }

    /**
     * Counts the group's devices whose schema has the data point code.
     */
    public void getDeviceNumWithDpCode(String dpCode, IGroupDpCodeCountCallBack callBack) {
        GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mGroupId);
        if (group == null || group.getDeviceBeans() == null) {
            callBack.onError("-1", "group " + mGroupId + " not found");
            return;
        }
        int count = 0;
        for (DeviceBean device : group.getDeviceBeans()) {
            Map<String, SchemaBean> schemaMap = device == null ? null : device.getSchemaMap();
            if (schemaMap == null) {
                continue;
            }
            for (SchemaBean schema : schemaMap.values()) {
                if (schema != null && dpCode != null && dpCode.equals(schema.code)) {
                    count++;
                    break;
                }
            }
        }
        callBack.onSuccess(count);
    }

    /**
     * The number of devices in the group, 0 while the group is unknown.
     */
    public int getGroupDeviceNum() {
        GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mGroupId);
        return group == null || group.getDeviceBeans() == null ? 0 : group.getDeviceBeans().size();
    }

    /**
     * Publishes data point values given by code to the group: each code becomes the data point id
     * that the group's devices give it; codes no device has are left out.
     */
    public void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback) {
        GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mGroupId);
        if (group == null || group.getDeviceBeans() == null) {
            callback.onError("-1", "group " + mGroupId + " not found");
            return;
        }
        Map<String, Object> dps = new HashMap<>();
        for (Map.Entry<String, Object> entry : dpCodes.entrySet()) {
            String dpId = dpIdOfCode(group, entry.getKey());
            if (dpId != null) {
                dps.put(dpId, entry.getValue());
            }
        }
        ThingHomeSdk.newGroupInstance(mGroupId).publishDps(JSON.toJSONString(dps), callback);
    }

    private static String dpIdOfCode(GroupBean group, String dpCode) {
        for (DeviceBean device : group.getDeviceBeans()) {
            Map<String, SchemaBean> schemaMap = device == null ? null : device.getSchemaMap();
            if (schemaMap == null) {
                continue;
            }
            for (SchemaBean schema : schemaMap.values()) {
                if (schema != null && dpCode != null && dpCode.equals(schema.code)) {
                    return schema.id;
                }
            }
        }
        return null;
    }
}
