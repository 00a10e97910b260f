package com.calverex.smart.statapi;

import com.calverex.smart.api.service.MicroService;

/**
 * Told of each event the app reports, with its count.
 */
public abstract class EventReportedService extends MicroService {

    public abstract void eventReported(String eventStr, long count);
}
