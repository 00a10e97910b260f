package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * Service that tells the container, JS SDK and kit versions.
 */
public abstract class AbsMiniAppVersionService extends MicroService {
    public abstract String getMiniAppContainerVersion();

    public abstract Map<String, String> getMiniAppKitsVersion();

    public abstract String getMiniAppJSSDKVersion();
}
