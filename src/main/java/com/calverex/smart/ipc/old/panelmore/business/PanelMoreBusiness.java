/*
 * Asks the cloud API for one device's details by id and returns the answer as a JSONObject through
 * the caller's listener.
 */
package com.calverex.smart.ipc.old.panelmore.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

public class PanelMoreBusiness extends Business {
    public static final String TAG = "PanelMoreBusiness";

    //获取设备详细信息
    public static final String API_QUERY_DEV_INFO = "thing.m.device.get";

    /**
     * 获取设备详情
     * @param devId
     * @param callback
     */
    public void queryDevInfo(String devId, Business.ResultListener<JSONObject> callback) {
        ApiParams apiParams = new ApiParams(API_QUERY_DEV_INFO, "1.0");
        // Marks this call as needing a signed-in session, unlike the two share requests.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId",devId);
        asyncRequest(apiParams, JSONObject.class, callback);
    }
}
