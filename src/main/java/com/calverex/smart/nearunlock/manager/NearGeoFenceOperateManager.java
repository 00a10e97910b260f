package com.calverex.smart.nearunlock.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the BLE locks' near-unlock geofences of this user, each under its request id
 * (LockGeoFenceUtil.getRequestId), with the lock's settings (signal strength, active time) in its
 * SettingValues. A fence whose status is on counts as registered.
 */
public class NearGeoFenceOperateManager {
    private static final String TAG = "NearGeoFenceOperateManager";
    private static final String SP_KEY_GEOFENCES = "nearUnlockGeofences";
    /** Android watches at most 100 geofences per app. */
    private static final int GEOFENCE_LIMIT = 100;

    private static final NearGeoFenceOperateManager sInstance = new NearGeoFenceOperateManager();

    private NearGeoFenceOperateManager() {
    }

    public static NearGeoFenceOperateManager getGeoFenceOperateInstance() {
        return sInstance;
    }

    private Map<String, GeoFenceBean> loadFences() {
        String json = PreferencesUtil.getString(SP_KEY_GEOFENCES);
        if (TextUtils.isEmpty(json)) {
            return new LinkedHashMap<>();
        }
        return JSON.parseObject(json, new TypeReference<LinkedHashMap<String, GeoFenceBean>>() {
        });
    }

    private void saveFences(Map<String, GeoFenceBean> fences) {
        PreferencesUtil.set(SP_KEY_GEOFENCES, JSON.toJSONString(fences));
    }

    private long currentHomeId() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    public void addGeoFenceInfo(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack) {
        if (geoFenceBean == null || geoFenceBean.getGeofenceInfo() == null
                || TextUtils.isEmpty(geoFenceBean.getDevId()) || TextUtils.isEmpty(geoFenceBean.getGeofenceInfo().getEntityId())) {
            if (callBack != null) callBack.onFail(1005, "INVALID_PARAM");
            return;
        }
        if (isReachedGeofenceRegistrationsLimit()) {
            if (callBack != null) callBack.onFail(1004, "GEOFENCE_REACH_LIMIT");
            return;
        }
        String requestId = LockGeoFenceUtil.getRequestId(LockGeoFenceUtil.TYPE_VALUE_BLE_LOCK, currentHomeId(),
                geoFenceBean.getDevId(), geoFenceBean.getGeofenceInfo().getEntityId(),
                ThingHomeSdk.getUserInstance().getUser().getUid());
        Map<String, GeoFenceBean> fences = loadFences();
        fences.put(requestId, geoFenceBean);
        saveFences(fences);
        SettingValues settingValues = SettingValues.newInstance(geoFenceBean.getDevId());
        settingValues.setRssi(geoFenceBean.getRssi());
        settingValues.setActiveTime(geoFenceBean.getActiveTime());
        L.i(TAG, "addGeoFenceInfo: " + requestId);
        if (callBack != null) callBack.onSuc(true);
    }

    /**
     * Turns the fences of this entity (and of this lock, when devId is given) on or off.
     */
    public void changeGeofenceStatus(String devId, String entityId, boolean status, NearUnlockStatusCallBack callBack) {
        Map<String, GeoFenceBean> fences = loadFences();
        boolean found = false;
        int enabled = 0;
        for (Map.Entry<String, GeoFenceBean> entry : fences.entrySet()) {
            if (LockGeoFenceUtil.filterRequestIdByEntityId(entry.getKey(), entityId)
                    && (TextUtils.isEmpty(devId) || LockGeoFenceUtil.filterRequestIdByDevId(entry.getKey(), devId))) {
                if (status && !entry.getValue().isStatus()) enabled++;
                entry.getValue().setStatus(status);
                found = true;
            }
        }
        if (!found) {
            if (callBack != null) callBack.onFail(1005, "INVALID_PARAM");
            return;
        }
        if (enabled > 0 && getGeofenceRegistrationsSize() + enabled > GEOFENCE_LIMIT) {
            if (callBack != null) callBack.onFail(1004, "GEOFENCE_REACH_LIMIT");
            return;
        }
        saveFences(fences);
        if (callBack != null) callBack.onSuc(status);
    }

    public void deleteGeoFenceByEntityId(String entityId, NearUnlockStatusCallBack callBack) {
        Map<String, GeoFenceBean> fences = loadFences();
        boolean removed = false;
        for (String requestId : new java.util.ArrayList<>(fences.keySet())) {
            if (LockGeoFenceUtil.filterRequestIdByEntityId(requestId, entityId)) {
                fences.remove(requestId);
                removed = true;
            }
        }
        if (!removed) {
            if (callBack != null) callBack.onFail(1005, "INVALID_PARAM");
            return;
        }
        saveFences(fences);
        if (callBack != null) callBack.onSuc(true);
    }

    public int getGeofenceRegistrationsSize() {
        int size = 0;
        for (GeoFenceBean fence : loadFences().values()) {
            if (fence.isStatus()) size++;
        }
        return size;
    }

    public boolean isReachedGeofenceRegistrationsLimit() {
        return getGeofenceRegistrationsSize() >= GEOFENCE_LIMIT;
    }

    /**
     * The current home's place for the map (lat, lng, address); empty when the home has no place.
     */
    public Bundle getCurHomeLocation() {
        Bundle bundle = new Bundle();
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(currentHomeId());
        if (home != null && (home.getLat() != 0 || home.getLon() != 0)) {
            bundle.putDouble("lat", home.getLat());
            bundle.putDouble("lng", home.getLon());
            bundle.putString("address", home.getGeoName());
        }
        return bundle;
    }
}
