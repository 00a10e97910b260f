/*
 * Reports version information: the container version, the kits as a name-to-version map, and the
 * JS SDK version, each taken straight from GZLMiniAppVersion or GZLFrameworkManager.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

/**
 * @brief description：版本服务
 */
@ThingService(value = "com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService")
public class MiniAppVersionServiceImpl extends AbsMiniAppVersionService {

    @Override
    public String getMiniAppContainerVersion() {
        return GZLMiniAppVersion.getContainerVersion();
    }

    @Override
    public Map<String, String> getMiniAppKitsVersion() {
        return GZLMiniAppVersion.getCBTGroupVersion();
    }

    @Nullable
    @Override
    public String getMiniAppJSSDKVersion() {
        // The result can be null, as the annotation allows, so callers need to handle that.
        return GZLFrameworkManager.getFrameworkVersion();
    }
}
