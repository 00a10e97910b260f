package com.calverex.smart.plugin.tuniasrmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * The speech recognition's usage events, sent to the statistics service when one is registered.
 */
public class EventUtils {
    private static final EventUtils INSTANCE = new EventUtils();

    public static EventUtils getInstance() {
        return INSTANCE;
    }

    public void eventAsrOnDetect(String homeId) {
        event("ai_asr_on_detect", homeId, null);
    }

    public void eventAsrFinish(String homeId) {
        event("ai_asr_finish", homeId, null);
    }

    public void eventAsrFail(String homeId, String errorCode, String errorMessage) {
        Map<String, String> infos = new HashMap<>();
        infos.put("errorCode", errorCode);
        infos.put("errorMessage", errorMessage);
        event("ai_asr_fail", homeId, infos);
    }

    private void event(String name, String homeId, Map<String, String> infos) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService == null) {
            return;
        }
        if (infos == null) {
            infos = new HashMap<>();
        }
        infos.put("homeId", homeId);
        statService.event(name, infos);
    }
}
