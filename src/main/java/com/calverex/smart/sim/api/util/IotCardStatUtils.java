package com.calverex.smart.sim.api.util;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Records where an IoT SIM card recharge was started from.
 */
public class IotCardStatUtils {
    private static final String EVENT_RECHARGE_ENTRANCE = "iot_card_recharge_entrance";

    public static void uploadRechargeEntranceSource(String source, String productId) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService == null) {
            return;
        }
        Map<String, String> infos = new HashMap<>();
        infos.put("source", source);
        infos.put("pid", productId);
        statService.event(EVENT_RECHARGE_ENTRANCE, infos);
    }
}
