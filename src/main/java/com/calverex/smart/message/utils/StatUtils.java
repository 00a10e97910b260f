package com.calverex.smart.message.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

/**
 * Usage events of the message screens, sent through the stat service when one is registered.
 */
public class StatUtils {

    private static StatService statService() {
        return (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public static void event(String eventId) {
        StatService statService = statService();
        if (statService != null) {
            statService.event(eventId);
        }
    }

    public static void event(String eventId, Map<String, String> values) {
        StatService statService = statService();
        if (statService != null) {
            statService.event(eventId, values);
        }
    }
}
