package com.calverex.smart.ipc.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;

/**
 * The new settings' cloud requests: the device query of the old settings' business and who shared
 * the device.
 */
public class PanelMoreBusiness extends com.calverex.smart.ipc.old.panelmore.business.PanelMoreBusiness {

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> callback) {
        ApiParams apiParams = new ApiParams("thing.m.sharing.sharer.resowner.find", "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequest(apiParams, ShareInfoBean.class, callback);
    }

    /** Whether the camera's cloud recording schedule is offered ("businessResult"). */
    public void getCloudTimerStatus(String devId, ResultListener<com.alibaba.fastjson.JSONObject> callback) {
        ApiParams apiParams = new ApiParams("thing.m.ipc.cloud.timer.status", "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, com.alibaba.fastjson.JSONObject.class, callback);
    }

    /** Whether the camera can open its own hotspot (AP mode); the answer's "businessResult". */
    public void getAPStatus(String devId, ResultListener<com.alibaba.fastjson.JSONObject> callback) {
        ApiParams apiParams = new ApiParams("thing.m.ipc.ap.mode.support", "1.0");
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, com.alibaba.fastjson.JSONObject.class, callback);
    }
}
