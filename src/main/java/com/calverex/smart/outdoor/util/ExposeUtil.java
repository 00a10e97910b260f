package com.calverex.smart.outdoor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the value-added service purchase events.
 */
public final class ExposeUtil {

    private ExposeUtil() {
    }

    /**
     * The service the purchase page is for: 1 phone call notices, 2 SMS notices.
     */
    public static Map<String, String> getAddedServiceParam(int point) {
        Map<String, String> map = new HashMap<>();
        map.put("type", point == 1 ? "phone" : "sms");
        return map;
    }
}
