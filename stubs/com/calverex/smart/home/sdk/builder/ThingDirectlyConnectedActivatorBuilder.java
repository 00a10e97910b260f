// Stand-in for the IoT cloud SDK: describes activating a device that reaches the cloud by itself (device
// id, timeout).
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingDevDirectActivatorListener;

public class ThingDirectlyConnectedActivatorBuilder {
    private String deviceId;
    private Context context;
    private long timeOut = 100;
    private IThingDevDirectActivatorListener listener;

    public ThingDirectlyConnectedActivatorBuilder setDeviceId(String v) { this.deviceId = v; return this; }
    public ThingDirectlyConnectedActivatorBuilder setContext(Context v) { this.context = v; return this; }
    /** Seconds. */
    public ThingDirectlyConnectedActivatorBuilder setTimeOut(long v) { this.timeOut = v; return this; }
    public ThingDirectlyConnectedActivatorBuilder setListener(IThingDevDirectActivatorListener v) { this.listener = v; return this; }

    public String getDeviceId() { return deviceId; }
    public Context getContext() { return context; }
    public long getTimeOut() { return timeOut; }
    public IThingDevDirectActivatorListener getListener() { return listener; }
}
