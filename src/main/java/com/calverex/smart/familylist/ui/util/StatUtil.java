package com.calverex.smart.familylist.ui.util;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

/**
 * Statistics events of the family-switch popup, sent through the registered StatService.
 */
public class StatUtil {

    public static void setStatEvent(String eventId) {
        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null && !TextUtils.isEmpty(eventId)) {
            statService.event(eventId);
        }
    }
}
