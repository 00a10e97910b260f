package com.calverex.smart.ipc.messagecenter.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;

/**
 * The cloud's camera alarm messages: a device's messages of a time span, the days of a month
 * that hold messages, the message kinds and deleting messages. The queries are sent as the JSON
 * text their callers build.
 */
public class CameraMessageBusiness extends Business {

    private static final String API_LIST = "thing.m.ipc.alarm.message.list";
    private static final String API_DAYS = "thing.m.ipc.alarm.message.days";
    private static final String API_KINDS = "thing.m.ipc.alarm.message.kinds";
    private static final String API_DELETE = "thing.m.ipc.alarm.message.delete";
    private static final String API_AI_TAGS = "thing.m.ipc.alarm.message.ai.tags";

    private static ThingApiParams params(String api, String json) {
        ThingApiParams params = new ThingApiParams(api, "1.0");
        params.putPostData("json", json);
        return params;
    }

    /** json: msgSrcId, startTime, endTime (seconds), msgType, offset, limit, msgCodes. */
    public void getAlarmDetectionMessageList(String json, ResultListener<JSONObject> listener) {
        asyncRequest(params(API_LIST, json), JSONObject.class, listener);
    }

    /** json: msgSrcId, timeZone, month. */
    public void queryAlarmDetectionDaysByMonth(String json, ResultListener<JSONArray> listener) {
        asyncRequest(params(API_DAYS, json), JSONArray.class, listener);
    }

    public void queryAlarmDetectionClassify(String devId, ResultListener<ArrayList<CameraMessageClassifyBean>> listener) {
        JSONObject json = new JSONObject();
        json.put("devId", devId);
        asyncArrayList(params(API_KINDS, json.toJSONString()), CameraMessageClassifyBean.class, listener);
    }

    /** ids: the messages' ids, joined by commas. */
    public void deleteAlarmDetectionMessageList(String ids, ResultListener<Boolean> listener) {
        JSONObject json = new JSONObject();
        json.put("ids", ids);
        asyncRequestBoolean(params(API_DELETE, json.toJSONString()), listener);
    }

    /** The AI detection tags of the device's messages. */
    public void queryAlarmDetectionAITags(String devId, ResultListener<ArrayList<AITagBean>> listener) {
        JSONObject json = new JSONObject();
        json.put("devId", devId);
        asyncArrayList(params(API_AI_TAGS, json.toJSONString()), AITagBean.class, listener);
    }
}
