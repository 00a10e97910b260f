package com.calverex.smart.camera.base.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * Camera panel requests to the cloud: the camera's panel UI configuration (settings version and
 * theme).
 */
public class HBusiness extends Business {
    private static final String API_CAMERA_UI_CONFIG = "thing.m.ipc.panel.ui.config";

    public void getCameraUIConfig(String devId, ResultListener<JSONObject> listener) {
        ThingApiParams params = new ThingApiParams(API_CAMERA_UI_CONFIG, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }
}
