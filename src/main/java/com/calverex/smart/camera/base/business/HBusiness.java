package com.calverex.smart.camera.base.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.bean.CloudUrlBean;

import java.util.ArrayList;

/**
 * Camera panel requests to the cloud: the camera's panel UI configuration (settings version and
 * theme) and the domains of the cloud's web services (the "ipc" one serves cloud storage).
 */
public class HBusiness extends Business {
    private static final String API_CAMERA_UI_CONFIG = "thing.m.ipc.panel.ui.config";
    private static final String API_DOMAINS = "thing.m.app.domain.list";

    public void getCameraUIConfig(String devId, ResultListener<JSONObject> listener) {
        ThingApiParams params = new ThingApiParams(API_CAMERA_UI_CONFIG, "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        asyncArrayList(new ThingApiParams(API_DOMAINS, "1.0"), CloudUrlBean.class, listener);
    }
}
