package com.calverex.smart.ipc.camera.clouddisk.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.bean.CloudUrlBean;

import java.util.ArrayList;

/** The cloud's disk service of a recorder (NVR): its state, capacity, the cameras recording to it. */
public class CloudDiskBusiness extends Business {
    private static final String API_SERVICE_STATUS = "thing.m.ipc.cloud.disk.service.get";
    private static final String API_CAPACITY = "thing.m.ipc.cloud.disk.capacity.get";
    private static final String API_PROPERTY = "thing.m.ipc.cloud.disk.property.get";
    private static final String API_PROPERTY_SET = "thing.m.ipc.cloud.disk.property.set";
    private static final String API_SD_CARD_SET = "thing.m.ipc.cloud.disk.sdcard.set";
    private static final String API_DOMAINS = "thing.m.app.domain.list";

    private static ThingApiParams params(String api, String devId) {
        ThingApiParams params = new ThingApiParams(api, "1.0");
        params.putPostData("devId", devId);
        return params;
    }

    public void queryCloudStorageServiced(String devId, String type, ResultListener<JSONObject> listener) {
        ThingApiParams params = params(API_SERVICE_STATUS, devId);
        params.putPostData("type", type);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void getCloudDiskCapacity(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(params(API_CAPACITY, devId), JSONObject.class, listener);
    }

    public void getCloudDiskProperty(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(params(API_PROPERTY, devId), JSONObject.class, listener);
    }

    public void setCloudDiskChildSatus(String devId, String nodeId, boolean open, ResultListener<JSONObject> listener) {
        ThingApiParams params = params(API_PROPERTY_SET, devId);
        params.putPostData("nodeId", nodeId);
        params.putPostData("open", open);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void setSdCardProperty(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(params(API_SD_CARD_SET, devId), JSONObject.class, listener);
    }

    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        asyncArrayList(new ThingApiParams(API_DOMAINS, "1.0"), CloudUrlBean.class, listener);
    }
}
