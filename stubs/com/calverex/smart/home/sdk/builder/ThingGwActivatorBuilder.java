// Stand-in for the IoT cloud SDK: describes pairing a gateway found on the local network.
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingGwActivatorBuilder {
    private Context context;
    private String token;
    private HgwBean hgwBean;
    private long timeOut = 100;
    private IThingSmartActivatorListener listener;

    public ThingGwActivatorBuilder setContext(Context v) { this.context = v; return this; }
    public ThingGwActivatorBuilder setToken(String v) { this.token = v; return this; }
    public ThingGwActivatorBuilder setHgwBean(HgwBean v) { this.hgwBean = v; return this; }
    /** Seconds. */
    public ThingGwActivatorBuilder setTimeOut(long v) { this.timeOut = v; return this; }
    public ThingGwActivatorBuilder setListener(IThingSmartActivatorListener v) { this.listener = v; return this; }

    public Context getContext() { return context; }
    public String getToken() { return token; }
    public HgwBean getHgwBean() { return hgwBean; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartActivatorListener getListener() { return listener; }
}
