package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

/**
 * Records a page's statistics event through the app's statistics service, when one is registered.
 */
public class UmengHelper {

    public static void event(Context context, String eventId) {
        StatService service = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (service != null) {
            service.event(eventId);
        }
    }
}
