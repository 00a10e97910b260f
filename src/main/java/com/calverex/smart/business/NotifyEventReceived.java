/*
 * Passes an event name and count to the event-reporting service on the I/O thread pool. The
 * service is looked up lazily and cached in a static field, and the event is dropped when no
 * service is found.
 */
package com.calverex.smart.business;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.statapi.EventReportedService;

/**
 * Notify events
 */
public class NotifyEventReceived {
    static EventReportedService eventReportedService;

    public static void notify(String eventStr, long count){
        // Only a found service is kept, so a lookup that fails is tried again on the next call.
        if(eventReportedService == null) {
            eventReportedService = (EventReportedService) MicroContext.findServiceByInterface(EventReportedService.class.getName());
        }

        if(eventReportedService != null){
            ThreadEnv.io().execute(() -> eventReportedService.eventReported(eventStr, count));
        }
    }
}
