// Stand-in for the IoT cloud SDK: requests by API name, answered from this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IRequestCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingRequest;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ThingRequestImpl implements IThingRequest {

    @Override
    public void requestWithApiName(String apiName, String version, Map<String, ?> params, IRequestCallback callback) {
        Object result;
        try {
            result = CloudApis.answer(apiName, version, params, true);
        } catch (CloudApis.ApiException e) {
            if (callback != null) callback.onFailure(e.code, e.getMessage());
            return;
        }
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public void requestWithApiNameWithoutSession(String apiName, String version, Map<String, ?> params, IRequestCallback callback) {
        Object result;
        try {
            result = CloudApis.answer(apiName, version, params, false);
        } catch (CloudApis.ApiException e) {
            if (callback != null) callback.onFailure(e.code, e.getMessage());
            return;
        }
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public <T> void requestWithApiName(String apiName, String version, Map<String, ?> params, Class<T> clazz, IThingDataCallback<T> callback) {
        Object result;
        try {
            result = CloudApis.answer(apiName, version, params, true);
        } catch (CloudApis.ApiException e) {
            if (callback != null) callback.onError(e.code, e.getMessage());
            return;
        }
        if (callback != null) callback.onSuccess(JSON.parseObject(String.valueOf(result), clazz));
    }

    static String sortList(LocalCloud cloud, long homeId) throws JSONException, CloudApis.ApiException {
        if (!cloud.canSee(homeId)) throw new CloudApis.ApiException("HOME_NOT_EXIST", "home " + homeId + " does not exist");
        JSONArray arr = new JSONArray();
        synchronized (cloud) {
            for (DeviceBean d : cloud.devicesOfHome(homeId)) {
                JSONObject o = new JSONObject();
                o.put("bizId", d.getDevId());
                o.put("bizType", 6);
                o.put("displayOrder", d.getDisplayOrder());
                o.put("homeDisplayOrder", d.getHomeDisplayOrder());
                Long room = cloud.deviceRoom.get(d.getDevId());
                o.put("roomId", room == null ? "" : String.valueOf(room));
                arr.put(o);
            }
            for (GroupBean g : cloud.groupsOfHome(homeId)) {
                JSONObject o = new JSONObject();
                o.put("bizId", String.valueOf(g.getId()));
                o.put("bizType", 4);
                o.put("displayOrder", g.getDisplayOrder());
                o.put("homeDisplayOrder", g.getHomeDisplayOrder());
                Long room = cloud.groupRoom.get(g.getId());
                o.put("roomId", room == null ? "" : String.valueOf(room));
                arr.put(o);
            }
        }
        return arr.toString();
    }
}
