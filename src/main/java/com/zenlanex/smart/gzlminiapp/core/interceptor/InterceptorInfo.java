package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.calverex.android.universal.base.TUNIContext;

/**
 * One API call as it passes the interceptors: the plugin context, mini app, module, method and
 * params, and the result once there is one. Interceptors may change any of them.
 */
public class InterceptorInfo {
    public TUNIContext pluginUniContext;
    public String miniAppId;
    public String module;
    public String method;
    public String params;
    public String result;

    public InterceptorInfo(TUNIContext pluginUniContext, String miniAppId, String module, String method, String params) {
        this.pluginUniContext = pluginUniContext;
        this.miniAppId = miniAppId;
        this.module = module;
        this.method = method;
        this.params = params;
    }
}
