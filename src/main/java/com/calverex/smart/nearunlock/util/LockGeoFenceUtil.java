/*
 * Groups the shared helpers for geofence and beacon near-unlock. Request ids join six fields with
 * underscores, and the filter and split methods parse them back by position. A map from iBeacon
 * uuid to devId is held in memory and mirrored as JSON under one preferences key. Each write first
 * merges the saved entries into memory and then saves the whole map. A separate in-memory map
 * holds a per-device "being dealt with" flag that is never saved. The beacon timing helpers
 * compare a stored start time and an active time in seconds with the current clock.
 */
package com.calverex.smart.nearunlock.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description 围栏开锁公共参数
 */
public class LockGeoFenceUtil {
    private static final long SECOND = 1000L;
    private static final String TAG = "LockGeoFenceUtil";
    public static final String TYPE_VALUE_BLE_LOCK = "blelock";
    public static final String KEY_BIZ_ID = "type";
    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_DEV_ID = "DEV_ID_KEY";
    public static final String KEY_DEV_TYPE = "devType";
    public static final String KEY_ENTITY_ID = "entityId";
    public static final String KEY_UID = "uid";
    private static final String SP_KEY_UUID_TO_DEV_ID = "uuidToDevId";

    /**
     * A ConcurrentHashMap rejects null keys and values, so saveDevInfo with a null uuid or devId
     * throws NullPointerException. Until loadPersistedDevInfo runs, this map may hold only part of
     * what is saved.
     */
    private static final Map<String, String> sDevUuidToDevIdMap = new ConcurrentHashMap<>();
    /**
     * Lives only in memory, so every flag is lost when the process restarts.
     */
    private static final Map<String, Boolean> sDevNearUnlockRecordMap = new ConcurrentHashMap<>();

    private LockGeoFenceUtil() {

    }


    /**
     * The fourth field is always the literal "n". Example: ("blelock", 12, "d1", "e9", "u3") gives
     * "blelock_12_d1_n_e9_u3". An argument that contains "_" adds fields, and the six-part checks
     * below then reject the id.
     */
    public static String getRequestId(String bizData, long homeId, String devId, String entityId, String uid) {
        return bizData + "_" + homeId + "_" + devId + "_" + "n" + "_" + entityId + "_" + uid;
    }

    public static boolean filterRequestId(String requestId) {
        String[] array = requestId.split("_");
        // String.split drops trailing empty strings, so an id with an empty uid splits into five
        // parts and fails this check.
        return (array.length == 6 && array[0].equals(TYPE_VALUE_BLE_LOCK));
    }

    public static boolean filterRequestIdByDevId(String requestId, String devId) {
        String[] array = requestId.split("_");
        return (array.length == 6 && array[0].equals(TYPE_VALUE_BLE_LOCK) && array[2].equals(devId));
    }

    public static boolean filterRequestIdByEntityId(String requestId, String entityId) {
        String[] array = requestId.split("_");
        return (array.length == 6 && array[0].equals(TYPE_VALUE_BLE_LOCK) && array[4].equals(entityId));
    }

    public static boolean filterRequestIdByHomeId(String requestId, long homeId) {
        String[] array = requestId.split("_");
        // Compares text, so a stored field "012" does not match homeId 12.
        return (array.length == 6 && array[0].equals(TYPE_VALUE_BLE_LOCK) && array[1].equals(String.valueOf(homeId)));
    }

    /**
     * requestId引用对象以Map结构返回
     *
     * @param requestId
     * @return
     */
    public static Map<String, String> splitRequestId(String requestId) {
        Map<String, String> match = new HashMap<>();
        if (requestId != null) {
            // type, homeId, devId, devType, entityId, uid
            String[] array = requestId.split("_");
            // Unlike the filter methods, ids with more than six parts are accepted here and only
            // the first six are read. A null or shorter id gives an empty map, never null.
            if (array.length >= 6) {
                match.put(KEY_BIZ_ID, array[0]);
                match.put(KEY_HOME_ID, array[1]);
                match.put(KEY_DEV_ID, array[2]);
                match.put(KEY_DEV_TYPE, array[3]);
                match.put(KEY_ENTITY_ID, array[4]);
                match.put(KEY_UID, array[5]);
            }
        }
        return match;
    }


    /**
     * 保存筛选信息, 将iBeacon uuid与devId映射
     */
    public static void saveDevInfo(String uuid, String devId) {
        // Merging the saved entries first keeps the save below from dropping mappings that are in
        // preferences but not yet in memory. A uuid already in memory keeps its in-memory devId.
        loadPersistedDevInfo();
        sDevUuidToDevIdMap.put(uuid, devId);
        PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, JSON.toJSONString(sDevUuidToDevIdMap));
    }

    public static String getLocalDevId(String uuid) {
        if (uuid == null) {
            return "";
        }
        // Reads only preferences, not the in-memory map. An unknown uuid returns null from
        // map.get, while a null uuid or no saved data returns "".
        String idListStr = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(idListStr)) {
            Map<String, String> map = JSON.parseObject(idListStr, new TypeReference<LinkedHashMap<String, String>>() {
            });
            return map.get(uuid);
        }
        return "";
    }

    /**
     * 获取devId在本地对应的UUID
     *
     * @param devId 设备ID
     * @return devId对应的uuid
     */
    public static String getLocalDevUuid(String devId) {
        if (devId == null) {
            return "";
        }
        // Checks memory first, then preferences. If several uuids map to the same devId, the first
        // one met in iteration order is returned.
        if (sDevUuidToDevIdMap.containsValue(devId)) {
            for (Map.Entry<String, String> entry : sDevUuidToDevIdMap.entrySet()) {
                if (entry.getValue().equals(devId)) {
                    return entry.getKey();
                }
            }
        }
        String idListStr = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(idListStr)) {
            Map<String, String> map = JSON.parseObject(idListStr, new TypeReference<LinkedHashMap<String, String>>() {
            });
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue().equals(devId)) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    public static Map<String, String> getAllNearUnlockInfo() {
        String idListStr = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(idListStr)) {
            return JSON.parseObject(idListStr, new TypeReference<LinkedHashMap<String, String>>() {
            });
        } else {
            // Returns null, not an empty map, when nothing is saved, so callers must check for it
            // as loadPersistedDevInfo does.
            return null;
        }
    }

    /**
     * 清除本地devId对应的uuid
     */
    public static void clearDevNearUnlockInfo(String devId) {
        L.d(TAG, "clearDevNearUnlockInfo, devId: " + devId);
        if (devId == null) {
            return;
        }
        String uuid = getLocalDevUuid(devId);
        // With no uuid found, nothing is removed, and the device's dealing flag is also left as it
        // was.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        L.d(TAG, "clearDevNearUnlockInfo, remove devId: " + devId);
        // The load must come before the remove. If it came after, the removed uuid would be copied
        // back from preferences and saved again.
        loadPersistedDevInfo();
        sDevUuidToDevIdMap.remove(uuid);
        sDevNearUnlockRecordMap.remove(devId);
        PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, JSON.toJSONString(sDevUuidToDevIdMap));
    }

    private static void loadPersistedDevInfo() {
        Map<String, String> map = getAllNearUnlockInfo();
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null keys or values are skipped because the ConcurrentHashMap cannot hold them.
            // Existing in-memory entries win over saved ones.
            if (entry.getKey() != null && entry.getValue() != null
                    && !sDevUuidToDevIdMap.containsKey(entry.getKey())) {
                sDevUuidToDevIdMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 清除本地所有uuid与devId的映射
     */
    public static void clearAllNearUnlockInfo() {
        L.d(TAG, "clearNearUnlockInfo");
        sDevUuidToDevIdMap.clear();
        sDevNearUnlockRecordMap.clear();
        PreferencesUtil.remove(SP_KEY_UUID_TO_DEV_ID);
    }


    /**
     * 设置对应设备启动处理后的状态
     *
     * @param devId
     * @param status
     */
    public static void setDevInGeoFenceNearUnlockDealStatus(String devId, boolean status) {
        // A null or empty devId is ignored, so no flag is stored for it.
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        sDevNearUnlockRecordMap.put(devId, status);
    }

    /**
     * 设备是否围栏开锁正在处理中
     *
     * @param devId
     */
    public static boolean isDevNearUnlockInDealingStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        Boolean bol = sDevNearUnlockRecordMap.get(devId);
        // A device that was never flagged counts as not being dealt with.
        return bol != null ? bol.booleanValue() : false;
    }

    /**
     * beacon扫描开始处理的时间
     *
     * @param activity 围栏配置
     */
    public static void updateBeaconMonitorStartTime(String activity, long startTime) {
        // startTime is later subtracted from System.currentTimeMillis(), so it must be in
        // milliseconds since the epoch.
        SettingValues values = SettingValues.newInstance(activity);
        values.setBeaconMonitorTime(startTime);
    }

    /**
     * beacon扫描开始处理的剩余时间
     *
     * @param settings 活动时间配置
     * @return 返回离活动结束时间的剩余的
     */
    public static long beaconStartDealLeftTime(String settings) {
        SettingValues values = SettingValues.newInstance(settings);
        long monitorDealStartTime = values.getBeaconMonitorTime();
        int activeTime = values.getActiveTime();
        // SECOND is a long, so activeTime * SECOND is computed in long and cannot overflow int.
        // Example: activeTime 30 and a start 10,000 ms ago give 30,000 - 10,000 = 20,000 ms left.
        // The result turns negative once the window has passed.
        long span = System.currentTimeMillis() - monitorDealStartTime;
        return activeTime * SECOND - span;
    }


    /**
     * beacon扫描开始处理的剩余时间, 是否超时
     *
     * @param settings
     */
    public static boolean beaconStartDealOverTime(String settings) {
        SettingValues values = SettingValues.newInstance(settings);
        long monitorDealStartTime = values.getBeaconMonitorTime();
        int activeTime = values.getActiveTime();
        long span = System.currentTimeMillis() - monitorDealStartTime;
        // The comparison is strict. At exactly activeTime seconds this returns false while
        // beaconStartDealLeftTime returns 0.
        if (span > activeTime * SECOND) {
            return true;
        } else {
            return false;
        }
    }
}
