package com.calverex.reactnativesweeper.util;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {

    public static Map<String, Object> buildParams(String devId, String type, long bitmapLength, long time, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put("type", type);
        map.put("bitmapLength", bitmapLength);
        map.put("time", time);
        map.put("count", count);
        return map;
    }

    /**
     * Does nothing when no StatService is registered or the event id is empty.
     */
    public static void pushSweeperLog(String eventId, Map<String, Object> map) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null && !TextUtils.isEmpty(eventId)) {
            statService.eventObjectMap(eventId, map);
        }
    }
}
