package com.calverex.smart.health.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class Utils {

    public static IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }

    public static IUser getUserInstance() {
        return ThingHomeSdk.getUserInstance();
    }

    /** The logged-in account's uid, "" when no one is logged in. */
    public static String getBindUser() {
        IUser userInstance = getUserInstance();
        User user = userInstance != null ? userInstance.getUser() : null;
        return user != null && user.getUid() != null ? user.getUid() : "";
    }

    /** The scale (decimal places) of a device's value data point named by its code; 0 if none. */
    public static int getDpScale(String devId, String dpCode) {
        DeviceBean bean = getDataInstance() != null ? getDataInstance().getDeviceBean(devId) : null;
        Map<String, SchemaBean> schemas = bean != null ? bean.getSchemaMap() : null;
        if (schemas == null) {
            return 0;
        }
        for (SchemaBean schema : schemas.values()) {
            if (dpCode.equals(schema.getCode()) && schema.getProperty() != null) {
                return JSON.parseObject(schema.getProperty()).getIntValue("scale");
            }
        }
        return 0;
    }
}
