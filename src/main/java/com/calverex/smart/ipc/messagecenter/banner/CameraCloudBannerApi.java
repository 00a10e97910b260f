package com.calverex.smart.ipc.messagecenter.banner;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * The cloud's cloud-storage banner of a camera (see CameraCloudBannerBean).
 */
public class CameraCloudBannerApi extends Business {

    private static final String API_BANNER = "thing.m.ipc.cloud.storage.banner";

    public void getCloudBannerInfo(String devId, ResultListener<CameraCloudBannerBean> listener) {
        ThingApiParams params = new ThingApiParams(API_BANNER, "1.0");
        JSONObject json = new JSONObject();
        json.put("devId", devId);
        params.putPostData("json", json.toJSONString());
        asyncRequest(params, CameraCloudBannerBean.class, listener);
    }
}
