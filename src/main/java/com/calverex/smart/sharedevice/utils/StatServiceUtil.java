package com.calverex.smart.sharedevice.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage events of the share screens.
 */
public class StatServiceUtil {

    public static Map<String, String> getShareTypeParam(String devId, int shareType, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("devId", devId);
        params.put("shareType", String.valueOf(shareType));
        params.put("source", source);
        return params;
    }

    public static void statLatestContact(String devId) {
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event("share_latest_contact", getShareTypeParam(devId, 0, "1"));
        }
    }
}
