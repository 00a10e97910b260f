package com.calverex.smart.camera.panelimpl.recognition.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;

/**
 * Bird identification requests to the cloud: the state of the camera's service ("running",
 * "expire", "never") and the identify request for an uploaded picture.
 */
public class RecognitionBusiness extends Business {
    private static final String API_SERVICE_CHECK = "thing.m.ipc.vas.service.check";
    private static final String API_IDENTIFY = "thing.m.ipc.ai.bird.identify";

    public void getVasServiceCheck(String uuid, String devId, ResultListener<String> listener) {
        ThingApiParams params = new ThingApiParams(API_SERVICE_CHECK, "1.0");
        params.putPostData("uuid", uuid);
        params.putPostData("devId", devId);
        params.putPostData("serviceCode", "bird_identify");
        asyncRequest(params, String.class, listener);
    }

    public void identityBird(String devId, ImageUrlGetBean image, ResultListener<RecognitionResult> listener) {
        ThingApiParams params = new ThingApiParams(API_IDENTIFY, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("url", image.getUrl());
        asyncRequest(params, RecognitionResult.class, listener);
    }
}
