// Stand-in for the IoT cloud SDK: describes one pairing (mode, Wi-Fi or APN, token, timeout, listener).
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

import java.util.Map;

public class ActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    private ActivatorModelEnum activatorModel = ActivatorModelEnum.THING_EZ;
    private long timeOut = 100;
    private String token;
    private IThingSmartActivatorListener listener;
    private Map<String, Object> extendsData;
    private String oper;
    private String apn;
    private String username;
    private Object securityConfig;

    public ActivatorBuilder setContext(Context v) { this.context = v; return this; }
    public ActivatorBuilder setSsid(String v) { this.ssid = v; return this; }
    public ActivatorBuilder setPassword(String v) { this.password = v; return this; }
    public ActivatorBuilder setActivatorModel(ActivatorModelEnum v) { this.activatorModel = v; return this; }
    /** Seconds. */
    public ActivatorBuilder setTimeOut(long v) { this.timeOut = v; return this; }
    public ActivatorBuilder setToken(String v) { this.token = v; return this; }
    public ActivatorBuilder setListener(IThingSmartActivatorListener v) { this.listener = v; return this; }
    public ActivatorBuilder setExtendsData(Map<String, Object> v) { this.extendsData = v; return this; }
    public ActivatorBuilder setOper(String v) { this.oper = v; return this; }
    public ActivatorBuilder setApn(String v) { this.apn = v; return this; }
    public ActivatorBuilder setUsername(String v) { this.username = v; return this; }
    public ActivatorBuilder setSecurityConfig(Object v) { this.securityConfig = v; return this; }

    public Context getContext() { return context; }
    public String getSsid() { return ssid; }
    public String getPassword() { return password; }
    public ActivatorModelEnum getActivatorModel() { return activatorModel; }
    public long getTimeOut() { return timeOut; }
    public String getToken() { return token; }
    public IThingSmartActivatorListener getListener() { return listener; }
    public Map<String, Object> getExtendsData() { return extendsData; }
    public String getOper() { return oper; }
    public String getApn() { return apn; }
    public String getUsername() { return username; }
    public Object getSecurityConfig() { return securityConfig; }
}
