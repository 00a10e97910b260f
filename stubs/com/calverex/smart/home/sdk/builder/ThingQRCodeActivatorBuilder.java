// Stand-in for the IoT cloud SDK: describes a pairing by a device's QR code (uuid, home, timeout).
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingQRCodeActivatorBuilder {
    private Context context;
    private String uuid;
    private long homeId;
    private long timeOut = 100;
    private IThingSmartActivatorListener listener;

    public ThingQRCodeActivatorBuilder setContext(Context v) { this.context = v; return this; }
    public ThingQRCodeActivatorBuilder setUuid(String v) { this.uuid = v; return this; }
    public ThingQRCodeActivatorBuilder setHomeId(long v) { this.homeId = v; return this; }
    /** Seconds. */
    public ThingQRCodeActivatorBuilder setTimeOut(long v) { this.timeOut = v; return this; }
    public ThingQRCodeActivatorBuilder setListener(IThingSmartActivatorListener v) { this.listener = v; return this; }

    public Context getContext() { return context; }
    public String getUuid() { return uuid; }
    public long getHomeId() { return homeId; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }
}
