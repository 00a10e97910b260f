// Stand-in for the IoT cloud SDK: describes one camera pairing (Wi-Fi, token, timeout, listener).
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;

public class ThingCameraActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    private String token;
    private long timeOut = 100;
    private IThingSmartCameraActivatorListener listener;

    public ThingCameraActivatorBuilder setContext(Context v) { this.context = v; return this; }
    public ThingCameraActivatorBuilder setSsid(String v) { this.ssid = v; return this; }
    public ThingCameraActivatorBuilder setPassword(String v) { this.password = v; return this; }
    public ThingCameraActivatorBuilder setToken(String v) { this.token = v; return this; }
    /** Seconds. */
    public ThingCameraActivatorBuilder setTimeOut(long v) { this.timeOut = v; return this; }
    public ThingCameraActivatorBuilder setListener(IThingSmartCameraActivatorListener v) { this.listener = v; return this; }

    public Context getContext() { return context; }
    public String getSsid() { return ssid; }
    public String getPassword() { return password; }
    public String getToken() { return token; }
    public long getTimeOut() { return timeOut; }
    public IThingSmartCameraActivatorListener getListener() { return listener; }
}
