// Stand-in for the IoT cloud SDK: describes pairing the sub-devices of a gateway (gateway id, timeout).
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingGwSubDevActivatorBuilder {
    private String devId;
    private long timeOut = 100;
    private IThingSmartActivatorListener listener;

    public ThingGwSubDevActivatorBuilder setDevId(String v) { this.devId = v; return this; }
    /** Seconds. */
    public ThingGwSubDevActivatorBuilder setTimeOut(long v) { this.timeOut = v; return this; }
    public ThingGwSubDevActivatorBuilder setListener(IThingSmartActivatorListener v) { this.listener = v; return this; }

    public String getDevId() { return devId; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }
}
