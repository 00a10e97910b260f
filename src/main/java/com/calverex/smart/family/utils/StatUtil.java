package com.calverex.smart.family.utils;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the family pages, sent through the registered StatService.
 */
public class StatUtil {

    public static void setStatEvent(String eventId) {
        StatService statService = getStatService();
        if (statService != null && !TextUtils.isEmpty(eventId)) {
            statService.event(eventId);
        }
    }

    public static void setStatEvent(String eventId, Map<String, String> map) {
        StatService statService = getStatService();
        if (statService != null && !TextUtils.isEmpty(eventId)) {
            statService.event(eventId, map);
        }
    }

    /**
     * Sends the event with the home and member it concerns; a null id is left out.
     */
    public static void setFamilyStatEvent(String eventId, Long homeId, Long memberId) {
        Map<String, String> map = new HashMap<>();
        if (homeId != null) {
            map.put("homeId", String.valueOf(homeId));
        }
        if (memberId != null) {
            map.put("memberId", String.valueOf(memberId));
        }
        setStatEvent(eventId, map);
    }

    private static StatService getStatService() {
        return MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }
}
