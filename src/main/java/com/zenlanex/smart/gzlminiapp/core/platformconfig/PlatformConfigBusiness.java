/*
 * Sends the two kinds of platform-config request to the same remote API, version "1.0". Each
 * request carries "miniProgramId" and a "param" value that is itself a JSON string: the serialized
 * panel bean for panels, or a one-field object holding "configKey" otherwise. The response arrives
 * as a String through the caller's listener.
 */
package com.zenlanex.smart.gzlminiapp.core.platformconfig;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.bean.PanelParamBean;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfigBusiness {
    private static final String API_PLATFORM_CONFIG_GET = "m.iot.miniprogram.personalization.config";

    public void requestPanelMiniAppPlatformConfig(String miniProgramId, PanelParamBean panelParamBean, OnResponseListener<String> onResponseListener) {
        Map params = new HashMap<>();
        params.put("miniProgramId", miniProgramId);
        // The bean is serialized to a JSON string and nested under "param", so it is not sent as
        // separate request fields.
        params.put("param", JSON.toJSONString(panelParamBean));
        GZLWrapper.INSTANCE.asyncRequest(API_PLATFORM_CONFIG_GET, "1.0", params, String.class, onResponseListener);
    }

    public void requestSmartMiniAppPlatformConfig(String miniProgramId, String configKey, OnResponseListener<String> onResponseListener) {
        Map params = new HashMap<>();
        // The inner map becomes a JSON string like {"configKey":"..."} before it is placed under
        // "param".
        Map param = new HashMap<>();
        param.put("configKey", configKey);
        params.put("miniProgramId", miniProgramId);
        params.put("param", JSON.toJSONString(param));
        GZLWrapper.INSTANCE.asyncRequest(API_PLATFORM_CONFIG_GET, "1.0", params, String.class, onResponseListener);
    }
}
