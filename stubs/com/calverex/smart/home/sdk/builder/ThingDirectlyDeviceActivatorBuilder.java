// Stand-in for the IoT cloud SDK: describes a search for a device that reaches the cloud by itself
// (device id, timeout).
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingDirectlyDeviceActivatorListener;

public class ThingDirectlyDeviceActivatorBuilder {
    private String deviceId;
    private Context context;
    private long timeOut = 100;
    private IThingDirectlyDeviceActivatorListener listener;

    public ThingDirectlyDeviceActivatorBuilder setDeviceId(String v) { this.deviceId = v; return this; }
    public ThingDirectlyDeviceActivatorBuilder setContext(Context v) { this.context = v; return this; }
    /** Seconds. */
    public ThingDirectlyDeviceActivatorBuilder setTimeOut(long v) { this.timeOut = v; return this; }
    public ThingDirectlyDeviceActivatorBuilder setListener(IThingDirectlyDeviceActivatorListener v) { this.listener = v; return this; }

    public String getDeviceId() { return deviceId; }
    public Context getContext() { return context; }
    public long getTimeOut() { return timeOut; }
    public IThingDirectlyDeviceActivatorListener getListener() { return listener; }
}
