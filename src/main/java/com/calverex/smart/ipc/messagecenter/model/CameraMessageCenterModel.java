package com.calverex.smart.ipc.messagecenter.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.business.CameraMessageBusiness;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The camera message center's data, asked of the cloud's camera message APIs. */
public class CameraMessageCenterModel extends BaseModel implements ICameraMessageCenterModel {

    private static final int PAGE_SIZE = 20;
    /** Camera alarm messages. */
    private static final int MSG_TYPE_CAMERA = 4;

    private final String devId;
    private final CameraMessageBusiness business = new CameraMessageBusiness();
    private SelectModeEnum selectMode = SelectModeEnum.UN_EDIT;
    private final List<CameraMessageBean> messages = new ArrayList<>();
    private final List<CameraMessageBean> waitingDelete = new ArrayList<>();
    private final Map<String, List<String>> dateMap = new HashMap<>();
    private final List<AITagBean> aiTags = new ArrayList<>();
    private final List<CameraMessageClassifyBean> classify = new ArrayList<>();
    private int total;
    /** Bumped by every first-page query, so an older query's pages are dropped. */
    private int generation;

    public CameraMessageCenterModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
    }

    private void send(int what, int arg1, Object obj) {
        if (mHandler != null) {
            mHandler.sendMessage(MessageUtil.getMessage(what, arg1, obj));
        }
    }

    @Override
    public void setSelectMode(SelectModeEnum selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }

    @Override
    public void queryCameraMessageClassify(String devId) {
        business.queryAlarmDetectionClassify(devId, new Business.ResultListener<ArrayList<CameraMessageClassifyBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CameraMessageClassifyBean> bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CameraMessageClassifyBean> bizResult, String apiName) {
                classify.clear();
                if (bizResult != null) {
                    classify.addAll(bizResult);
                }
                send(8100, 0, null);
            }
        });
    }

    @Override
    public void queryAITags(String devId, boolean forceRefresh) {
        business.queryAlarmDetectionAITags(devId, new Business.ResultListener<ArrayList<AITagBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AITagBean> bizResult, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<AITagBean> bizResult, String apiName) {
                aiTags.clear();
                if (bizResult != null) {
                    aiTags.addAll(bizResult);
                }
                send(8110, 0, forceRefresh);
            }
        });
    }

    private void queryPage(int startTime, int endTime, String[] msgCodes, String[] tags, int offset, int query) {
        JSONObject json = new JSONObject();
        json.put("msgSrcId", devId);
        json.put("startTime", startTime);
        json.put("endTime", endTime);
        json.put("msgType", MSG_TYPE_CAMERA);
        json.put("limit", PAGE_SIZE);
        json.put("keepOrig", true);
        json.put("offset", offset);
        if (msgCodes != null && msgCodes.length > 0) {
            json.put("msgCodes", msgCodes);
        }
        if (tags != null && tags.length > 0) {
            json.put("aiTags", tags);
        }
        business.getAlarmDetectionMessageList(json.toJSONString(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (query == generation) {
                    send(2081, 1, null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                if (query != generation) {
                    return;
                }
                List<CameraMessageBean> page = bizResult == null ? null
                        : JSON.parseArray(bizResult.getString("datas"), CameraMessageBean.class);
                total = bizResult == null ? 0 : bizResult.getIntValue("totalCount");
                if (offset == 0) {
                    messages.clear();
                }
                if (page != null) {
                    messages.addAll(page);
                }
                send(2081, 0, null);
            }
        });
    }

    @Override
    public void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        generation++;
        total = 0;
        queryPage(startTime, endTime, msgCodes, aiTags, 0, generation);
    }

    @Override
    public boolean queryCameraMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        if (messages.size() >= total) {
            return false;
        }
        queryPage(startTime, endTime, msgCodes, aiTags, messages.size(), generation);
        return true;
    }

    @Override
    public void queryDatesByMonth(int year, int month) {
        String key = year + CameraTimeUtil.formatCalender(month);
        JSONObject json = new JSONObject();
        json.put("msgSrcId", devId);
        json.put("timeZoneId", CameraTimeUtil.getTimeZone(devId).getID());
        json.put("month", year + "-" + CameraTimeUtil.formatCalender(month));
        business.queryAlarmDetectionDaysByMonth(json.toJSONString(), new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONArray bizResult, String apiName) {
                send(8001, 1, null);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONArray bizResult, String apiName) {
                List<String> days = new ArrayList<>();
                if (bizResult != null) {
                    for (int i = 0; i < bizResult.size(); i++) {
                        days.add(bizResult.getString(i));
                    }
                }
                dateMap.put(key, days);
                send(8000, 0, null);
            }
        });
    }

    /** A message's clip in the cloud storage playback, from the message's time. */
    @Override
    public void showMessageDetails(CameraMessageBean message) {
        UrlRouterUtils.gotoCameraCloudStorageActivity(mContext, devId, message.getTime(), true);
    }

    @Override
    public void deleteChooseMessages() {
        if (waitingDelete.isEmpty()) {
            return;
        }
        List<CameraMessageBean> chosen = new ArrayList<>(waitingDelete);
        StringBuilder ids = new StringBuilder();
        for (CameraMessageBean bean : chosen) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(bean.getId());
        }
        business.deleteAlarmDetectionMessageList(ids.toString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                send(2085, 1, null);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                messages.removeAll(chosen);
                waitingDelete.removeAll(chosen);
                total = Math.max(0, total - chosen.size());
                send(2085, 0, null);
            }
        });
    }

    @Override
    public void addAllDeleteMessageList() {
        waitingDelete.clear();
        waitingDelete.addAll(messages);
    }

    @Override
    public void clearDeleteMessageList() {
        waitingDelete.clear();
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean message) {
        if (!waitingDelete.remove(message)) {
            waitingDelete.add(message);
        }
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return messages;
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return waitingDelete.size();
    }

    /** The camera draws its time on the picture (OSD). */
    @Override
    public boolean getSupportOSDByDevice() {
        IThingIPCDpHelper helper = ThingIPCSdk.createIPCDpHelper(devId);
        boolean support = helper.isSupport("basic_osd") && Boolean.TRUE.equals(helper.getCurrentValue("basic_osd", Boolean.class));
        helper.onDestroy();
        return support;
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return dateMap;
    }

    @Override
    public List<AITagBean> getMessageAiTags() {
        return aiTags;
    }

    @Override
    public List<CameraMessageClassifyBean> getCameraMessageClassify() {
        return classify;
    }

    /** Every message's "see more" opens its clip. */
    @Override
    public boolean disableClickSeeMore() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null;
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
