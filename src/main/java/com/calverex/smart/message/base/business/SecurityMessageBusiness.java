/*
 * Builds calls to the message and security endpoints as an API name plus version, then passes each
 * one to the inherited async helpers together with a ResultListener. The two list endpoints give
 * an element class so the result arrives as an ArrayList of that type, while
 * getVideoCheckUrlConfig and requestMessageByJson deliver a single object. The device-list,
 * message-type and video-check calls mark the session as required; the home-list and JSON message
 * calls do not.
 */
package com.calverex.smart.message.base.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;

public class SecurityMessageBusiness extends Business {

    public static final String THING_M_MY_GROUP_DEVICE_LIST = "thing.m.my.group.device.list";

    private static final String THING_M_LOCATION_LIST = "thing.m.location.list";

    public static final String THING_PROTECT_MSG_CODE_GET = "m.ipc.protect.msg.code.get";

    private static String API_ECM_CVAS_BASIC_URL_CONFIG_GET = "m.ecm.cvas.basic.url.config.get";


    public void getHomeList(ResultListener<ArrayList<HomeResponseBean>> listener) {
        // Sent without setSessionRequire, unlike the device and message-type requests.
        ThingApiParams apiParams = new ApiParams(THING_M_LOCATION_LIST, "4.0");
        asyncArrayList(apiParams, HomeResponseBean.class, listener);
    }

    public void getDeviceList(long gid, ResultListener<ArrayList<DeviceRespBean>> listener) {
        ThingApiParams apiParams = new ApiParams(THING_M_MY_GROUP_DEVICE_LIST, "2.1");
        apiParams.setSessionRequire(true);
        // The group id scopes the device list to one group.
        apiParams.setGid(gid);
        asyncArrayList(apiParams, DeviceRespBean.class, listener);
    }

    public void getMessageTypeList(ResultListener<ArrayList<JSONObject>> listener) {
        ThingApiParams apiParams = new ApiParams(THING_PROTECT_MSG_CODE_GET, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, JSONObject.class, listener);
    }


    public void getVideoCheckUrlConfig(String reportId, long timestamp, boolean isH5, String homeId, String deviceId, String utmRtid, String lang, ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_ECM_CVAS_BASIC_URL_CONFIG_GET, "1.0");
        apiParams.setSessionRequire(true);
        // The page path is fixed, and isH5 is sent under the key isSupportMini.
        apiParams.putPostData("path", "pages/aiInspection/reportDetails/index");
        apiParams.putPostData("isSupportMini", isH5);
        apiParams.putPostData("homeId", homeId);
        apiParams.putPostData("categoryCode", "");
        apiParams.putPostData("deviceId", deviceId);
        // utmRtid is left out entirely when it is null or empty, rather than being sent blank.
        if(!TextUtils.isEmpty(utmRtid)){
            apiParams.putPostData("utmRtid", utmRtid);
        }

        // Report details are built as a nested object and then serialized.
        JSONObject params = new JSONObject();
        params.put("lang", lang);
        params.put("bizOwner", "ipc");
        params.put("reportId", reportId);
        params.put("activeTime", timestamp);
        params.put("devId", deviceId);

        // The nested object goes out as a JSON string under the single key param, not as separate
        // post fields.
        apiParams.putPostData("param", params.toJSONString());
        asyncRequest(apiParams, listener);
    }

    public void requestMessageByJson(String categoryCode, ResultListener<MessageListBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.msg.list.by.json", "2.0");
        // The categoryCode argument is sent as the value of the json field.
        apiParams.putPostData("json", categoryCode);
        asyncRequest(apiParams, MessageListBean.class, listener);
    }
}
