package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

/**
 * The camera screens' timing reports: an event starts with trackEventIn and is reported when a
 * trackEventOut names it; removeTrackEvent drops started events unreported.
 */
public abstract class AbsCameraEventReportService extends MicroService {

    public abstract void trackEventIn(TrackEventIn eventIn);

    public abstract void trackEventOut(TrackEventOut eventOut);

    public abstract void removeTrackEvent(String... eventNames);

    public abstract boolean containsEvent(String eventName);
}
