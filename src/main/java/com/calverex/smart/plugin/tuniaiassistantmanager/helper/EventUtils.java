package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** The assistant's usage events, sent to the statistics service when one is registered. */
public class EventUtils {
    private static final EventUtils INSTANCE = new EventUtils();

    public static EventUtils getInstance() {
        return INSTANCE;
    }

    public void eventTextFinish(Long homeId, String requestId) {
        event("ai_assistant_text_finish", homeId, requestId);
    }

    public void eventSendAiassistantSuccess(Long homeId, String requestId) {
        event("ai_assistant_send_success", homeId, requestId);
    }

    public void eventSendAiassistantFail(Long homeId, String requestId) {
        event("ai_assistant_send_fail", homeId, requestId);
    }

    private void event(String name, Long homeId, String requestId) {
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService == null) {
            return;
        }
        Map<String, String> infos = new HashMap<>();
        infos.put("homeId", String.valueOf(homeId));
        infos.put("requestId", requestId);
        statService.event(name, infos);
    }
}
